/*
 * Shows one question as HTML in a WebView and, unless its topic type is "2", its options as a list
 * in a SuperRecyclerView through B19_DatikaAdapter. setArguments supplies papersBean and page, and
 * onCreateView picks up any option list saved by onSaveInstanceState. initView sets the theme
 * colors and font size, registers a CjReceiver for the HUANFU action, and builds or restores the
 * list; initData configures the WebView and loads the content restyled by getNewContent. On a
 * message with arg1 == 1, mHandler recomputes the style, reloads the page and refreshes the list.
 */
package com.torvero.lzzs.fragment.B3_DetiOptions;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.B19_DatikaAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.bean.PapersBean;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.customview.view.fullymanager.FullyLinearLayoutManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class B3_DetiOptionFragment extends BaseFragment {
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.dati_mSrv)
    SuperRecyclerView dati_mSrv;
    private List<AllBean> daAnList;
    private PapersBean papersBean;
    /**
     * Set from the saved bundle in onCreateView; when it is non-null, initView reuses it instead
     * of splitting the options again.
     */
    private List<AllBean> savedInstanceStateList;
    private B19_DatikaAdapter b19_datikaAdapter;
    private boolean status = true;
    /**
     * Letters are given to options by position: option 0 gets "A" and option 2 gets "C"; there are
     * 20 letters.
     */
    private String[] xuanxiang = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T"};
    private String page;
    private String zitisizi;
    private String zitiyanshe;
    private String beijingshe;
    private CjReceiver cjReceiver;

    @Override
    protected int getResource() {
        return R.layout.fragment_b3__deti_option;
    }

    @Override
    protected void success(JSONObject obj, String msg, boolean isRefresh) {

    }

    @Override
    protected void fail(String err_code, String err_msg, JSONObject obj) {

    }

    @Override
    protected void initView() {
        // The stored value goes straight into the CSS font-size in getNewContent, so "16px"
        // becomes font-size:16px.
        zitisizi = CommonFunction.getLoginInfo(getActivity(), "zititype");
        // These colors are CSS hex strings used only in the body style; mHandler repeats this
        // choice on a theme change.
        if (BaseActivity.isDay) {
            zitiyanshe = "#3e3e3e";
            beijingshe = "#f5f5f5";
        } else {
            zitiyanshe = "#8999a0";
            beijingshe = "#2d2d2d";
        }
        /*
        * 注册广播接收者
        * */
        cjReceiver = new CjReceiver(mHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HUANFU");
        getActivity().registerReceiver(cjReceiver, intentFilter);
        if (savedInstanceStateList != null) {
            daAnList = savedInstanceStateList;
        } else {
            daAnList = new ArrayList<>();
            // The regex matches the literal separator |+!, so "x|+!y|+!z" gives three options
            // labelled A, B and C.
            String[] options = papersBean.getOptions().split("\\|\\+!");
            for (int i = 0; i < options.length; i++) {
                AllBean allBean = new AllBean();
                allBean.setTitle(options[i]);
                allBean.setId(xuanxiang[i]);
                Log.e("initView--->: ", options[i]);
                daAnList.add(allBean);
            }
        }
        // For topic type "2" no options are shown; instead a broadcast reports this page, sending
        // page both as page and as timu, with empty daan, msg and tiaozhuan.
        if (papersBean.getTheTopic().equals("2")) {
            dati_mSrv.setVisibility(View.GONE);
            Intent intent = new Intent("com.torvero.lzzs.DAAN_MYBROADCAST");
            intent.putExtra("page", page);
            intent.putExtra("daan", "");
            intent.putExtra("msg", "");
            intent.putExtra("timu", page);
            intent.putExtra("tiaozhuan", "");
            getActivity().sendBroadcast(intent);
        } else {
            dati_mSrv.setVisibility(View.VISIBLE);
            dati_mSrv.setRefreshEnabled(false);
            dati_mSrv.setLoadMoreEnabled(false);
            b19_datikaAdapter = new B19_DatikaAdapter(getActivity(), daAnList, 1, page);
            dati_mSrv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            dati_mSrv.setAdapter(b19_datikaAdapter);
        }
    }

    @Override
    protected void initData() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);//不屏蔽 网络图片
        // setMixedContentMode exists only from Lollipop on, so on older versions the call is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webview.loadDataWithBaseURL(null, getNewContent(papersBean.getContent()), "text/html", "utf-8", null);
    }

    /**
     * Jsoup wraps the input in html and body where needed, then replaces the body's style
     * attribute with the theme colors and font size. For a day theme and "16px", the style starts
     * background-color:#f5f5f5;color:#3e3e3e;font-size:16px; and the whole serialized document is
     * returned.
     */
    private String getNewContent(String inputStr) {
        Document doc = Jsoup.parse(inputStr);
        Element body = doc.body();
        body.attr("style", "background-color:" + beijingshe + ";color:" + zitiyanshe + ";font-size:" + zitisizi + ";word-break:break-all;word-wrap:break-word;");
        Log.d("VACK", doc.toString());
        return doc.toString();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        papersBean = (PapersBean) args.getSerializable("fragment");
        page = args.getString("page");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is only unregistered if initView created it.
        if (cjReceiver != null) {
            getActivity().unregisterReceiver(cjReceiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // no adapter exists for topic type "2"
        if (b19_datikaAdapter != null) {
            // The cast requires the adapter's data list to be Serializable, as the ArrayList built
            // in initView is; onCreateView reads it back under the same "data" key.
            outState.putSerializable("data", (Serializable) b19_datikaAdapter.getData());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The restored list must be stored before initView runs; otherwise the options are rebuilt
        // from papersBean and the saved list is not used.
        if (savedInstanceState != null)
            savedInstanceStateList = (List<AllBean>) savedInstanceState.getSerializable("data");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                if (BaseActivity.isDay) {
                    zitiyanshe = "#3e3e3e";
                    beijingshe = "#f5f5f5";
                } else {
                    zitiyanshe = "#8999a0";
                    beijingshe = "#2d2d2d";
                }
                zitisizi = CommonFunction.getLoginInfo(getActivity(), "zititype");
                // The page is reloaded in full with the new style; the adapter is refreshed only
                // if the list was built, which it is not for topic type "2".
                webview.loadDataWithBaseURL(null, getNewContent(papersBean.getContent()), "text/html", "utf-8", null);
                if (b19_datikaAdapter != null) {
                    b19_datikaAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * An Html.ImageGetter for a TextView: getDrawable returns an empty drawable at once and fills
     * it in when Glide delivers the image.
     */
    public class MImageGetter implements Html.ImageGetter {
        Context context;
        TextView container;

        public MImageGetter(TextView textView, Context context) {
            this.context = context;
            container = textView;
        }

        @Override
        public Drawable getDrawable(String param) {
            final LevelListDrawable drawable = new LevelListDrawable();
            Glide.with(context)
                    .load(param)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            if (bitmap != null) {
                                BitmapDrawable drawable1 = new BitmapDrawable(bitmap);
                                drawable.addLevel(1, 1, drawable1);
                                // The bounds are double the bitmap's size, so a 100x40 image is
                                // drawn at 200x80.
                                drawable.setBounds(0, 0, bitmap.getWidth() * 2, bitmap.getHeight() * 2);
                                drawable.setLevel(1);
                                container.invalidate();
                                // Setting the same text again makes the TextView lay out the image
                                // span anew and pick up the drawable's new bounds.
                                container.setText(container.getText());
                            }
                        }
                    });
            return drawable;
        }
    }

}
