/*
 * Shows the analysis of one paper as a swipeable ViewPager, with one fragment per question.
 * initViews reads leibie, sheetid and judge from the launching Intent, shows a loading dialog and
 * requests the data through HttpHelper. success parses the reply by request path into
 * englishPaperBeanList (when leibie is "2") or shitiList, then builds the pager and closes the
 * dialog. Later code picks between the two lists with the same leibie test, and initViews creates
 * only the list that test will pick. The option button opens a popup for font size, day/night
 * theme, collect, error report and share, each acting on the page vpList currently shows; a second
 * idle scroll on the last page opens B10_LookEndActivity.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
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
import com.torvero.lzzs.activity.D_mokuai.D10_DoingRecordActivity;
import com.torvero.lzzs.activity.D_mokuai.D10_Doing_DetailsActivity;
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.adapter.PageFragmentAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.EnglishPaperBean;
import com.torvero.lzzs.bean.JiexiBean;
import com.torvero.lzzs.bean.Library2Bean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.fragment.B3_DetiOptions.B17_EnglishJiexiFragment;
import com.torvero.lzzs.fragment.B3_DetiOptions.B8_JiexiFragment;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.internet.NetWorkDataProcessingCallBack;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 解析

public class B8_JieXiActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.img_center)
    ImageView img_center;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.vpList)
    ViewPager vpList;
    /**
     * Background of the whole screen. The day and night buttons recolor it directly, because this
     * activity is not recreated on a theme switch.
     */
    @Bind(R.id.activity_b3_dati_options)
    LinearLayout activity_b3_dati_options;//白天黑夜
    /**
     * Recolored together with activity_b3_dati_options whenever the theme is switched from the
     * popup.
     */
    @Bind(R.id.title_bar)
    LinearLayout title_bar;//标题栏
    /**
     * Picks the data set. "2" selects englishPaperBeanList, EnglishPaperBean items and
     * B17_EnglishJiexiFragment pages; any other value selects shitiList and B8_JiexiFragment
     * pages.
     */
    private String leibie;
    private String sheetid;//试卷id
    /**
     * For leibie "2", a value of "2" chooses engWrong over engAnalyze; otherwise it is passed to
     * analyze unchanged.
     */
    private String judge;
    /**
     * Theme state captured when the popup opens, 1 for day and 2 for night. The day and night
     * buttons act only when it differs from their own value, so tapping the active mode just
     * closes the popup.
     */
    private int moshi;
    /**
     * Pages for vpList, rebuilt from the selected list in initViewPager so that page i shows item
     * i.
     */
    private List<Fragment> fragmentList;
    private List<EnglishPaperBean> englishPaperBeanList;//英语
    /**
     * Created only when leibie isn't "2"; otherwise it stays null.
     */
    private List<JiexiBean> shitiList;

    private PageFragmentAdapter adapter = null;
    /**
     * Set from the current item's is_collect each time the popup opens, then flipped by every
     * collect response. It decides which way the next response toggles the icon and the item.
     */
    private boolean typeCollect; //false 未收藏    true 已收藏
    /**
     * Counts idle scroll states reached on the last page since the last settling state; it is read
     * by onPageScrollStateChanged.
     */
    private int lastIntoCount;//最后一页进入该页面次数  （当划动到最后一页时）

    @Override
    protected int getContentViewId() {
        return R.layout.activity_b8_jiexi_options;
    }

    @Override
    protected void beforeView() {
    }

    /**
     * Requires the Intent to carry leibie, sheetid and judge as string extras. The loading dialog
     * shown here stays up until success or fail closes it.
     */
    @Override
    protected void initViews() {
        img_center.setVisibility(View.GONE);
        leibie = getIntent().getExtras().getString("leibie");
        sheetid = getIntent().getExtras().getString("sheetid");
        judge = getIntent().getExtras().getString("judge");
        fragmentList = new ArrayList<>();
        showDialog(getResources().getString(R.string.loading));

        // Only the list for this leibie is created, and that is the list success later fills.
        switch (leibie) {
            case "2":
                englishPaperBeanList = new ArrayList<>();
                if (judge.equals("2")) {
                    HttpHelper.engWrong(sheetid, this, this);
                } else {
                    HttpHelper.engAnalyze(sheetid, this, this);
                }
                break;
            default:
                shitiList = new ArrayList<>();
                Log.e("initViews1123: ", sheetid);
                Log.e("initViews1123: ", judge);
                HttpHelper.analyze(sheetid, judge, this, this);
                break;
        }
    }

    @Override
    protected void initDatas() {

    }

    /**
     * Routes the reply by request path. Each branch clears the old list, copies the parsed items
     * in and sets the counter to "1/N", so 12 items read "1/12". If parsing throws JSONException
     * or the data is empty, the list stays empty and the pager is still rebuilt, with zero pages.
     */
    @Override
    protected void success(JSONObject jsonObject, String path, boolean show) {
        switch (path) {
            case "/Writting/analyze":
                shitiList.clear();
                fragmentList.clear();
                try {
                    // The data string is parsed into one Library2Bean whose getPapers supplies the
                    // questions; the English paths parse a JSON array instead.
                    Library2Bean library2Bean = ParseUtils.parseJsonObject(jsonObject.getString("data"), Library2Bean.class);
                    if (!ValidationUtils.isEmpty(library2Bean)) {
                        shitiList.addAll(library2Bean.getPapers());
                        num.setText("1/" + shitiList.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/Writting/engAnalyze":
                englishPaperBeanList.clear();
                try {
                    List<EnglishPaperBean> englishPapers = ParseUtils.parseJsonArray(jsonObject.getString("data"), EnglishPaperBean.class);
                    if (englishPapers.size() > 0) {
                        englishPaperBeanList.addAll(englishPapers);
                        num.setText("1/" + englishPaperBeanList.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Handled exactly like engAnalyze; only the request that produced the reply differs.
            case "/Writting/engWrong":
                englishPaperBeanList.clear();
                try {
                    List<EnglishPaperBean> englishPapers = ParseUtils.parseJsonArray(jsonObject.getString("data"), EnglishPaperBean.class);
                    if (englishPapers.size() > 0) {
                        englishPaperBeanList.addAll(englishPapers);
                        num.setText("1/" + englishPaperBeanList.size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs after every branch and for unmatched paths too, so a parsed reply always rebuilds
        // the pager before the dialog closes.
        initViewPager();
        dismiss();
    }

    @Override
    protected void fail(String path, String msg, JSONObject show) {
        // The pager and lists are left as they were; only the message is shown, as a long toast.
        dismiss();
        DialogUtils.showLongToast(this, msg);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    //viewpager的adapter
    private void initViewPager() {
        // Rebuilds every page from scratch. Each item goes into a Bundle under "fragment", with
        // its 1-based page number as the string "page", so item 0 gets "1". A new
        // PageFragmentAdapter then replaces any earlier one.
        fragmentList.clear();
        if (leibie.equals("2")) {
            for (int i = 0; i < englishPaperBeanList.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("fragment", englishPaperBeanList.get(i));
                bundle.putString("page", (i + 1) + "");//页码
                B17_EnglishJiexiFragment fragment = new B17_EnglishJiexiFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        } else {
            for (int i = 0; i < shitiList.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("fragment", shitiList.get(i));
                bundle.putString("page", (i + 1) + "");//页码
                B8_JiexiFragment fragment = new B8_JiexiFragment();
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
        }
        adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpList.setAdapter(adapter);
        vpList.addOnPageChangeListener(this);
    }

    @OnClick({R.id.img_center, R.id.header_iv_left, R.id.option})
    public void onClick(View view) {
        // header_iv_left closes the screen and option opens the popup anchored to that button.
        switch (view.getId()) {
            case R.id.option:
                pullPopupWindow(view);
                break;
            case R.id.header_iv_left:
                finish();
                break;
        }
    }

    /**
     * Builds a new popup on every call. It reads the current page's collect state into typeCollect
     * and the isDay flag into moshi, then wires each option. Every action reads
     * vpList.getCurrentItem() when it runs, so it targets whatever page is showing at that moment.
     */
    public void pullPopupWindow(View view) {
        // Returns early while the selected list is empty, since the code below indexes it by the
        // current page. This also covers a tap before the data has arrived, because initViews
        // creates the list empty.
        if (leibie.equals("2") ? englishPaperBeanList.isEmpty() : shitiList.isEmpty()) {
            return;
        }
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_option_layout, null);
        // The popup is four times the anchor's width (8 * w / 2, so a 40 px button gives 160 px),
        // wraps its height and takes focus.
        final PopupWindow mPopupWindow = new PopupWindow(inflate, 8 * view.getWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The background is set together with outside-touchable so that a tap outside the popup
        // closes it.
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimationCouti);  // 设置窗口进出动画效果
        CommonFunction.setAlpha(this, mPopupWindow);
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Shifts the popup left by 22/72 of the screen width: on a 1080 px wide screen, -22 * 1080
        // / 72 = -330 px.
        mPopupWindow.showAsDropDown(view, -22 * widthPixels / 72, 0);
        // These views are looked up in the inflated popup layout, not in the activity's own
        // layout.
        LinearLayout collect = (LinearLayout) inflate.findViewById(R.id.option_collect_ll);// 收藏
        LinearLayout option_share_ll = (LinearLayout) inflate.findViewById(R.id.option_share_ll);// 分享
        final ImageView option_collect = (ImageView) inflate.findViewById(R.id.option_collect);
        TextView ziti1 = (TextView) inflate.findViewById(R.id.ziti1);
        TextView ziti2 = (TextView) inflate.findViewById(R.id.ziti2);
        TextView ziti3 = (TextView) inflate.findViewById(R.id.ziti3);
        TextView day = (TextView) inflate.findViewById(R.id.day);
        TextView night = (TextView) inflate.findViewById(R.id.night);
        TextView errror = (TextView) inflate.findViewById(R.id.errror);
        //判断是否收藏
        switch (leibie) {
            case "2":
                // Only the exact string "1" counts as collected; any other value shows the empty
                // heart.
                if (englishPaperBeanList.get(vpList.getCurrentItem()).getIs_collect().equals("1")) {
                    option_collect.setImageResource(R.mipmap.a2_heart_sel);
                    typeCollect = true;
                } else {
                    option_collect.setImageResource(R.mipmap.a2_heart_nor);
                    typeCollect = false;
                }
                break;
            default:
                if (shitiList.get(vpList.getCurrentItem()).getIs_collect().equals("1")) {
                    option_collect.setImageResource(R.mipmap.a2_heart_sel);
                    typeCollect = true;
                } else {
                    option_collect.setImageResource(R.mipmap.a2_heart_nor);
                    typeCollect = false;
                }
                break;
        }

        // 判断是白天还是黑夜模式
        if (isDay) {
            day.setBackgroundResource(R.mipmap.b4_btn_left_sel);
            night.setBackgroundResource(R.mipmap.b4_btn_right_nor);
            moshi = 1;
        } else {
            day.setBackgroundResource(R.mipmap.b4_btn_left_nor);
            night.setBackgroundResource(R.mipmap.b4_btn_right_sel);
            moshi = 2;
        }

        // One Intent with action android.intent.action.HUANFU is shared by the font and theme
        // buttons, each of which sends it after changing its setting.
        final Intent intent = new Intent("android.intent.action.HUANFU");
        //12px
        ziti1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The font buttons store "12px", "14px" or "16px" under the key "zititype" and
                // leave the popup open.
                CommonFunction.saveLoginInfo(B8_JieXiActivity.this, "zititype", "12px");
                sendBroadcast(intent);
            }
        });
        //14px
        ziti2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.saveLoginInfo(B8_JieXiActivity.this, "zititype", "14px");
                sendBroadcast(intent);
            }
        });
        //16px
        ziti3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.saveLoginInfo(B8_JieXiActivity.this, "zititype", "16px");
                sendBroadcast(intent);
            }
        });

        // 白天按钮
        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The theme is applied and persisted, then each other screen held in a static
                // field that is non-null is recreated to pick it up. setTheme does not repaint
                // this screen's already inflated views, so its background and title bar are
                // recolored by hand.
                if (moshi != 1) {
                    sendBroadcast(intent);
                    setTheme(R.style.day);
                    isDay = true;
                    saveIsDay(true);
                    day.setBackgroundResource(R.mipmap.b4_btn_left_sel);
                    night.setBackgroundResource(R.mipmap.b4_btn_right_nor);
                    // 切换D10列表练习列表界面主题
                    if (D10_DoingRecordActivity.d10_Ac != null) {
                        D10_DoingRecordActivity.d10_Ac.recreate();
                    }
                    if (D10_Doing_DetailsActivity.d10_AcDe != null) {
                        D10_Doing_DetailsActivity.d10_AcDe.recreate();
                    }
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.recreate();
                    }
                    //B2 做题主页
                    if (B2_Do_MathActivity.b2do_ac != null) {
                        B2_Do_MathActivity.b2do_ac.recreate();
                    }
                    if (B7_GradeActivity.b7_gra != null) {
                        B7_GradeActivity.b7_gra.recreate();
                    }
                    activity_b3_dati_options.setBackgroundResource(R.color.bgcolor_day);
                    title_bar.setBackgroundResource(R.color.titlebg_day);
                }
                mPopupWindow.dismiss();
            }
        });
        // 夜间按钮
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the day button, using the night style and colors and setting isDay to
                // false.
                if (moshi != 2) {
                    sendBroadcast(intent);
                    setTheme(R.style.night);
                    saveIsDay(false);
                    isDay = false;
                    day.setBackgroundResource(R.mipmap.b4_btn_left_nor);
                    night.setBackgroundResource(R.mipmap.b4_btn_right_sel);
                    // 切换D10列表练习列表界面主题
                    if (D10_DoingRecordActivity.d10_Ac != null) {
                        D10_DoingRecordActivity.d10_Ac.recreate();
                    }
                    if (D10_Doing_DetailsActivity.d10_AcDe != null) {
                        D10_Doing_DetailsActivity.d10_AcDe.recreate();
                    }
                    if (MainActivity.mainActivity != null) {
                        MainActivity.mainActivity.recreate();
                    }
                    //B2 做题主页
                    if (B2_Do_MathActivity.b2do_ac != null) {
                        B2_Do_MathActivity.b2do_ac.recreate();
                    }
                    if (B7_GradeActivity.b7_gra != null) {
                        B7_GradeActivity.b7_gra.recreate();
                    }
                    activity_b3_dati_options.setBackgroundResource(R.color.bgcolor_night);
                    title_bar.setBackgroundResource(R.color.titlebg_night);
                }
                mPopupWindow.dismiss();

            }
        });

        // 收藏
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // English items are collected by getId and other items by getTid; the same split
                // is used for error reports and sharing.
                if (leibie.equals("2")) {
                    HttpHelper.collect(leibie, englishPaperBeanList.get(vpList.getCurrentItem()).getId(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject json, String lurl, boolean show) {
                            // The response body is not read; the icon, the item's is_collect and
                            // typeCollect are all toggled from typeCollect, and the page is read
                            // again when the response arrives. Example: an item with is_collect
                            // "0" opens the popup with typeCollect false, so the first response
                            // sets "1" and typeCollect true, and a second tap flips both back.
                            if (!typeCollect) {//未收藏->收藏
                                option_collect.setImageResource(R.mipmap.a2_heart_sel);
                                switch (leibie) {
                                    case "2":
                                        englishPaperBeanList.get(vpList.getCurrentItem()).setIs_collect("1");
                                        break;
                                    default:
                                        shitiList.get(vpList.getCurrentItem()).setIs_collect("1");
                                        break;
                                }
                            } else {//收藏->未收藏
                                option_collect.setImageResource(R.mipmap.a2_heart_nor);
                                switch (leibie) {
                                    case "2":
                                        englishPaperBeanList.get(vpList.getCurrentItem()).setIs_collect("0");
                                        break;
                                    default:
                                        shitiList.get(vpList.getCurrentItem()).setIs_collect("0");
                                        break;
                                }
                            }
                            typeCollect = !typeCollect;
                        }
                    }, B8_JieXiActivity.this);
                } else {
                    HttpHelper.collect(leibie, shitiList.get(vpList.getCurrentItem()).getTid(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject json, String lurl, boolean show) {
                            // Same toggle as the English branch, applied to the current shitiList
                            // item.
                            if (!typeCollect) {//未收藏->收藏
                                option_collect.setImageResource(R.mipmap.a2_heart_sel);
                                switch (leibie) {
                                    case "2":
                                        englishPaperBeanList.get(vpList.getCurrentItem()).setIs_collect("1");
                                        break;
                                    default:
                                        shitiList.get(vpList.getCurrentItem()).setIs_collect("1");
                                        break;
                                }
                            } else {//收藏->未收藏
                                option_collect.setImageResource(R.mipmap.a2_heart_nor);
                                switch (leibie) {
                                    case "2":
                                        englishPaperBeanList.get(vpList.getCurrentItem()).setIs_collect("0");
                                        break;
                                    default:
                                        shitiList.get(vpList.getCurrentItem()).setIs_collect("0");
                                        break;
                                }
                            }
                            typeCollect = !typeCollect;
                        }
                    }, B8_JieXiActivity.this);
                }
            }
        });

        //纠错
        errror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes and the loading dialog shows until the response arrives, whose
                // msg field is then shown as a long toast.
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (leibie.equals("2")) {
                    HttpHelper.errors(englishPaperBeanList.get(vpList.getCurrentItem()).getId(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject json, String lurl, boolean show) {
                            // dismiss runs before the msg field is read, so the dialog closes even
                            // when that key is missing and only the stack trace is printed.
                            dismiss();
                            try {
                                DialogUtils.showLongToast(B8_JieXiActivity.this, json.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, B8_JieXiActivity.this);
                } else {
                    HttpHelper.errors(shitiList.get(vpList.getCurrentItem()).getTid(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject json, String lurl, boolean show) {
                            dismiss();
                            try {
                                DialogUtils.showLongToast(B8_JieXiActivity.this, json.getString("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, B8_JieXiActivity.this);
                }
            }
        });

        //分享
        option_share_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                // Requests share content for the current item. The reply's url, data.title and
                // data.description are passed to DialogUtils.shareU, and dismiss runs first so a
                // missing key still closes the dialog.
                if (!leibie.equals("2")) {
                    HttpHelper.share(leibie, shitiList.get(vpList.getCurrentItem()).getTid(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject json, String lurl, boolean show) {
                            dismiss();
                            try {
                                String img = json.getString("url");
                                String title = json.getJSONObject("data").getString("title");
                                String contex = json.getJSONObject("data").getString("description");
                                DialogUtils.shareU(B8_JieXiActivity.this, img, title, contex);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, B8_JieXiActivity.this);
                } else {
                    HttpHelper.share(leibie, englishPaperBeanList.get(vpList.getCurrentItem()).getId(), new NetWorkDataProcessingCallBack() {
                        @Override
                        public void processingData(JSONObject json, String lurl, boolean show) {
                            dismiss();
                            try {
                                String img = json.getString("url");
                                String title = json.getJSONObject("data").getString("title");
                                String contex = json.getJSONObject("data").getString("description");
                                DialogUtils.shareU(B8_JieXiActivity.this, img, title, contex);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, B8_JieXiActivity.this);
                }
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter 1-based: selecting position 4 of 10 pages shows "5/10".
        if (leibie.equals("2")) {
            num.setText((position + 1) + "/" + englishPaperBeanList.size());
        } else {
            num.setText((position + 1) + "/" + shitiList.size());
        }
    }

    /**
     * 停在最后一页时再次划动，进入结束页面
     *
     * @param state
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        // States 0, 1 and 2 are ViewPager's idle, dragging and settling. Settling resets the count
        // and each idle on the last page adds one, so the end screen opens only after two idle
        // states on the last page with no settling in between. Example: flinging onto the last
        // page settles (count 0) then idles (1), and a further drag that ends without settling
        // idles again (2).
        switch (state) {
            case 0://停止滑动
                if (leibie.equals("2")) {
                    if (vpList.getCurrentItem() == (englishPaperBeanList.size() - 1)) {//当滑动到最后一页时
                        lastIntoCount++;
                    }
                } else {
                    if (vpList.getCurrentItem() == (shitiList.size() - 1)) {//当滑动到最后一页时
                        lastIntoCount++;
                    }
                }
                break;
            case 1://手指拖动
                break;
            case 2://手指松开ViewPage
                lastIntoCount = 0;
                break;
        }

        // Checked on every state change, but it fires only on an idle state once the count has
        // reached 2.
        if (lastIntoCount > 1 && state == 0) {
            UIController.toOtherActivity(this, B10_LookEndActivity.class);
        }
    }
}
