/*
 * Shows one reviewed question. setArguments stores the serialized JiexiBean and the page string.
 * initView builds either the collapsible jiexi_content panel (topic "2") or the tv_daan answer
 * text, the kaodian text and a lettered option list. initData renders the question HTML into
 * webview, and for topic "1" the parsing HTML into webview_jiexi. Colours and font size live in
 * fields that initView fills and mHandler refreshes when a message with arg1 equal to 1 arrives
 * from the receiver registered in initView; onDestroy unregisters that receiver.
 */
package com.torvero.lzzs.fragment.B3_DetiOptions;

import android.animation.ObjectAnimator;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.B19_DatikaAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.bean.JiexiBean;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.ValidationUtils;
import com.torvero.lzzs.util.customview.view.fullymanager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class B8_JiexiFragment extends BaseFragment {

    @Bind(R.id.tv_daan)
    TextView tv_daan;
    @Bind(R.id.kaodian)
    TextView kaodian;
    @Bind(R.id.jiexi)
    TextView jiexi;
    @Bind(R.id.dati_mSrv)
    SuperRecyclerView dati_mSrv;
    /**
     * Set only in setArguments from the "fragment" key, and every later method dereferences it, so
     * the arguments must be supplied before initView runs.
     */
    private JiexiBean papersBean;
    private B19_DatikaAdapter b19_datikaAdapter;
    private List<AllBean> daAnList;
    /**
     * Letter labels indexed by option position. There are twenty entries, so at most twenty
     * options can be labelled.
     */
    private String[] xuanxiang = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T"};
    private String page;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.webview_jiexi)
    WebView webview_jiexi;
    @Bind(R.id.putongtimu)
    LinearLayout putongtimu;
    @Bind(R.id.jiexi_)
    LinearLayout jiexi_;
    @Bind(R.id.chakanjiexi)
    TextView chakanjiexi;
    @Bind(R.id.jiantou_jiexi)
    ImageView jiantou_jiexi;

    /**
     * True while jiexi_content is expanded. onClick reads it to choose the expand or collapse
     * branch and then flips it.
     */
    private boolean swich = false;
    private boolean status = true;
    @Bind(R.id.jiexi_content)
    TextView jiexi_content;

    private CjReceiver cjReceiver;
    /**
     * Text colour, font-size value and background colour that getNewContent splices into the page
     * CSS. They are set in initView and refreshed in mHandler.
     */
    private String zitiyanshe;
    private String zitisizi;
    private String beijingshe;

    @Override
    protected void initView() {

        // The font size is read as a raw string and inserted verbatim after font-size:, so any CSS
        // unit must already be part of the stored value.
        zitisizi = CommonFunction.getLoginInfo(getActivity(), "zititype");
        // The palette follows the global day/night flag, and mHandler repeats this choice with the
        // same colour pairs.
        if (BaseActivity.isDay) {
            zitiyanshe = "#3e3e3e";
            beijingshe = "#f5f5f5";
        } else {
            zitiyanshe = "#8999a0";
            beijingshe = "#2d2d2d";
        }
        // mHandler is an instance field initialised at construction, so it already exists when the
        // receiver is built here. The registration is undone in onDestroy.
        cjReceiver = new CjReceiver(mHandler);
        IntentFilter cj = new IntentFilter();
        cj.addAction("android.intent.action.HUANFU");
        getActivity().registerReceiver(cjReceiver, cj);


        // Topic "2" starts expanded: swich is set true and the arrow pre-rotated to -180, so the
        // first tap on jiexi_ runs the collapse branch.
        if (papersBean.getTheTopic().equals("2")) {
            jiexi_.setVisibility(View.VISIBLE);
            jiexi_content.setVisibility(View.VISIBLE);
            putongtimu.setVisibility(View.GONE);
            jiexi_content.setText(Html.fromHtml(papersBean.getParsing()));
            swich = true;
            chakanjiexi.setText("收起解析");
            jiantou_jiexi.setRotation(-180);
        } else {
            jiexi_.setVisibility(View.GONE);
            jiexi_content.setVisibility(View.GONE);
            putongtimu.setVisibility(View.VISIBLE);
            // Equality is checked before emptiness, so a matching self answer is reported correct.
            // An empty self answer shows only the correct answer, and any other self answer is
            // shown in red beside the green correct one.
            if (papersBean.getAnswer().equals(papersBean.getSelfanswer())) {
                tv_daan.setText(Html.fromHtml("正确答案是" + "<font color=\"#5BEC5E\">" + papersBean.getAnswer() + "</font>" + ",你回答" + "<font color=\"#5BEC5E\">正确</font>。"));

            } else if (ValidationUtils.isEmpty(papersBean.getSelfanswer())) {

                tv_daan.setText(Html.fromHtml("正确答案是" + "<font color=\"#5BEC5E\">" + papersBean.getAnswer() + "</font>"));

            } else {

                tv_daan.setText(Html.fromHtml("正确答案是" + "<font color=\"#5BEC5E\">" + papersBean.getAnswer() + "</font>"
                        + ",您的答案是" + "<font color=\"#FF5151\">" + papersBean.getSelfanswer() + "</font>。"));
            }

            kaodian.setText(papersBean.getExaminationSite());

            daAnList = new ArrayList<>();

            // Options are split on the literal separator |+!. For example, "x|+!y|+!z" gives three
            // items labelled A, B and C, and with answer "B" only the second is flagged as the
            // answer.
            String[] ss = papersBean.getOptions().split("\\|\\+!");
            for (int i = 0; i < ss.length; i++) {
                AllBean allBean = new AllBean();
                allBean.setTitle(ss[i]);

                allBean.setId(xuanxiang[i]);
                if (xuanxiang[i].equals(papersBean.getAnswer())) {

                    allBean.setAnswer(true);
                }

                if (xuanxiang[i].equals(papersBean.getSelfanswer())) {

                    allBean.setSelfanswer(true);
                }
                daAnList.add(allBean);
            }

            dati_mSrv.setRefreshEnabled(false);//下拉刷新
            dati_mSrv.setLoadMoreEnabled(false);//上拉加载更多
            // The adapter receives the list, the constant 3 and the page argument. In this
            // fragment it is created only in the non-"2" branch.
            b19_datikaAdapter = new B19_DatikaAdapter(getActivity(), daAnList, 3, page);
            FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getActivity());
            dati_mSrv.setLayoutManager(manager);

            dati_mSrv.setAdapter(b19_datikaAdapter);
        }


    }

    /**
     * Builds its HTML from beijingshe, zitiyanshe and zitisizi, so those fields must already be
     * set by initView before this runs.
     */
    @Override
    protected void initData() {
        //webView设置
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webview.getSettings().setDefaultTextEncodingName("UTF-8") ;//设置默认为utf-8
        webview.getSettings().setBlockNetworkImage(false);//解决图片不显示
        // Mixed-content mode exists only from API 21, hence the version check. It lets secure
        // pages load insecure resources.
        if(Build.VERSION.SDK_INT >= 21){
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Passing a null base URL loads the string as page data, and getNewContent first rewrites
        // its body style.
        webview.loadDataWithBaseURL(null, getNewContent(papersBean.getContent()), "text/html", "utf-8", null);

        // The parsing WebView is configured and filled only for topic "1". Topic "2" shows the
        // parsing as HTML text in jiexi_content instead.
        if (papersBean.getTheTopic().equals("1")) {
            webview_jiexi.getSettings().setJavaScriptEnabled(true);
            webview_jiexi.getSettings().setBuiltInZoomControls(true);
            webview_jiexi.getSettings().setDisplayZoomControls(false);
            webview_jiexi.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webview_jiexi.getSettings().setDefaultTextEncodingName("UTF-8") ;//设置默认为utf-8
            webview_jiexi.getSettings().setBlockNetworkImage(false);//解决图片不显示
            if(Build.VERSION.SDK_INT >= 21){
                webview_jiexi.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webview_jiexi.loadDataWithBaseURL(null, getNewContent2(papersBean.getParsing()), "text/html", "utf-8", null);
        }
    }

    /**
     * Jsoup wraps the fragment in a full document, and the body's style attribute is overwritten
     * with the current palette and font size. The serialized document is returned.
     */
    private String getNewContent(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        //获取HTML的body部分
        Element ele = doc.body();
        //设置需要改变的属性值
        ele.attr("style", "background-color:"+beijingshe+";"+"color:"+zitiyanshe+";"+ "font-size:" + zitisizi + ";" + "word-break:break-all;word-wrap:break-word;");
        //返回html全文
        return doc.toString();

    }

    /**
     * Performs the same rewrite as getNewContent but with a fixed 14px size instead of zitisizi,
     * and logs the resulting HTML under the VACK tag.
     */
    private String getNewContent2(String htmltext) {

        Document doc = Jsoup.parse(htmltext);
        //获取HTML的body部分
        Element ele = doc.body();
        //设置需要改变的属性值
        ele.attr("style", "background-color:"+beijingshe+";"+"color:"+zitiyanshe+";"+ "font-size:" + "14px;word-break:break-all;word-wrap:break-word;");
        //返回html全文
        Log.d("VACK", doc.toString());
        return doc.toString();

    }

    @Override
    protected int getResource() {
        return R.layout.fragment_b9__jiexi;
    }

    /**
     * Both network callbacks are empty, so any response routed here is ignored.
     */
    @Override
    protected void success(JSONObject data, String tag, boolean isCache) {

    }

    @Override
    protected void fail(String code, String msg, JSONObject response) {

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // A missing "fragment" key leaves papersBean null, which initView would then dereference.
        papersBean = (JiexiBean) args.getSerializable("fragment");
        page = args.getString("page");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView. Unregistering a receiver that was
        // never registered throws, so initView must have run.
        getActivity().unregisterReceiver(cjReceiver);
    }


    /**
     * The handler binds to the looper of the thread that constructs the fragment, and it acts only
     * on messages whose arg1 is 1.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Re-derives the palette from the day/night flag, recolours tv_daan and kaodian,
            // rereads the font size and reloads the question HTML so the new style applies.
            if (msg.arg1==1) {
                if (BaseActivity.isDay) {

                    zitiyanshe= "#3e3e3e";
                    beijingshe= "#f5f5f5";
                    tv_daan.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
                    kaodian.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));

                } else {
                    zitiyanshe= "#8999a0";
                    beijingshe= "#2d2d2d";
                    tv_daan.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
                    kaodian.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));

                }

                zitisizi= CommonFunction.getLoginInfo(getActivity(), "zititype");
                webview.loadDataWithBaseURL(null, getNewContent(papersBean.getContent()), "text/html", "utf-8", null);

                // The parsing page is reloaded and the adapter refreshed only inside the topic "1"
                // check.
                if (papersBean.getTheTopic().equals("1")) {
                    webview_jiexi.loadDataWithBaseURL(null, getNewContent2(papersBean.getParsing()), "text/html", "utf-8", null);
                    b19_datikaAdapter.notifyDataSetChanged();
                }

            }

        }
    };

    /**
     * Toggles the jiexi_content panel. Expanding fades it in and rotates the arrow from 0 to -180
     * over 250 ms, and collapsing does the reverse.
     */
    @OnClick({R.id.jiexi_})
    public void onClick(View view) {

        if (view.getId()==R.id.jiexi_) {
            if (!swich) {
                Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.fade_in);

                ObjectAnimator animator = ObjectAnimator.ofFloat(jiantou_jiexi, "rotation", 0, -180);
                animator.setDuration(250);
                animator.start();

                jiexi_content.startAnimation(loadAnimation);
                jiexi_content.setVisibility(View.VISIBLE);
                chakanjiexi.setText("收起解析");

            } else {
                Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(),
                        R.anim.fade_out);
                ObjectAnimator animator = ObjectAnimator.ofFloat(jiantou_jiexi, "rotation", -180, 0);
                animator.setDuration(250);
                animator.start();
                // setFillAfter keeps the faded-out end state, and INVISIBLE rather than GONE keeps
                // the panel's layout space while hidden.
                loadAnimation.setFillAfter(true);
                jiexi_content.startAnimation(loadAnimation);
                jiexi_content.setVisibility(View.INVISIBLE);

                chakanjiexi.setText("查看解析");
            }

            // Flipping after either branch keeps swich in step with what is on screen.
            swich=!swich;

        }
    }

}
