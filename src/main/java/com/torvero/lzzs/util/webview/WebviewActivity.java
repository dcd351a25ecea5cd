/*
 * Shows either a remote page or an HTML fragment in a WebView under a simple header bar, with
 * colours that follow the day/night flag. initViews reads the intent extras, picks the system bar
 * and text colours and wires the header; initDatas relies on the colours and webView set there to
 * configure the WebView and load the url if one was given, or otherwise the restyled content HTML.
 * Links open inside the same WebView, and the back key walks its history before leaving the
 * activity.
 */
package com.torvero.lzzs.util.webview;

import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.util.commom.ValidationUtils;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    private String title = "";
    private String url = "";
    private String content = "";
    private int code;
    private ImageView header_iv_right;
    private WebView webView;
    /**
     * CSS colour strings that getNewContent writes into the body style of content HTML.
     */
    private String textColor;
    private String backgroundColor;

    @Override
    public int getContentViewId() {
        return R.layout.user_webview_layout;
    }

    @Override
    protected void beforeView() {
    }

    @Override
    protected void initViews() {
        if (isDay) {
            ValidationUtils.setSystemBar(this, R.color.header);
            textColor = "#3e3e3e";
            backgroundColor = "#f5f5f5";
        } else {
            ValidationUtils.setSystemBar(this, R.color.titlebg_night);
            textColor = "#8999a0";
            backgroundColor = "#2d2d2d";
        }
        // Without extras, title, url and content keep their empty defaults and code stays 0.
        if (getIntent().getExtras() != null) {
            title = getIntent().getExtras().getString("web_title");
            url = getIntent().getExtras().getString("web_url");
            content = getIntent().getExtras().getString("content");
            code = getIntent().getExtras().getInt("code");
        }
        header_iv_right = (ImageView) findViewById(R.id.header_iv_right);
        FrameLayout header_iv_left = (FrameLayout) findViewById(R.id.header_iv_left);
        TextView header_tv_center = (TextView) findViewById(R.id.header_tv_center);
        header_iv_left.setOnClickListener(this);
        header_iv_right.setOnClickListener(this);
        header_tv_center.setText(title);
        webView = (WebView) findViewById(R.id.user_webview);
        // Only code 1 reveals the share icon in the header.
        if (code == 1) {
            header_iv_right.setImageResource(R.mipmap.a2_share);
            header_iv_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initDatas() {
        // Drives the progress bar with id pb in this layout while pages load.
        webView.setWebChromeClient(new MyWebChromeClient(this));
        WebSettings mWebSettings = webView.getSettings();
        // 让js可以正常运行
        mWebSettings.setJavaScriptEnabled(true);
        // 可以读取文件缓存(manifest生效)
        mWebSettings.setAllowFileAccess(true);
        // File access stays allowed, but on API 16 and later scripts in file URLs may not read
        // other files or reach other origins.
        if (Build.VERSION.SDK_INT >= 16) {
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        mWebSettings.setDefaultTextEncodingName("UTF-8");
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and later, a secure page may load some insecure resources, as the
            // compatibility mode allows.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (!ValidationUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            // Content HTML is loaded with a fixed base URL so that relative links and resources
            // inside it resolve against that server.
            webView.loadDataWithBaseURL("http://content-server.example:8082", getNewContent(content), "text/html", "utf-8", null);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        // Overwrites any existing style attribute on body; in day mode it becomes
        // background-color:#f5f5f5;color:#3e3e3e !important, plus wrapping rules that break long
        // words so they do not overflow the screen width.
        doc.body().attr("style", "background-color:" + backgroundColor + ";color:" + textColor + " !important;word-break:break-all;word-wrap:break-word;");

        Log.d("VACK", doc.toString());
        return doc.toString();
    }

    @Override
    public void success(JSONObject jsonObject, String type, boolean falg) {

    }

    @Override
    public void fail(String result, String type, JSONObject jsonObject) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the left header button is handled, and it closes the activity.
        if (id == R.id.header_iv_left) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through the WebView history first and falls through to the normal back
        // handling once there is none left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
