/*
 * Builds and shows the app's popups and dialogs: custom toasts, a JSON log helper, a drop-down
 * list under an anchor view, a bottom share sheet, a centered confirm popup, and Dialogs for
 * updates, a hint and loading. The popups go through CommonFunction.setAlpha, which dims the
 * window and restores it on dismiss, so the context must be an Activity. Each builder shows its
 * popup or dialog and returns it so the caller can dismiss it later. shareU keeps its share sheet
 * in a static field so that its cancel button can close it.
 */
package com.torvero.lzzs.util.commom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.autolayout.utils.AutoUtils;
import com.torvero.lzzs.R;
import com.torvero.lzzs.share.UmengShare;

import java.util.List;

import org.json.JSONTokener;

public class DialogUtils {
    //显示短时间的Toast消息  2s
    public static void showShortToast(Context context, String msg) {
        new CustomToast();
        // A 2000 ms delay means CustomToast cancels the toast about 2200 ms after it is shown.
        CustomToast.showToast(context, msg, 2000);
    }

    //显示长时间的Toast消息  5s
    public static void showLongToast(Context context, String msg) {
        new CustomToast();
        // A 5000 ms delay, so the toast is cancelled about 5200 ms after it is shown.
        CustomToast.showToast(context, msg, 5000);
    }

    //打印json字符串
    public static void showLog(String TAG, String msg) {
        try {
            // nextValue parses msg as JSON and toString prints it in compact form; if parsing
            // throws, only the stack trace is printed and msg itself is not logged.
            JSONTokener jsonTokener = new JSONTokener(msg);
            Object json = jsonTokener.nextValue();
            Log.e(TAG, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String content = "";

    /**
     * 下拉菜单
     * @param context     上下文
     * @param type        popwindow 的长宽比例
     * @param anchor   在哪个view下显示
     * @param textlist    内容
     * @param onItemClick 点击事件接口
     * @return 返回PopupWindow 方便pop消失
     */

    public static PopupWindow pullPopupWindow(final Context context, final int type, final View anchor, final List<String> textlist,final RecyclerOnItemClick onItemClick) {

        View layout = LayoutInflater.from(context).inflate(
                R.layout.item_recycler_layout, null);
        RecyclerView list_pull = ((RecyclerView) layout
                .findViewById(R.id.item_recycler));


        final PopupWindow popupWindow;
        // type 1 gets one background and a height of four anchor heights; every other type gets
        // another background and three. Both are four anchor widths wide, since width * 8 / 2
        // comes to width * 4.
        if (type==1){ //人气
            list_pull.setBackgroundResource(R.mipmap.a11_bg);
         popupWindow  = new PopupWindow(layout,
                    anchor.getWidth() * 8 / 2, anchor.getHeight() * 4, true);
        }else { //价格
            list_pull.setBackgroundResource(R.mipmap.b2_bg);
         popupWindow  = new PopupWindow(layout,
                    anchor.getWidth() * 8 / 2, anchor.getHeight() * 3, true);

        }

        popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent_100));
        popupWindow.setAnimationStyle(R.style.AnimationCouti);

        list_pull.setLayoutManager(new LinearLayoutManager(context));
        // The adapter also receives type, and onItemClick handles taps on its rows.
        list_pull.setAdapter(new PullListAdapter(context, textlist, onItemClick,type));
        popupWindow.setOutsideTouchable(true);

        // Called before showing, so the window is dimmed and the listener that undoes it is in
        // place.
        CommonFunction.setAlpha(context, popupWindow);
        int distance = anchor.getWidth();
        int differ = 14;//两弹窗偏移量差值
        // Shifts the popup left by two and a half anchor widths plus 14 px; for a 100 px anchor
        // the popup is 400 px wide and offsetX is -(250 + 14) = -264.
        int offsetX = -(distance*5/2+differ);
        Log.e("pullPopupWindow: ",""+offsetX );
        Log.e("pullPopupWindow: ","原始偏移量"+distance );

        
        popupWindow.showAsDropDown(anchor, offsetX, 0);

        return popupWindow;
    }

    /*
    分享底部一弹窗
     */
    public static PopupWindow sharePopupWindow(Context context, View.OnClickListener pengyou, View.OnClickListener wechat, View.OnClickListener qq,
                                               View.OnClickListener shier, View.OnClickListener qx) {

        View s_layout = LayoutInflater.from(context).inflate(
                R.layout.popupwindow_share, null);
        // Full width, content height, and focusable so the sheet takes key and touch input.
        final PopupWindow mPopupWindow = new PopupWindow(s_layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //添加按键事件监听
        mPopupWindow.setTouchable(true);
        AutoUtils.auto(s_layout);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //实现点击PopupWindow外屏幕其它地方弹出框消失
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent_100));
        mPopupWindow.setAnimationStyle(R.style.AnimationFade);//动画

        CommonFunction.setAlpha(context, mPopupWindow);
        // Shown at the bottom of the screen; the buttons are wired after it appears, each getting
        // one of the five listeners in argument order.
        mPopupWindow.showAtLocation(new View(context), Gravity.BOTTOM, 0, 0);

        View pengyouquan = s_layout.findViewById(R.id.a8_pengyouquan);
        pengyouquan.setOnClickListener(pengyou);
        View wechat_share = s_layout.findViewById(R.id.a8_wechat);
        wechat_share.setOnClickListener(wechat);
        View qq_share = s_layout.findViewById(R.id.a8_qq);
        qq_share.setOnClickListener(qq);
        View kongjian = s_layout.findViewById(R.id.a8_kongjian);
        kongjian.setOnClickListener(shier);
        View share_cancel = s_layout.findViewById(R.id.share_cancel);
        share_cancel.setOnClickListener(qx);
        return mPopupWindow;
    }


    private static PopupWindow mpopupWindow;

    public static void shareU(final Activity context, final String url,final String title,final String description) {

        // Kept in the static field because the cancel listener below needs it to dismiss the
        // sheet; each newer call replaces it.
        mpopupWindow = sharePopupWindow(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The moments button shares url with an empty title and description, while the
                // chat button below passes both title and description.
                UmengShare.SharePic(context,"","",url, SHARE_MEDIA.WEIXIN_CIRCLE);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengShare.SharePic(context,title,description,url, SHARE_MEDIA.WEIXIN);

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mpopupWindow.dismiss();
            }
        });
    }
    /*
      修改取消弹窗
     */
    public static PopupWindow toastPopupWindow(Context context,View.OnClickListener l,View.OnClickListener fl) {
            View s_layout = LayoutInflater.from(context).inflate(
                    R.layout.popupwindow_toast, null);
            // Sized to its content and focusable, then shown centered; l goes to the cancel view
            // and fl to the delete view.
            final PopupWindow mPopupWindow = new PopupWindow(s_layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //添加按键事件监听
        mPopupWindow.setTouchable(true);
        AutoUtils.auto(s_layout);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //实现点击PopupWindow外屏幕其它地方弹出框消失
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent_100));

        CommonFunction.setAlpha(context, mPopupWindow);
        mPopupWindow.showAtLocation(new View(context), Gravity.CENTER, 0, 0);
        View popup_dissmiss = s_layout.findViewById(R.id.toast_cancel);
        popup_dissmiss.setOnClickListener(l);
        View toast_del = s_layout.findViewById(R.id.toast_del);
        toast_del.setOnClickListener(fl);
        return mPopupWindow;
    }




    //版本升级
    public static Dialog  isUpdata(Context contex, String content,String btn, View.OnClickListener topView, View.OnClickListener downView) {
        // Cancelable, so back closes it. The text comes from content and the button label from
        // btn; topView goes on the cancel view and downView on the other.
        Dialog dialog =new Dialog(contex, R.style.MyDialog);
        dialog.setCancelable(true);
        View s_layout = View.inflate(contex, R.layout.popupwindow_updata, null);
        TextView toast_del=(TextView) s_layout.findViewById(R.id.toast_del);
        TextView toast_cancel=(TextView) s_layout.findViewById(R.id.toast_cancel);
        TextView content_UP=(TextView) s_layout.findViewById(R.id.content);

        toast_cancel.setOnClickListener(topView);
        toast_del.setOnClickListener(downView);
        toast_del.setText(btn);

        content_UP.setText(content);

        dialog.setContentView(s_layout);

        dialog.show();
        return dialog;
    }

    public static Dialog  Hit(Context contex, View.OnClickListener topView) {
        // Same MyDialog style, with a layout whose single button gets topView.
        Dialog dialog =new Dialog(contex, R.style.MyDialog);
        dialog.setCancelable(true);
        View s_layout = View.inflate(contex, R.layout.popupwindow_cancel_jiaoyi, null);
        TextView toast_cancel=(TextView) s_layout.findViewById(R.id.toast_cancel);
        TextView content_UP=(TextView) s_layout.findViewById(R.id.content);

        toast_cancel.setOnClickListener(topView);



        dialog.setContentView(s_layout);

        dialog.show();
        return dialog;
    }

    /*
    dialog弹窗 请求网络加载
     */
    public static Dialog showDialog(Context context, String msg) {
        // Full-screen, untitled, transparent dialog with a text tip. Touches outside do not close
        // it, but back still does, since setCancelable is not turned off.
        Dialog dialog = new Dialog(context, R.style.StyleTransparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setContentView(R.layout.dialog_loading);
        TextView tip = (TextView) dialog.findViewById(R.id.tipTextView);
        tip.setText(msg);
        dialog.show();
        //设置外触不可退
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }



}
