/*
 * Shows one question group of an English paper: the passage as styled HTML in a WebView, plus an
 * answer area chosen by the topic code of the EnglishPaperBean given to setArguments. Topic "2"
 * has no answer area, topic "1" shows a single recycler list of lettered options, and any other
 * topic shows an always-expanded list of questions with their options. initView builds the option
 * lists, picks the layout and registers a receiver whose handler re-themes and reloads the page.
 * setArguments must run before the view is created, because later methods read papersBean
 * directly, and adapter data survives recreation under the key "data".
 */
package com.torvero.lzzs.fragment.B3_DetiOptions;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.adapter.B19_DatikaAdapter;
import com.torvero.lzzs.adapter.EngEXAdapter;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class B17_EnglishOptionFragment extends BaseFragment {

    @Bind(R.id.type)
    TextView type;
    @Bind(R.id.leibie)
    TextView leibie;
    @Bind(R.id.jiantou)
    View jiantou;
    @Bind(R.id.type_fl)
    FrameLayout type_fl;
    @Bind(R.id.dati_ll)
    LinearLayout dati_ll;
    @Bind(R.id.mEpan)
    ExpandableListView mEpan;
    @Bind(R.id.webview)
    WebView webview;
    private EngEXAdapter engEXAdapter;
    private B19_DatikaAdapter b19_datikaAdapter;
    @Bind(R.id.duoxuanti)
    LinearLayout duoxuanti;
    @Bind(R.id.dati_mSrv)
    SuperRecyclerView dati_mSrv;
    /**
     * True while the answer panel is shown; it starts false, so the first tap on type_fl takes the
     * show branch of onClick.
     */
    private boolean status = false;

    private EnglishPaperBean papersBean;
    private String zitisizi;
    private List<EnglishPaperBean> englishPaperBeanArrayList;
    private List<AllBean> daAnList;
    /**
     * Option letters assigned by position, so a question can carry at most 20 options; a 21st
     * index would fall outside this array.
     */
    private String[] xuanxiang = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T"};
    /**
     * Restored adapter data: the first list holds the options for topic "1", the second holds the
     * question list for the other topics; both null means a fresh build from the bean.
     */
    private List<AllBean> savedInstanceStateListOne;
    private List<EnglishPaperBean> savedInstanceStateListTwo;
    private CjReceiver cjReceiver;

    /**
     * Page identifier from the arguments, passed on to both adapters and to the answer broadcast.
     */
    private String page;

    /**
     * CSS background colour for the HTML body, chosen from day or night mode before any content is
     * rendered.
     */
    private String beijingshe ;
    /**
     * CSS text colour that pairs with beijingshe.
     */
    private String zitiyanshe ;
    /**
     * Handed to the receiver created in initView; only messages with arg1 equal to 1 are acted on,
     * and these re-read the mode and font size, re-render the passage and refresh whichever
     * adapter exists.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int int1 = msg.arg1;
            if (int1 == 1) {
                if (BaseActivity.isDay){
                    zitiyanshe = "#3e3e3e";
                    beijingshe = "#f5f5f5";
                    leibie.setBackgroundColor(getActivity().getResources().getColor(R.color.textbgcolor_day));
                    mEpan.setBackgroundColor(getActivity().getResources().getColor(R.color.bgcolor_day));
                }else {
                    zitiyanshe = "#8999a0";
                    beijingshe = "#2d2d2d";
                    leibie.setBackgroundColor(getActivity().getResources().getColor(R.color.textbgcolor_night));
                    mEpan.setBackgroundColor(getActivity().getResources().getColor(R.color.bgcolor_night));

                }
                // The font size is re-read as well, so a changed setting reaches the restyled
                // HTML.
                zitisizi = CommonFunction.getLoginInfo(getActivity(), "zititype");

                // Same source choice as initData: topics 1, 2, 5 and 6 prefer the article and fall
                // back to the content; all other topics prefer the content and fall back to the
                // article.
                if (papersBean.getTheTopic().equals("1") ||papersBean.getTheTopic().equals("2") || papersBean.getTheTopic().equals("5") || papersBean.getTheTopic().equals("6")) {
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

                // Topic "2" never creates an adapter, so there is nothing to refresh; topic "1"
                // uses the recycler adapter and the rest use the expandable one.
                if (papersBean.getTheTopic().equals("2")){

                }else {
                    if (papersBean.getTheTopic().equals("1")){
                        b19_datikaAdapter.notifyDataSetChanged();
                    }else {
                        engEXAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    protected void fail(String message, String code, JSONObject object) {

    }

    @Override
    protected void success(JSONObject object, String message, boolean isTrue) {

    }

    @Override
    protected int getResource() {
        return R.layout.fragment_b17_english_option;
    }

    @Override
    protected void initView() {
        zitisizi = CommonFunction.getLoginInfo(getActivity(), "zititype");
        if (BaseActivity.isDay){
            zitiyanshe = "#3e3e3e";
            beijingshe = "#f5f5f5";
            leibie.setBackgroundColor(getActivity().getResources().getColor(R.color.textbgcolor_day));
            mEpan.setBackgroundColor(getActivity().getResources().getColor(R.color.bgcolor_day));
        }else {
            zitiyanshe = "#8999a0";
            beijingshe = "#2d2d2d";
            leibie.setBackgroundColor(getActivity().getResources().getColor(R.color.textbgcolor_night));
            mEpan.setBackgroundColor(getActivity().getResources().getColor(R.color.bgcolor_night));

        }
        // The receiver gets mHandler, is registered only for the action below and is unregistered
        // in onDestroy.
        cjReceiver = new CjReceiver(mHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HUANFU");
        getActivity().registerReceiver(cjReceiver, intentFilter);

        // Maps the topic code to a section label (writing, cloze, reading comprehension, long
        // essay and short essay for 2 to 6); any other code, including 1, hides the label.
        if (papersBean.getTheTopic().equals("2")){
            leibie.setText("写作");
            leibie.setVisibility(View.VISIBLE);
        }else if (papersBean.getTheTopic().equals("3")){
            leibie.setText("完形填空");
            leibie.setVisibility(View.VISIBLE);
        }else if (papersBean.getTheTopic().equals("4")){
            leibie.setText("阅读理解");
            leibie.setVisibility(View.VISIBLE);
        }else if (papersBean.getTheTopic().equals("5")){
            leibie.setText("大作文");
            leibie.setVisibility(View.VISIBLE);
        }else if (papersBean.getTheTopic().equals("6")){
            leibie.setText("小作文");
            leibie.setVisibility(View.VISIBLE);
        }else {
            leibie.setVisibility(View.GONE);
        }

        // Rebuilds from the bean only when nothing was restored in onCreateView.
        if (savedInstanceStateListOne == null && savedInstanceStateListTwo == null) {
            englishPaperBeanArrayList = new ArrayList<>();
            if (papersBean.getList() != null) {
                englishPaperBeanArrayList.addAll(papersBean.getList());
                for (int i = 0; i < englishPaperBeanArrayList.size(); i++) {

                    // A new list is made for each question, so after the loop daAnList holds the
                    // last question's options, and that is the list the topic "1" adapter
                    // displays.
                    daAnList = new ArrayList<>();
                    // A question without options is still announced by broadcast with its page and
                    // number, and is given an empty option list.
                    if (ValidationUtils.isEmpty(englishPaperBeanArrayList.get(i).getOptions())) {

                        Intent intent = new Intent("com.torvero.lzzs.DAAN_MYBROADCAST");
                        intent.putExtra("page", page);
                        intent.putExtra("timu",englishPaperBeanArrayList.get(i).getNumber());
                        intent.putExtra("daan","123");
                        intent.putExtra("msg","");
                        intent.putExtra("tiaozhuan","");
                        getActivity().sendBroadcast(intent);
                        englishPaperBeanArrayList.get(i).setAllBeanList(daAnList);

                    } else {
                        String allData = englishPaperBeanArrayList.get(i).getOptions();
                        // The regex matches the literal separator |+!, so "x|+!y|+!z" yields three
                        // options with ids A, B and C, each tagged with the topic and the question
                        // number.
                        String[] split = allData.split("\\|\\+!");
                        for (int j = 0; j < split.length; j++) {
                            AllBean allBean = new AllBean();
                            allBean.setTitle(split[j]);
                            allBean.setId(xuanxiang[j]);
                            allBean.setTheTopic(papersBean.getTheTopic());
                            allBean.setNumber(englishPaperBeanArrayList.get(i).getNumber());
                            daAnList.add(allBean);
                        }
                        englishPaperBeanArrayList.get(i).setAllBeanList(daAnList);
                    }
                }

            }
        } else {
            // Only one list is restored and the other stays null, which the branches below
            // tolerate, because each topic reads only its own list.
            if (savedInstanceStateListOne != null) {
                daAnList = savedInstanceStateListOne;
            } else {
                englishPaperBeanArrayList = savedInstanceStateListTwo;
            }
        }
        if (papersBean.getTheTopic().equals("1")) {
            dati_mSrv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            dati_mSrv.setRefreshEnabled(false);
            dati_mSrv.setLoadMoreEnabled(false);
            duoxuanti.setVisibility(View.GONE);
            dati_mSrv.setVisibility(View.VISIBLE);
            b19_datikaAdapter = new B19_DatikaAdapter(getActivity(), daAnList, 1, page);
            dati_mSrv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
            dati_mSrv.setAdapter(b19_datikaAdapter);
        } else if (papersBean.getTheTopic().equals("2")) {
            duoxuanti.setVisibility(View.GONE);
            dati_mSrv.setVisibility(View.GONE);
        } else {
            duoxuanti.setVisibility(View.VISIBLE);
            dati_mSrv.setVisibility(View.GONE);
            engEXAdapter = new EngEXAdapter(englishPaperBeanArrayList, getActivity(), page, papersBean.getTheTopic());
            mEpan.setGroupIndicator(null);
            mEpan.setAdapter(engEXAdapter);
            // Expands each question group at once; the listener below keeps them open by consuming
            // every group click.
            for (int j = 0; j < englishPaperBeanArrayList.size(); j++) {
                mEpan.expandGroup(j);
            }
            mEpan.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    // groups stay expanded
                    return true;
                }
            });
        }
    }

    @Override
    protected void initData() {
        webview.getSettings().setJavaScriptEnabled(true);  //支持js
        // Pinch zoom is allowed while the on-screen zoom buttons stay hidden.
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);// 滚动条风格，为0就是不给滚动条留空间，滚动条覆盖在网页上
        //设置编码
        webview.getSettings().setDefaultTextEncodingName("UTF-8");
        //允许加载网络图片
        webview.getSettings().setBlockNetworkImage(false);
        // Mixed-content mode exists only from API 21; it lets http resources load inside the
        // rendered page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Relies on the colour and font fields set in initView, because getNewContent writes them
        // into the body style.
        if ( papersBean.getTheTopic().equals("1") ||papersBean.getTheTopic().equals("2") || papersBean.getTheTopic().equals("5") || papersBean.getTheTopic().equals("6")) {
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
    }

    /**
     * Parses the HTML with jsoup, replaces the body's style attribute with background, text
     * colour, font size and word-breaking rules, and makes each image fill the width with
     * proportional height; for example, with beijingshe set to "#2d2d2d" the body gets
     * background-color:#2d2d2d.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Element bodys = doc.body();

        bodys.attr("style", "background-color:"+beijingshe+";color:"+zitiyanshe+";font-size:"+zitisizi+";word-break:break-all;word-wrap:break-word;");
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the bean and page as soon as arguments arrive, which lets the later lifecycle
        // methods use them without checks.
        papersBean = (EnglishPaperBean) args.getSerializable("fragment");
        page = args.getString("page");
    }

    @OnClick({R.id.type_fl, R.id.leibie})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.type_fl:
                // Panel shown: play the downward animation, slide type_fl in from minus its own Y
                // offset, switch the arrow and label text, then hide the panel.
                if (status == true) {
                    Animation pop_enter_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.top_to_bottom);
                    dati_ll.startAnimation(pop_enter_anim);
                    // getY is the position within the parent in pixels, truncated here, so a bar
                    // at 640.5 gives a distance of -640.
                    int contentViewHeight = (int) type_fl.getY();
                    Log.i("cj---->"+ "height", "contentview height=" +
                            contentViewHeight);
                    int distance = -contentViewHeight;
                    Log.i("cj---->"+" height", "fromYDelta=" + distance);
                    // 设置动画

                    type_fl.startAnimation(AnimationUtil.createInAnimation(getActivity(), distance));
                    jiantou.setBackgroundResource(R.mipmap.b13_uparrow);
                    type.setText("展开");
                    dati_ll.setVisibility(View.GONE);
                } else {
                    // Panel hidden: both views share one upward animation object before the panel
                    // becomes visible.
                    Animation pop_enter_anim = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
                    dati_ll.startAnimation(pop_enter_anim);
                    type_fl.startAnimation(pop_enter_anim);
                    jiantou.setBackgroundResource(R.mipmap.b15_downdrrow);
                    type.setText("收起");
                    dati_ll.setVisibility(View.VISIBLE);
                }
                // Toggled after either branch, so the next tap takes the other one.
                status = !status;
                break;
            case R.id.leibie:
                // The label is hidden and faded out; nothing in this class shows it again until
                // initView runs.
                leibie.setEnabled(false);
                leibie.setVisibility(View.GONE);
                Animation alphaAnimation = AnimationUtil.createAlphaAnimation(getActivity());
                leibie.startAnimation(alphaAnimation);
                leibie.setEnabled(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView on the same activity.
        getActivity().unregisterReceiver(cjReceiver);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Topic "2" has no adapter, so nothing is saved, and a later restore falls back to
        // rebuilding from the bean.
        if (papersBean.getTheTopic().equals("2")){

        }else {
            if (papersBean.getTheTopic().equals("1")) {
                // The cast requires the adapter's list to be Serializable, or the bundle cannot
                // hold it.
                outState.putSerializable("data", (Serializable) b19_datikaAdapter.getData());
            } else {
                outState.putSerializable("data", (Serializable) engEXAdapter.getList());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restored lists are stored before delegating to super.onCreateView, so they are already
        // in place for the view setup that follows.
        if (savedInstanceState != null) {
            if (papersBean.getTheTopic().equals("1")) {
                savedInstanceStateListOne = (List<AllBean>) savedInstanceState.getSerializable("data");

            } else {
                savedInstanceStateListTwo = (List<EnglishPaperBean>) savedInstanceState.getSerializable("data");
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
