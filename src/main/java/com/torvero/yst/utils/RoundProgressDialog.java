package com.torvero.yst.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 圆形进度的等待框: 转圈, 下面一行提示(空时不显示).
 */
public class RoundProgressDialog extends Dialog {
    private final TextView mMessage;

    private RoundProgressDialog(Context context, String msg, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        mMessage = new TextView(context);
        mMessage.setTextColor(Color.WHITE);
        layout.addView(mMessage);
        setContentView(layout);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        }
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        setMessage(msg);
    }

    /**
     * @param index 调用处传的样式序号(0或1), 两者现在同一个样子
     */
    public static RoundProgressDialog getInstance(Context context, String msg, boolean cancelable,
                                                  DialogInterface.OnCancelListener cancelListener, int index) {
        return new RoundProgressDialog(context, msg, cancelable, cancelListener);
    }

    public void setMessage(String msg) {
        mMessage.setText(msg);
        mMessage.setVisibility(msg == null || msg.length() == 0 ? android.view.View.GONE : android.view.View.VISIBLE);
    }
}
