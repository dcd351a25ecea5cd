/*
 * Shows a payment page in a WebView built at runtime, hands wallet-app links to other apps, and
 * closes once the page reports a result. initViews registers with EventBus, puts the WebView in
 * the frame, applies settings (which also starts loading the payUrl extra), then exposes a script
 * bridge. The page calls the bridge's onResp, which posts a WebOnBackPressed event. The subscriber
 * turns "0" into success (broadcast, PayMessage event, toast) and anything else into a failure
 * toast, finishing the activity either way. onDestroy unregisters and tears the WebView down.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.PayMessage;
import com.torvero.lzzs.bean.WebOnBackPressed;
import com.torvero.lzzs.util.commom.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

//付款 WEB
public class PayWebActivity extends BaseActivity {

    @Bind(R.id.webview_web_frame) FrameLayout mWebFrame;
    @Bind(R.id.loading_image)
    ImageView loadingImage;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;

    private WebView mWebView;

    @Override
    protected void beforeView() {}

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pay_web;
    }

    @Override
    protected void initViews() {
        // Pairs with the unregister in onDestroy; without it the result posted by the bridge would
        // reach no subscriber here.
        EventBus.getDefault().register(this);
        headerTvCenter.setText("支付");
        Glide.with(this).load(R.mipmap.load222).asGif().into(loadingImage);
        // Because the WebView is created in code, the frame is its only parent, which onDestroy
        // detaches it from before destroying it.
        mWebView = new WebView(this);
        mWebFrame.addView(mWebView);
        // initWebViewSettings already requests the payUrl load, so addJS attaches the bridge after
        // that request is made.
        initWebViewSettings();
        addJS();
    }

    @Override
    protected void initDatas() {}

    @Override
    protected void success(JSONObject obj, String tag, boolean isRefresh) {}

    @Override
    protected void fail(String errorNum, String error, JSONObject result) {}

    /**
     * 网页设置
     */
    @SuppressLint({ "AddJavascriptInterface", "NewApi", "SetJavaScriptEnabled" }) private
    void initWebViewSettings() {
        // Any exception from the settings or the load is only printed, and the activity stays
        // open.
        try {
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            mWebView.getSettings().setSavePassword(false);
            mWebView.setWebViewClient(webViewClient);
            mWebView.setWebChromeClient(webChromeClient);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.getSettings().setDomStorageEnabled(true);
            // Network images stay blocked until onPageFinished lifts the block, so text renders
            // first.
            mWebView.getSettings().setBlockNetworkImage(true);
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(true);
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
            mWebView.getSettings().setUseWideViewPort(true);
            mWebView.getSettings().setLoadWithOverviewMode(true);
            // Each load fetches from the network rather than reusing a cached copy of the payment
            // page.
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // Both calls exist only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= 21) {
                WebView.enableSlowWholeDocumentDraw();
                mWebView.getSettings().setMixedContentMode(0);
            }
            // The caller must supply the page address in the "payUrl" intent extra.
            Logger.i(getIntent().getStringExtra("payUrl"));
                    mWebView.loadUrl(getIntent().getStringExtra("payUrl"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void addJS() {
        mWebView.addJavascriptInterface(new Object() {
            // Bridge calls arrive off the UI thread, so the result is posted to EventBus and
            // handled by the MAIN-mode subscriber instead of touching views here.
            @JavascriptInterface public void onResp(String resp) {
                EventBus.getDefault().post(new WebOnBackPressed(resp));
            }
        }, "lzzsResp");
    }

    /**
     * Decides which navigations the WebView handles itself; returning true means this code has
     * taken over the URL.
     */
    private WebViewClient webViewClient = new WebViewClient() {

        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // 如果是微信支付的链接的话，加上
            // 微信支付的 referer
            if (url.contains("https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?")) {
                // For the checkout URL the page is reloaded with an added Referer header.
                // Returning true stops the WebView from also loading it without that header.
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "http://pay.example");
                view.loadUrl(url, extraHeaders);
                return true;
            }

            // App-scheme links cannot load as web pages, so they go to whatever app handles the
            // scheme through ACTION_VIEW. If no app is installed, ActivityNotFoundException falls
            // back to default handling.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            // Same hand-off as the branch above, for a second app scheme.
            if (url.startsWith("alipays://platformapi/startApp?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            // Any other URL gets the base WebViewClient behaviour, which lets the WebView load it.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        // Once the page has loaded, hides the loading GIF and lifts the image block set during
        // setup. The getCookie result is discarded.
        @Override public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            loadingImage.setVisibility(View.GONE);
            mWebView.getSettings().setBlockNetworkImage(false);
            CookieManager.getInstance().getCookie(url);
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        // Keeps the GIF in step with progress. For example, 30 shows it, 100 hides it, and a later
        // load reporting 10 shows it again.
        @Override public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (newProgress == 100) {
                loadingImage.setVisibility(View.GONE);
            } else {
                if (loadingImage.getVisibility() == View.GONE) {
                    loadingImage.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Receives the bridge result on the main thread. Only the exact string "0" counts as success;
     * "1", "" or a null resp all take the failure path, since equals is called on the literal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WebOnBackPressed o) {
        if ("0".equals(o.resp)) {
            //支付成功
            sendBroadcast(new Intent("com.torvero.lzzs.ISBUY"));
            DialogUtils.showLongToast(this,"支付成功");
            EventBus.getDefault().post(new PayMessage());
            finish();
        } else {
            //支付失败
            DialogUtils.showLongToast(this,"支付失败");
            finish();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Stops further bridge results from being delivered to this finishing activity.
        EventBus.getDefault().unregister(this);
        try {
            // From API 19 the WebView is detached, cleared of page, clients, cache and history,
            // then destroyed; below 19 the reference is only dropped. Any exception during
            // teardown is printed and swallowed.
            if (Build.VERSION.SDK_INT >= 19) {
                if (mWebView != null) {
                    ViewParent parent = mWebView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(mWebView);
                    }
                    // Replaces the current page with an empty one before the clients are removed.
                    mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    mWebView.stopLoading();
                    mWebView.getSettings().setJavaScriptEnabled(false);
                    mWebView.setWebChromeClient(null);
                    mWebView.setWebViewClient(null);
                    mWebView.clearCache(true);
                    mWebView.clearHistory();
                    mWebView.clearView();
                    mWebView.removeAllViews();
                    mWebView.destroy();
                    mWebView = null;
                }
            } else {
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
