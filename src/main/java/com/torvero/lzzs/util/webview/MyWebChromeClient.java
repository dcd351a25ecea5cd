/*
 * Shows page-loading progress in the hosting activity's ProgressBar with id pb, which is looked up
 * on every progress callback, so that activity's layout must contain it. Below 100 the bar is made
 * visible and updated; at 100 it is filled and then removed from the layout with GONE.
 */
package com.torvero.lzzs.util.webview;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.torvero.lzzs.R;

public class MyWebChromeClient extends WebChromeClient {
    private Animation animation;
    private ProgressBar pb;
    private Activity activity;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    /*
     * 设置加载进度
     */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        pb = (ProgressBar) activity.findViewById(R.id.pb);
        pb.setMax(100);
        if (newProgress < 100) {
            if (pb.getVisibility() == View.GONE)
                pb.setVisibility(View.VISIBLE);
            pb.setProgress(newProgress);
        } else {
            pb.setProgress(100);
            pb.setVisibility(View.INVISIBLE);
            pb.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // Only delegates to the default handling; the page title is not used here.
        super.onReceivedTitle(view, title);
    }

}
