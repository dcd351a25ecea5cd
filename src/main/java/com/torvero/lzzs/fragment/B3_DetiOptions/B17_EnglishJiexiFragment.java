/*
 * Shows the answer and explanation for one English exam question, which arrives as an
 * EnglishPaperBean in the fragment arguments. setArguments stores the bean and page. initView sets
 * day or night colours, registers a CjReceiver tied to mHandler, splits each sub-question's option
 * string into AllBean rows, and picks one of three layouts by getTheTopic. initData loads the
 * article or content into the WebView after getNewContent styles it. mHandler later repeats the
 * colour, font-size and WebView work and refreshes whichever adapter initView built, and onDestroy
 * unregisters the receiver.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.B17_EnYuJxAdapter;
import com.torvero.lzzs.adapter.B19_DatikaAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.bean.EnglishPaperBean;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;
import com.torvero.lzzs.util.commom.AnimationUtil;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.ValidationUtils;
import com.torvero.lzzs.util.customview.view.fullymanager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class B17_EnglishJiexiFragment extends BaseFragment {

    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.jiantou)
    View jiantou;
    @Bind(R.id.type_fl)
    FrameLayout type_fl;
    @Bind(R.id.dati_ll)
    LinearLayout dati_ll;
    @Bind(R.id.mSrv)
    SuperRecyclerView mSrv;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.duoxuanti)
    LinearLayout duoxuanti;

    @Bind(R.id.dati_mSrv)
    SuperRecyclerView dati_mSrv;
    @Bind(R.id.danxuanti)
    LinearLayout danxuanti;
    @Bind(R.id.tv_daan)
    TextView tv_daan;
    @Bind(R.id.kaodian)
    TextView kaodian;
    @Bind(R.id.jiexi)
    TextView jiexi;
    @Bind(R.id.jiexi_)
    LinearLayout jiexi_;
    @Bind(R.id.jiexi_content)
    TextView jiexi_content;
    @Bind(R.id.jiantou_jiexi)
    ImageView jiantou_jiexi;
    @Bind(R.id.chakanjiexi)
    TextView chakanjiexi;
    /**
     * Set in setArguments and read by later methods without a null check, so the arguments must
     * carry it.
     */
    private EnglishPaperBean papersBean;
    /**
     * Whether dati_ll is open: false means the next type_fl click opens it, and onClick flips the
     * flag after each toggle.
     */
    private boolean status = false;


    private B17_EnYuJxAdapter EngJxEXAdapter;
    private B19_DatikaAdapter b19_datikaAdapter;
    /**
     * Passed through unchanged to B19_DatikaAdapter.
     */
    private String page;
    private List<EnglishPaperBean> englishPaperBeanArrayList;
    private List<AllBean> daAnList;
    /**
     * Option letters assigned by position: the q-th piece of a split options string gets
     * xuanxiang[q], so the array holds letters for twenty options.
     */
    private String[] xuanxiang = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T"};
    private String str;
    /**
     * These three fields hold the font size, text colour and background colour that getNewContent
     * writes into the WebView body style. Both initView and mHandler set them.
     */
    private String zitisizi;
    private String zitiyanshe;
    private String beijingshe;
    private CjReceiver cjReceiver;
    /**
     * Whether jiexi_content is expanded: false means the next jiexi_ click reveals it.
     */
    private boolean swich = false;

    @Override
    protected void initView() {
        // The stored value is inserted verbatim as the CSS font-size value in getNewContent.
        zitisizi = CommonFunction.getLoginInfo(getActivity(), "zititype");
        // The hex colours feed the WebView through getNewContent, while the TextViews take colour
        // resources. mHandler repeats this same split when it gets a theme message.
        if (BaseActivity.isDay) {
            zitiyanshe = "#3e3e3e";
            beijingshe = "#f5f5f5";
            jiexi.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
            kaodian.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
            tv_daan.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
            jiexi_content.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));

            jiexi_content.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_dd));

        } else {
            zitiyanshe = "#8999a0";
            beijingshe = "#2d2d2d";
            tv_daan.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
            jiexi.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
            kaodian.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
            jiexi_content.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
            jiexi_content.setBackgroundColor(getActivity().getResources().getColor(R.color.textbgcolor_night));
        }

        //创建广播
        cjReceiver = new CjReceiver(mHandler);
        //创建 IntentFilter
        IntentFilter filter = new IntentFilter();
        //添加接收的广播类型:
        filter.addAction("android.intent.action.HUANFU");
        //添加过滤器 以及 广播
        getActivity().registerReceiver(cjReceiver, filter);


        // A copy of the sub-question list. Each entry gets its option rows attached and null
        // entries are removed. The multi-question adapter receives this copy, not papersBean's own
        // list.
        englishPaperBeanArrayList = new ArrayList<>();
        if (papersBean.getList() != null) {
            englishPaperBeanArrayList.addAll(papersBean.getList());
            for (int i = 0; i < englishPaperBeanArrayList.size(); i++) {

                // A fresh list is made for every entry, so after the loop daAnList refers to
                // whatever the final pass built. The topic "1" branch hands that list to
                // B19_DatikaAdapter.
                daAnList = new ArrayList<>();
                if (englishPaperBeanArrayList.get(i) != null) {
                    if (!ValidationUtils.isEmpty(englishPaperBeanArrayList.get(i).getOptions())) {
                        // 选项以 "|+!" 分隔
                        String[] ss = englishPaperBeanArrayList.get(i).getOptions().split("\\|\\+\\!");
                        // Example: options "x|+!y|+!z" with answer "B" and selfanswer "C" give
                        // three rows A, B and C. B is flagged as the answer and C as the user's
                        // choice. A row carries both flags when the two letters match.
                        for (int q = 0; q < ss.length; q++) {
                            AllBean allBean = new AllBean();
                            allBean.setTitle(ss[q]);
                            allBean.setId(xuanxiang[q]);
                            allBean.setNumber(englishPaperBeanArrayList.get(i).getNumber());
                            if (xuanxiang[q].equals(englishPaperBeanArrayList.get(i).getAnswer())) {
                                Log.e("initViesdddsdsdw: ", i + englishPaperBeanArrayList.get(i).getAnswer());
                                allBean.setAnswer(true);
                            }
                            if (xuanxiang[q].equals(englishPaperBeanArrayList.get(i).getSelfanswer())) {
                                Log.e("initViesdddsdsdw: ", i + englishPaperBeanArrayList.get(i).getSelfanswer());
                                allBean.setSelfanswer(true);
                            }
                            daAnList.add(allBean);
                        }


                    }
                } else {
                    AllBean allBean = new AllBean();
                    daAnList.add(allBean);
                }
                if (englishPaperBeanArrayList.get(i) != null) {
                    englishPaperBeanArrayList.get(i).setAllBeanList(daAnList);
                } else {
                    // Removing shifts the next entry into index i, so i is stepped back to examine
                    // that entry on the next pass instead of skipping it.
                    englishPaperBeanArrayList.remove(i);
                    i--;
                }
            }
        }
        // Topic "1" shows the single-question panel: the option list in dati_mSrv, the answer
        // line, the exam point and the explanation.
        if (papersBean.getTheTopic().equals("1")) {
            dati_mSrv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            dati_mSrv.setRefreshEnabled(false);
            dati_mSrv.setLoadMoreEnabled(false);
            jiexi_.setVisibility(View.GONE);
            jiexi_content.setVisibility(View.GONE);
            duoxuanti.setVisibility(View.GONE);
            danxuanti.setVisibility(View.VISIBLE);
            b19_datikaAdapter = new B19_DatikaAdapter(getActivity(), daAnList, 3, page);
            dati_mSrv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            dati_mSrv.setAdapter(b19_datikaAdapter);


            // The three texts are chosen in this order: an exact match of answer and selfanswer
            // counts as correct, an empty selfanswer shows only the correct letter, and anything
            // else shows both letters. For answer "B" and selfanswer "C", the third text is used.
            if (papersBean.getAnswer().equals(papersBean.getSelfanswer())) {

                tv_daan.setText(Html.fromHtml("正确答案是<font color=\"#5BEC5E\">" + papersBean.getAnswer() + "</font>,你回答<font color=\"#5BEC5E\">正确</font>。"));
            } else if (ValidationUtils.isEmpty(papersBean.getSelfanswer())) {
                tv_daan.setText(Html.fromHtml("正确答案是<font color=\"#5BEC5E\">" + papersBean.getAnswer() + "</font>"));

            } else {
                tv_daan.setText(Html.fromHtml("正确答案是<font color=\"#5BEC5E\">" + papersBean.getAnswer() + "</font>,您的答案是<font color=\"#FF5151\">" + papersBean.getSelfanswer() + "</font>。"));
            }
            kaodian.setText(papersBean.getExaminationSite());
            // Html.fromHtml turns the explanation markup into styled text for the TextView.
            jiexi.setText(Html.fromHtml(papersBean.getParsing()));
        } else if (papersBean.getTheTopic().equals("2")) {
            duoxuanti.setVisibility(View.GONE);
            danxuanti.setVisibility(View.GONE);
            jiexi_.setVisibility(View.VISIBLE);
            jiexi_content.setVisibility(View.GONE);
            jiexi_content.setText(Html.fromHtml(papersBean.getParsing()));
        } else {
            // Any other topic lists every remaining sub-question in mSrv through
            // B17_EnYuJxAdapter, passing the topic string along with the list.
            jiexi_.setVisibility(View.GONE);
            jiexi_content.setVisibility(View.GONE);
            duoxuanti.setVisibility(View.VISIBLE);
            danxuanti.setVisibility(View.GONE);
            mSrv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            mSrv.setRefreshEnabled(false);
            mSrv.setLoadMoreEnabled(false);
            // Only writes each option's selfanswer flag to the log; it changes no state.
            for (int i = 0; i < englishPaperBeanArrayList.size(); i++) {
                for (int w = 0; w < englishPaperBeanArrayList.get(i).getAllBeanList().size(); w++) {
                    Log.e("initView: ", i + "" + w + englishPaperBeanArrayList.get(i).getAllBeanList().get(w).isSelfanswer());
                }
            }
            EngJxEXAdapter = new B17_EnYuJxAdapter(getActivity(), englishPaperBeanArrayList, papersBean.getTheTopic());
            mSrv.setAdapter(EngJxEXAdapter);
        }
    }

    @Override
    protected void initData() {


        webview.getSettings().setJavaScriptEnabled(true);//设置可以运行JS脚本
        webview.getSettings().setBuiltInZoomControls(true);//启用或禁用缩放，默认false
        webview.getSettings().setDisplayZoomControls(false);//隐藏原生的缩放控件
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条在WebView内侧显示
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        webview.getSettings().setBlockNetworkImage(false);//显示网络图片
        // setMixedContentMode and its constant exist only from API level 21, so older devices skip
        // this call.
        if (Build.VERSION.SDK_INT >= 21) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Topics 1, 2, 5 and 6 prefer the article and fall back to content when the article is
        // null or empty. Other topics prefer content and fall back to the article. mHandler
        // applies the same rule.
        if (papersBean.getTheTopic().equals("1") || papersBean.getTheTopic().equals("2") || papersBean.getTheTopic().equals("5") || papersBean.getTheTopic().equals("6")) {
            if (papersBean.getArticle() != null && !papersBean.getArticle().isEmpty()) {
                str = papersBean.getArticle();

            } else {
                str = papersBean.getContent();
            }
        } else {
            if (papersBean.getContent() != null && !papersBean.getContent().isEmpty()) {
                str = papersBean.getContent();

            } else {
                str = papersBean.getArticle();
            }
        }
        Logger.i(str);
        // The styled HTML is passed as inline data, and its encoding argument matches the UTF-8
        // default set above.
        webview.loadDataWithBaseURL(null, getNewContent(str), "text/html", "utf-8", null);


    }

    /**
     * Jsoup.parse wraps a fragment in html, head and body elements, so doc.body() exists even when
     * the text has no body tag. The body's style attribute is replaced, not merged, with the theme
     * colours and font size. For example, night mode with a setting of 16px gives
     * background-color:#2d2d2d;color:#8999a0;font-size:16px; plus the word-break rules. Every img
     * gets full width and auto height so pictures fit the view width, and the whole serialized
     * document is returned.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Element body_ele = doc.body();
        body_ele.attr("style", "background-color:" + beijingshe + ";color:" + zitiyanshe + ";font-size:" + zitisizi + ";word-break:break-all;word-wrap:break-word;");
        Elements imgs = doc.getElementsByTag("img");
        for (Element img : imgs) {
            img.attr("width", "100%").attr("height", "auto");
        }
        Log.d("VACK", doc.toString());
        return doc.toString();
    }

    @Override
    protected int getResource() {
        return R.layout.fragment_b9__engjiexi;
    }

    /**
     * Overridden so the bean and page are read as soon as arguments are attached. fenxiang must be
     * non-null and must hold an EnglishPaperBean under "fragment".
     */
    @Override
    public void setArguments(Bundle fenxiang) {
        super.setArguments(fenxiang);
        papersBean = (EnglishPaperBean) fenxiang.getSerializable("fragment");
        page = fenxiang.getString("page");

    }

    /**
     * This fragment makes no request, so the BaseFragment network callbacks here do nothing.
     */
    @Override
    protected void success(JSONObject json, String result, boolean next) {

    }

    @Override
    protected void fail(String r_msg, String r_code, JSONObject json) {


    }

    /**
     * One handler for both bound click targets: type_fl slides the dati_ll panel in or out, and
     * jiexi_ fades the explanation text in or out.
     */
    @OnClick({R.id.type_fl, R.id.jiexi_})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_fl:
                // status true means dati_ll is open, so this branch closes it.
                if (status) {
                    Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom);
                    dati_ll.startAnimation(translateAnimation);
                    // The current top of type_fl is negated and passed to
                    // AnimationUtil.createInAnimation, where the log names it fromYDelta. For
                    // example, a getY() of 600 gives -600.
                    int height = (int) type_fl.getY();
                    Log.i("cj---->height", "contentview height=" + height);
                    int size = -height;
                    Log.i("cj----> height", "fromYDelta=" + size);
                    type_fl.startAnimation(AnimationUtil.createInAnimation(getActivity(), size));
                    jiantou.setBackgroundResource(R.mipmap.b13_uparrow);
                    type.setText("展开");
                    dati_ll.setVisibility(View.GONE);
                } else {
                    Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
                    dati_ll.startAnimation(translateAnimation);
                    // One loaded animation object drives both dati_ll and type_fl.
                    type_fl.startAnimation(translateAnimation);
                    jiantou.setBackgroundResource(R.mipmap.b15_downdrrow);
                    type.setText("收起");
                    dati_ll.setVisibility(View.VISIBLE);

                }
                // Flipped after either branch so the next click takes the other one.
                status = !status;
                break;
            case R.id.jiexi_:
                // swich false means the explanation is hidden, so this branch rotates the arrow
                // from 0 to -180 degrees over 250 ms and fades the text in.
                if (!swich) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(jiantou_jiexi, "rotation", 0f, -180f);
                    anim.setDuration(250);
                    anim.start();
                    jiexi_content.startAnimation(animation);
                    jiexi_content.setVisibility(View.VISIBLE);
                    chakanjiexi.setText("收起解析");
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                    ObjectAnimator anim = ObjectAnimator.ofFloat(jiantou_jiexi, "rotation", -180f, 0f);
                    anim.setDuration(250);
                    anim.start();
                    // fillAfter keeps the faded-out frame once the animation ends. The view is set
                    // INVISIBLE rather than GONE, so it keeps its space in the layout.
                    animation.setFillAfter(true);
                    jiexi_content.startAnimation(animation);
                    jiexi_content.setVisibility(View.INVISIBLE);
                    chakanjiexi.setText("查看解析");
                }
                swich = !swich;
                break;
        }
    }

    /**
     * Gets messages from the CjReceiver built in initView and acts only when arg1 is 1. It
     * reapplies the theme colours, then reloads the WebView so the new body style reaches the
     * HTML. Unlike initView, it also repaints mSrv's background.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                if (BaseActivity.isDay) {
                    zitiyanshe = "#3e3e3e";
                    beijingshe = "#f5f5f5";
                    mSrv.setBackgroundColor(getActivity().getResources().getColor(R.color.bgcolor_day));
                    jiexi.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
                    kaodian.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
                    tv_daan.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
                    jiexi_content.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
                    jiexi_content.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_dd));

                } else {
                    zitiyanshe = "#8999a0";
                    beijingshe = "#2d2d2d";
                    mSrv.setBackgroundColor(getActivity().getResources().getColor(R.color.bgcolor_night));
                    tv_daan.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
                    jiexi.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
                    kaodian.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
                    jiexi_content.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
                    jiexi_content.setBackgroundColor(getActivity().getResources().getColor(R.color.textbgcolor_night));

                }

                // Read again so that getNewContent uses the current stored font size.
                zitisizi = CommonFunction.getLoginInfo(getActivity(), "zititype");

                // Same source choice as initData, but the text is fetched again from papersBean
                // instead of reusing str.
                if (papersBean.getTheTopic().equals("1") || papersBean.getTheTopic().equals("2") || papersBean.getTheTopic().equals("5") || papersBean.getTheTopic().equals("6")) {
                    if (papersBean.getArticle() != null && !papersBean.getArticle().isEmpty()) {
                        webview.loadDataWithBaseURL(null, getNewContent(papersBean.getArticle()), "text/html", "utf-8", null);

                    } else {
                        webview.loadDataWithBaseURL(null, getNewContent(papersBean.getContent()), "text/html", "utf-8", null);
                    }
                } else {
                    if (papersBean.getContent() != null && !papersBean.getContent().isEmpty()) {
                        webview.loadDataWithBaseURL(null, getNewContent(papersBean.getContent()), "text/html", "utf-8", null);

                    } else {
                        webview.loadDataWithBaseURL(null, getNewContent(papersBean.getArticle()), "text/html", "utf-8", null);
                    }
                }
                // initView builds no adapter for topic "2", so nothing is refreshed for it. Topic
                // "1" uses b19_datikaAdapter and every other topic uses EngJxEXAdapter, matching
                // the branches in initView.
                if (!papersBean.getTheTopic().equals("2")) {
                    if (papersBean.getTheTopic().equals("1")) {
                        b19_datikaAdapter.notifyDataSetChanged();
                    } else {
                        EngJxEXAdapter.notifyDataSetChanged();

                    }


                }


            }
        }

        ;
    };

    /**
     * Removes the receiver registered in initView so broadcasts no longer reach mHandler after the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(cjReceiver);
    }
}
