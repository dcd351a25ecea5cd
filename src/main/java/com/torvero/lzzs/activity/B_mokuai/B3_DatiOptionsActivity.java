/*
 * Runs a timed answering session over one paper. initViews reads the "sort" extra and requests
 * either the englishPaper list (sort "2") or the library papers. success then builds one ViewPager
 * fragment per item and starts the timer shown in time. Answers arrive as broadcasts, through
 * CjReceiver, into mHandler, which stores a DananBean per question in map and may move the pager.
 * When every question has an entry, when the user swipes past the last page twice, or when
 * img_center is tapped, goEnNext or goNext turn map and the elapsed time into JSON and open the
 * answer-card screen. Every branch tests sort again because only the list matching it is ever
 * allocated.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.UMShareAPI;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.adapter.PageFragmentAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AllBean;
import com.torvero.lzzs.bean.DananBean;
import com.torvero.lzzs.bean.EnglishPaperBean;
import com.torvero.lzzs.bean.LibraryBean;
import com.torvero.lzzs.bean.PapersBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.fragment.B3_DetiOptions.B17_EnglishOptionFragment;
import com.torvero.lzzs.fragment.B3_DetiOptions.B3_DetiOptionFragment;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.internet.NetWorkDataProcessingCallBack;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.MyTimeAsyncTaskFormat;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself on its own pager in initViewPager, so the page label and the swipe-past-end
 * check follow the current item.
 */
public class B3_DatiOptionsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.vpList)
    ViewPager vpList;

    private List<Fragment> fragmentList;//片段集合
    private PageFragmentAdapter adapter = null;
    private String pid;
    private CjReceiver cjReceiver;
    private List<PapersBean> shitiList;
    private List<EnglishPaperBean> englishPaperBeanList;
    private String sort;
    /**
     * Collect state of the current item, read when the popup opens; the collect callback flips it
     * after it updates the icon and the bean.
     */
    private boolean typeCollect;
    /**
     * Set to 1 or 2 from isDay each time the popup opens; the day and night buttons act only when
     * it differs from their own value.
     */
    private int moshi;
    /**
     * Raw "count" string from the englishPaper reply, later passed to Integer.parseInt, which
     * throws if it is null or not a whole number.
     */
    private String count;
    /**
     * Answers keyed by question: by timu when sort is "2", by page otherwise. A second answer to
     * the same key replaces the first, so map.size() counts distinct answered questions. No shown
     * code clears it.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * One entry per sub-question across all papers, built in success; the handler indexes it with
     * a 1-based timu.
     */
    private List<AllBean> pageList;
    @Bind(R.id.activity_b3_dati_options)
    LinearLayout activity_b3_dati_options;
    @Bind(R.id.title_bar)
    LinearLayout title_bar;

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_b3_dati_options;
    }

    @Override
    protected void initViews() {
        // The receiver wraps mHandler, and onDestroy unregisters it, so the two calls stay paired.
        cjReceiver = new CjReceiver(mHandler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.torvero.lzzs.DAAN_MYBROADCAST");
        registerReceiver(cjReceiver, filter);

        // getExtras() must be non-null and must hold "sort", or this method and every later
        // sort.equals call throws.
        pid = getIntent().getExtras().getString("pid");
        sort = getIntent().getExtras().getString("sort");
        fragmentList = new ArrayList<>();
        // The loading dialog stays up until success or fail dismisses it.
        showDialog(getResources().getString(R.string.loading));
        // Only the list for the chosen sort is created; the other stays null for the life of the
        // activity.
        if (sort.equals("2")) {
            englishPaperBeanList = new ArrayList<>();
            HttpHelper.englishPaper(pid, this, this);
        } else {
            shitiList = new ArrayList<>();
            HttpHelper.library(pid, this, this);
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Counts idle states reached on the last page. It resets whenever the pager settles, so it
     * passes 1 only after a drag that could not move past the end.
     */
    private int lastIntoCount;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (sort.equals("2")) {
            // The label is 1-based: position 0 of 12 items shows "1/12".
            num.setText((position + 1) + "/" + englishPaperBeanList.size());
        } else {
            num.setText((position + 1) + "/" + shitiList.size());
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0 and 2 are ViewPager's idle and settling states. Reaching the last page by a swipe
        // gives settling (reset to 0) and then idle (1). A further drag past the end only goes
        // idle again (2), which opens the answer card.
        switch (state) {
            case 0:
                if (sort.equals("2")) {
                    if (vpList.getCurrentItem() == (englishPaperBeanList.size() - 1)) {
                        lastIntoCount++;
                    }
                } else {
                    if (vpList.getCurrentItem() == (shitiList.size() - 1)) {
                        lastIntoCount++;
                    }
                }
                break;
            case 2:
                lastIntoCount = 0;

                break;
        }
        // The counter is not reset after it fires, so each later idle on the last page triggers
        // again until a settle resets it.
        if (lastIntoCount > 1 && state == 0) {
            if (sort.equals("2")) {
                goEnNext();
            } else {
                goNext();
            }
        }

    }

    @Override
    protected void success(JSONObject jsonObject, String s, boolean b) {
        // Clearing first means a repeated reply rebuilds the pages instead of adding to them.
        fragmentList.clear();
        switch (s) {
            case "/Writting/library":
                shitiList.clear();
                try {
                    // The data string is parsed as one LibraryBean whose papers fill shitiList; an
                    // empty bean leaves the list and the pager empty.
                    LibraryBean libraryBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), LibraryBean.class);
                    if (!ValidationUtils.isEmpty(libraryBean)) {
                        shitiList.addAll(libraryBean.getPapers());
                        num.setText("1/" + shitiList.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/Writting/englishPaper":
                englishPaperBeanList.clear();
                try {
                    count = jsonObject.getString("count");
                    // Example of the page list built below: papers with 3, none and 2
                    // sub-questions give numbers "0","0","0","1","2","2", six entries.
                    List<EnglishPaperBean> englishPaperBeanLists = ParseUtils.parseJsonArray(jsonObject.getString("data"), EnglishPaperBean.class);
                    if (englishPaperBeanLists.size() > 0) {
                        englishPaperBeanList.addAll(englishPaperBeanLists);
                        pageList = new ArrayList<>();
                        for (int j = 0; j < englishPaperBeanList.size(); j++) {
                            if (englishPaperBeanList.get(j).getList() != null) {
                                for (int i = 0; i < englishPaperBeanList.get(j).getList().size(); i++) {
                                    AllBean allBean = new AllBean();
                                    // The number is the 0-based index of the parent paper, not of
                                    // the sub-question.
                                    allBean.setNumber(j + "");
                                    allBean.setCid(((EnglishPaperBean) englishPaperBeanList.get(j).getList().get(i)).getCid());
                                    Log.e("sucsdsddscess: ",j+"Cid"+((EnglishPaperBean) englishPaperBeanList.get(j).getList().get(i)).getCid() );
                                    pageList.add(allBean);
                                }
                            }else{
                                // A paper with no sub-list still takes one slot, with an empty
                                // cid, so later papers keep their positions in pageList.
                                AllBean allBean = new AllBean();
                                allBean.setNumber(j + "");
                                allBean.setCid("");
                                pageList.add(allBean);
                            }

                        }
                        Log.e("successsdhsbdhbd: ",pageList.toString() );

                        num.setText("1/" + englishPaperBeanList.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // This runs even when parsing failed and leaves an empty pager. The timer task is created
        // only here, which is why goNext and goEnNext return early while it is null.
        initViewPager();
        myTimeAsyncTask = new MyTimeAsyncTaskFormat(time, 0);
        myTimeAsyncTask.execute(1000);
        dismiss();
    }

    @Override
    protected void fail(String s, String s1, JSONObject jsonObject) {
        // Closes the loading dialog and shows the second argument as a long toast; the pager and
        // timer are not set up.
        dismiss();
        DialogUtils.showLongToast(this, s1);
    }

    /**
     * Start values kept until the first valid broadcast replaces them.
     */
    String page = "1";
    String daan = "";
    private String timu;
    private String cid;
    /**
     * 接收答题广播，记录答案并处理翻页与交卷
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages whose arg1 is 1 are handled; the Intent travels in msg.obj.
            switch (msg.arg1) {
                case 1:
                    Intent intent = (Intent) msg.obj;
                    Bundle extras = intent != null ? intent.getExtras() : null;
                    if (extras == null) {
                        break;
                    }
                    String pageExtra = extras.getString("page");
                    String daanExtra = extras.getString("daan");
                    String str3 = extras.getString("msg");
                    String tiaozhuan = extras.getString("tiaozhuan");
                    // "msg" and "tiaozhuan" must both be present. An empty "msg" means stay on the
                    // current page, and an empty "tiaozhuan" means no jump and no automatic
                    // finish.
                    if (str3 == null || tiaozhuan == null) {
                        break;
                    }
                    if (sort.equals("2")) {
                        String timuExtra = extras.getString("timu");
                        // timu is 1-based into pageList: timu "5" reads pageList.get(4). A missing
                        // or non-numeric value gives -1 and drops the message.
                        int timuIndex = parseIndex(timuExtra) - 1;
                        if (pageList == null || timuIndex < 0 || timuIndex >= pageList.size()) {
                            break;
                        }
                        timu = timuExtra;
                        Log.e("sfedfdfdfd: ", timu);
                        cid = pageList.get(timuIndex).getCid();
                        if (!tiaozhuan.equals("")) {
                            // tiaozhuan is used as a 0-based item with no subtraction. With 8
                            // papers, "3" selects item 3 and "8" is skipped.
                            int target = parseIndex(tiaozhuan);
                            if (target >= 0 && englishPaperBeanList.size() != target) {
                                vpList.setCurrentItem(target);
                            }
                        }
                    } else {
                        // page is 1-based into shitiList: "1" reads the cid of the first paper.
                        int pageIndex = parseIndex(pageExtra) - 1;
                        if (shitiList == null || pageIndex < 0 || pageIndex >= shitiList.size()) {
                            break;
                        }
                        cid = shitiList.get(pageIndex).getCid();
                        if (!tiaozhuan.equals("")) {
                            int target = parseIndex(tiaozhuan);
                            if (target >= 0 && shitiList.size() != target) {
                                vpList.setCurrentItem(target);
                            }
                        }
                    }
                    // page and daan change only after the checks above pass, so a rejected
                    // broadcast leaves the previous values.
                    page = pageExtra;
                    daan = daanExtra;
                    DananBean dananBean = new DananBean();
                    dananBean.setDaan(daan);
                    dananBean.setCid(cid);
                    // The sort "2" entry also carries the timu and is keyed by it; the other path
                    // keys by page.
                    if (sort.equals("2")) {
                        dananBean.setPage(page);
                        dananBean.setTimu(timu);
                        if (!timu.equals("")) {
                            map.put(timu, dananBean);
                        }
                    } else {
                        dananBean.setPage(page);
                        map.put(page, dananBean);
                    }
                    // A non-empty msg is a 1-based target page: "4" selects item 3, and a
                    // non-numeric value moves nothing.
                    if (!str3.equals("")) {
                        Log.e("onRecsdedfeive: ", str3);
                        int item = parseIndex(str3);
                        if (item >= 0) {
                            vpList.setCurrentItem(item - 1);
                        }
                    } else {
                        // Completion check: with 10 questions and 10 distinct keys stored, a
                        // broadcast with an empty msg and a non-empty tiaozhuan opens the answer
                        // card.
                        if (sort.equals("2")) {
                            if (map.size() == Integer.parseInt(count)) {
                                if (!tiaozhuan.equals("")) {
                                    goEnNext();
                                }
                            }
                        } else {
                            if (map.size() == shitiList.size()) {
                                if (!tiaozhuan.equals("")) {
                                    goNext();
                                }
                            }
                        }

                    }


                    break;
            }
        }
    };

    /**
     * Returns -1 for null or non-integer text, and callers reject negatives. Negative numerals
     * such as "-2" also parse to a negative and are rejected the same way.
     */
    private int parseIndex(String value) {
        if (value == null) {
            return -1;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Each fragment gets its bean under "fragment" and its 1-based position under "page",
        // which the handler later reads back from broadcasts.
        if (sort.equals("2")) {
            for (int i = 0; i < englishPaperBeanList.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("fragment", englishPaperBeanList.get(i));
                bundle.putString("page", (i + 1) + "");
                B17_EnglishOptionFragment fragment = new B17_EnglishOptionFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        } else {
            for (int i = 0; i < shitiList.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("fragment", shitiList.get(i));
                bundle.putString("page", (i + 1) + "");
                B3_DetiOptionFragment fragment = new B3_DetiOptionFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }

        // Each call builds a new adapter over fragmentList and adds this activity as a page
        // listener again.
        adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpList.setAdapter(adapter);
        vpList.addOnPageChangeListener(this);
    }

    //计时
    private MyTimeAsyncTaskFormat myTimeAsyncTask;

    @OnClick({R.id.header_iv_left, R.id.option, R.id.img_center})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow finishes at once, while the system back key needs two presses (see
            // onBackPressed).
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.option:
                //显示PopupWindow
                pullPopupWindow(view);
                break;
            case R.id.img_center:
                if (sort.equals("2")) {
                    goEnNext();
                } else {
                    goNext();
                }
                break;
        }
    }

    public void pullPopupWindow(View view) {
        // Returning on an empty list keeps the get(vpList.getCurrentItem()) calls below from
        // indexing an empty list.
        if (sort.equals("2") ? englishPaperBeanList.isEmpty() : shitiList.isEmpty()) {
            return;
        }
        View contentView = LayoutInflater.from(B3_DatiOptionsActivity.this).inflate(R.layout.item_option_layout, null);
        // The popup is four times the anchor's width: a 100 px anchor gives 400 px. The last
        // argument makes it focusable.
        final PopupWindow mPopupWindow = new PopupWindow(contentView, view.getWidth() * 8 / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(B3_DatiOptionsActivity.this, R.color.transparent_100));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimationCouti);
        CommonFunction.setAlpha(B3_DatiOptionsActivity.this, mPopupWindow);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        int width = outMetrics.widthPixels;
        // The x offset shifts the popup left in proportion to screen width: a 1080 px screen gives
        // -(1080*22/72) = -330.
        int i = -(width * 22 / 72);
        Log.e("pullPopupWindow: ", "" + i);
        Log.e("pullPopupWindow: ", "原始偏移量" + view.getWidth());
        Log.e("pullPopupWindow: ", "原始偏移量" + (width / 10));
        mPopupWindow.showAsDropDown(view, i, 0);

        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.option_collect_ll);
        LinearLayout ll2 = (LinearLayout) contentView.findViewById(R.id.option_share_ll);
        option_collect = (ImageView) contentView.findViewById(R.id.option_collect);
        TextView font12 = (TextView) contentView.findViewById(R.id.ziti1);
        TextView font14 = (TextView) contentView.findViewById(R.id.ziti2);
        TextView font16 = (TextView) contentView.findViewById(R.id.ziti3);
        TextView errros = (TextView) contentView.findViewById(R.id.errror);
        final TextView day = (TextView) contentView.findViewById(R.id.day);
        final TextView night = (TextView) contentView.findViewById(R.id.night);
        errros.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                /**
                 * 上报错题
                 * */
                if (sort.equals("2")) {
                    // Error reports send the paper's getId when sort is "2" and the item's getCid
                    // otherwise.
                    HttpHelper.errors(englishPaperBeanList.get(vpList.getCurrentItem()).getId(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject jsonObject, String s, boolean b) {
                            dismiss();
                            try {
                                DialogUtils.showLongToast(B3_DatiOptionsActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, B3_DatiOptionsActivity.this);
                } else {
                    HttpHelper.errors(shitiList.get(vpList.getCurrentItem()).getCid(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject jsonObject, String s, boolean b) {
                            dismiss();
                            try {
                                DialogUtils.showLongToast(B3_DatiOptionsActivity.this, jsonObject.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, B3_DatiOptionsActivity.this);
                }


            }
        });
        //收藏显示
        if (sort.equals("2")) {
            // The heart icon and typeCollect come from the current item's is_collect, where "1"
            // means collected.
            if (englishPaperBeanList.get(vpList.getCurrentItem()).getIs_collect().equals("1")) {
                option_collect.setImageResource(R.mipmap.a2_heart_sel);
                typeCollect = true;
            } else {
                option_collect.setImageResource(R.mipmap.a2_heart_nor);
                typeCollect = false;
            }
        } else {
            if (shitiList.get(vpList.getCurrentItem()).getIs_collect().equals("1")) {
                option_collect.setImageResource(R.mipmap.a2_heart_sel);
                typeCollect = true;
            } else {
                option_collect.setImageResource(R.mipmap.a2_heart_nor);
                typeCollect = false;
            }
        }
        //显示选中
        if (isDay) {
            day.setBackgroundResource(R.mipmap.b4_btn_left_sel);
            night.setBackgroundResource(R.mipmap.b4_btn_right_nor);
            moshi = 1;
        } else {
            day.setBackgroundResource(R.mipmap.b4_btn_left_nor);
            night.setBackgroundResource(R.mipmap.b4_btn_right_sel);
            moshi = 2;
        }
        // One Intent instance is reused for the font and mode broadcasts below.
        final Intent intent = new Intent("android.intent.action.HUANFU");
        /**
         * 设置界面字体监听
         */
        font12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the size under the "zititype" key and broadcasts the change; the popup
                // stays open so another size can be picked.
                CommonFunction.saveLoginInfo(B3_DatiOptionsActivity.this, "zititype", "12px");
                sendBroadcast(intent);
            }
        });
        font14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunction.saveLoginInfo(B3_DatiOptionsActivity.this, "zititype", "14px");
                sendBroadcast(intent);

            }
        });
        font16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunction.saveLoginInfo(B3_DatiOptionsActivity.this, "zititype", "16px");
                sendBroadcast(intent);
            }
        });
        /**
         * 设置模式监听
         */
        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Acts only when night mode was showing. moshi is not updated here, because the
                // popup is dismissed and the next popup reads isDay again.
                if (moshi != 1) {
                    sendBroadcast(intent);
                    setTheme(R.style.day);
                    isDay = true;
                    saveIsDay(true);
                    day.setBackgroundResource(R.mipmap.b4_btn_left_sel);
                    night.setBackgroundResource(R.mipmap.b4_btn_right_nor);
                    // The other screens held in static fields are recreated to pick up the theme;
                    // this screen only swaps its own backgrounds below.
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.recreate();
                    }
                    if (B2_Do_MathActivity.b2do_ac != null) {
                        B2_Do_MathActivity.b2do_ac.recreate();
                    }
                    activity_b3_dati_options.setBackgroundResource(R.color.bgcolor_day);
                    title_bar.setBackgroundResource(R.color.titlebg_day);
                }
                mPopupWindow.dismiss();
            }
        });
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (moshi != 2) {
                    sendBroadcast(intent);
                    setTheme(R.style.night);
                    saveIsDay(false);
                    isDay = false;
                    day.setBackgroundResource(R.mipmap.b4_btn_left_nor);
                    night.setBackgroundResource(R.mipmap.b4_btn_right_sel);
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.recreate();
                    }
                    if (B2_Do_MathActivity.b2do_ac != null) {
                        B2_Do_MathActivity.b2do_ac.recreate();
                    }
                    activity_b3_dati_options.setBackgroundResource(R.color.bgcolor_night);
                    title_bar.setBackgroundResource(R.color.titlebg_night);
                }
                mPopupWindow.dismiss();
            }
        });


        // The response content is never read: any callback toggles the icon, the current bean's
        // is_collect and typeCollect. The popup stays open.
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                /**
                 * 收藏
                 * */
                if (sort.equals("2")) {
                    HttpHelper.collect(sort, englishPaperBeanList.get(vpList.getCurrentItem()).getId(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject jsonObject, String s, boolean b) {
                            // The bean changed is the one at the pager's current item when the
                            // reply arrives, not necessarily the one shown when the tap happened.
                            if (!typeCollect) {
                                option_collect.setImageResource(R.mipmap.a2_heart_sel);
                                if (sort.equals("2")) {
                                    englishPaperBeanList.get(vpList.getCurrentItem()).setIs_collect("1");
                                } else {
                                    shitiList.get(vpList.getCurrentItem()).setIs_collect("1");
                                }
                            } else {
                                option_collect.setImageResource(R.mipmap.a2_heart_nor);
                                if (sort.equals("2")) {
                                    englishPaperBeanList.get(vpList.getCurrentItem()).setIs_collect("0");
                                } else {
                                    shitiList.get(vpList.getCurrentItem()).setIs_collect("0");
                                }
                            }
                            typeCollect = !typeCollect;
                        }
                    }, B3_DatiOptionsActivity.this);
                } else {
                    HttpHelper.collect(sort, shitiList.get(vpList.getCurrentItem()).getCid(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject jsonObject, String s, boolean b) {
                            if (!typeCollect) {
                                option_collect.setImageResource(R.mipmap.a2_heart_sel);
                                if (sort.equals("2")) {
                                    englishPaperBeanList.get(vpList.getCurrentItem()).setIs_collect("1");
                                } else {
                                    shitiList.get(vpList.getCurrentItem()).setIs_collect("1");
                                }
                            } else {
                                option_collect.setImageResource(R.mipmap.a2_heart_nor);
                                if (sort.equals("2")) {
                                    englishPaperBeanList.get(vpList.getCurrentItem()).setIs_collect("0");
                                } else {
                                    shitiList.get(vpList.getCurrentItem()).setIs_collect("0");
                                }
                            }
                            typeCollect = !typeCollect;
                        }
                    }, B3_DatiOptionsActivity.this);
                }
            }
        });
        // Share uses the item's getId for both sorts, then reads "url", "data.title" and
        // "data.description" from the reply. A missing key is caught after the dialog is already
        // dismissed.
        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mPopupWindow.dismiss();
                /**
                 * 分享
                 * */
                showDialog(getResources().getString(R.string.loading));
                if (!sort.equals("2")) {
                    HttpHelper.share(sort, shitiList.get(vpList.getCurrentItem()).getId(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject jsonObject, String s, boolean b) {
                            dismiss();
                            try {
                                String url = jsonObject.getString("url");
                                String title = jsonObject.getJSONObject("data").getString("title");
                                String description = jsonObject.getJSONObject("data").getString("description");
                                DialogUtils.shareU(B3_DatiOptionsActivity.this, url, title, description);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, B3_DatiOptionsActivity.this);
                } else {
                    HttpHelper.share(sort, englishPaperBeanList.get(vpList.getCurrentItem()).getId(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject jsonObject, String s, boolean b) {
                            dismiss();
                            try {
                                String url = jsonObject.getString("url");
                                String title = jsonObject.getJSONObject("data").getString("title");
                                String description = jsonObject.getJSONObject("data").getString("description");
                                DialogUtils.shareU(B3_DatiOptionsActivity.this, url, title, description);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, B3_DatiOptionsActivity.this);
                }
            }
        });


    }

    private ImageView option_collect;

    /**
     * 将结果转交给分享组件
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI so a share started from the popup can finish.
        UMShareAPI.get(B3_DatiOptionsActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and the receiver unregistered before super.onDestroy.
        if (myTimeAsyncTask != null) {
            myTimeAsyncTask.cancel(true);
        }
        unregisterReceiver(cjReceiver);
        super.onDestroy();
    }

    /**
     * 英语下一步，组装答案后跳转答题卡
     * "sort": 分类
     * "sid": 试卷ID
     * "whenTime": 用时
     * "answers": [{
     * "cid": 试题ID
     * "number": 题号
     * "answer": 答案
     * "page": 页码
     * }]
     */

    private void goEnNext() {
        // Needs a loaded list and a started timer; without them there is no sort, sid or time to
        // send.
        if (englishPaperBeanList.isEmpty() || myTimeAsyncTask == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sort", englishPaperBeanList.get(0).getSort());
            jsonObject.put("sid", englishPaperBeanList.get(0).getPaperId());
            jsonObject.put("whenTime", myTimeAsyncTask.getTime());
            JSONArray jsonArray = new JSONArray();
            // map is a HashMap, so the answers array is in no set order, not sorted by question
            // number.
            for (String key : map.keySet()) {
                DananBean dananBean = (DananBean) map.get(key);
                JSONObject object = new JSONObject();
                object.put("cid", dananBean.getCid());
                object.put("number", dananBean.getTimu());
                object.put("answer", dananBean.getDaan());
                object.put("page", dananBean.getPage());
                jsonArray.put(object);
            }
            jsonObject.put("answers", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("goEnNext---cj: ", jsonObject.toString());
        // count and pageList go to the answer card along with the JSON, and count is parsed here.
        UIController.toB7_DatikaActivity(this, jsonObject.toString(), Integer.parseInt(count),pageList);
    }

    /**
     * 正常下一步，组装答案后跳转答题卡
     * "sort": 分类
     * "sid": 试卷ID
     * "whenTime": 用时
     * "answers": [{
     * "cid": 试题ID
     * "number": 题号
     * "answer": 答案
     * }]
     */
    private void goNext() {
        // Same guard as goEnNext, applied to shitiList.
        if (shitiList.isEmpty() || myTimeAsyncTask == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sort", shitiList.get(0).getSort());
            jsonObject.put("sid", shitiList.get(0).getPaperId());
            jsonObject.put("whenTime", myTimeAsyncTask.getTime());
            JSONArray jsonArray = new JSONArray();
            for (String key : map.keySet()) {
                DananBean dananBean = (DananBean) map.get(key);
                JSONObject object = new JSONObject();
                object.put("cid", dananBean.getCid());
                // In this path the page string serves as the question number.
                object.put("number", dananBean.getPage());
                object.put("answer", dananBean.getDaan());
                jsonArray.put(object);
            }
            jsonObject.put("answers", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The total passed on is the number of pages built, one per item in shitiList.
        UIController.toB6_DatikaActivity(this, jsonObject.toString(), fragmentList.size());
    }

    private long mPressedTime = 0;

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();

        // The first press shows a toast and records the time; a second press within 2000 ms
        // finishes. With presses at 0 ms and 1500 ms the screen closes, while a second press at
        // 2500 ms only shows the toast again.
        if ((mNowTime - mPressedTime) > 2000) {
            DialogUtils.showLongToast(this,"您正在做题中，再按一次关闭做题");
            mPressedTime = mNowTime;
        } else {
            //关闭做题
            finish();
        }
    }
}
