/*
 * Shows a message in a centered toast with a custom layout and hides it after a delay the caller
 * chooses. One static Toast is reused across calls. A static Handler schedules a task that cancels
 * the toast and drops the reference, so each call first removes any hide task still pending.
 */
package com.torvero.lzzs.util.commom;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvero.lzzs.R;

public class CustomToast  {
    private static Toast mToast = null;
    /**
     * Created when the class loads, so it posts to the looper of the thread that first uses this
     * class.
     */
    private static Handler mHandler = new Handler();

    public static void showToast(Context c, String msg, int delay) {
        // The context must be an Activity, because its layout inflater is used.
        Activity aty = (Activity) c;
        LayoutInflater inflater = aty.getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_layout, null);
        try {
            TextView text = (TextView) layout.findViewById(R.id.text);
            // Removing the earlier task stops a previous call's timer from cancelling this toast;
            // with delay 2000, the cancel runs at 2200 ms.
            mHandler.removeCallbacks(hideToastTask);
            if (mToast != null) {
                text.setText(msg);
                mToast.setView(layout);
            } else {
                mToast = new Toast(c);
                mToast.setGravity(Gravity.CENTER, 0, 0);
                mToast.setView(layout);
                text.setText(msg);
            }
            // The toast is cancelled 200 ms after delay ms.
            mHandler.postDelayed(hideToastTask, delay + 200);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            mToast.cancel();
            mToast = null;
        }
    };
}
