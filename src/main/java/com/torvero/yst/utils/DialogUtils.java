package com.torvero.yst.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 等待对话框.
 */
public class DialogUtils {
    private final Context context;
    private ProgressDialog dialog;

    public DialogUtils(Context context) {
        this.context = context;
    }

    public void showDailogLoading(String msg) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(true);
        }
        dialog.setMessage(msg);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDailogLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
