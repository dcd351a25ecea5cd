/*
 * Shows a swipeable set of writing questions fetched from the server and a popup of per-question
 * and display options. initViews reads pid and sort from the launching intent and starts the
 * request. success parses the returned "data" array into shitiList, then initViewPager builds one
 * fragment per item for the ViewPager. The current pager position indexes shitiList for error
 * reports, collect toggling and sharing, and the page counter follows page selection. Font size
 * and day/night changes are saved and announced with a broadcast, and back must be pressed twice
 * within two seconds to leave.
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
import com.torvero.lzzs.activity.MainActivity;
import com.torvero.lzzs.adapter.PageFragmentAdapter;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.EnglishPaperBean;
import com.torvero.lzzs.bean.PapersBean;
import com.torvero.lzzs.fragment.B3_DetiOptions.B30_WriteFragment;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.internet.NetWorkDataProcessingCallBack;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.MyTimeAsyncTaskFormat;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class B30_WriteOptionsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.img_center)
    ImageView img_center;
    @Bind(R.id.num)
    TextView num;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.vpList)
    ViewPager vpList;
    @Bind(R.id.activity_b3_dati_options)
    LinearLayout activity_b3_dati_options;
    @Bind(R.id.title_bar)
    LinearLayout title_bar;
    /**
     * Holds one fragment per shitiList entry, in the same order, and is rebuilt by initViewPager.
     */
    private List<Fragment> fragmentList;
    private PageFragmentAdapter adapter = null;
    /**
     * Question items in pager order, so vpList.getCurrentItem() is used directly as an index into
     * this list.
     */
    private List<PapersBean> shitiList;
    private List<EnglishPaperBean> englishPaperBeanList;
    private MyTimeAsyncTaskFormat myTimeAsyncTask;
    private String cid;
    private String sort;
    private String pid;
    /**
     * 1 for day and 2 for night, taken from isDay each time the popup opens; the day and night
     * handlers use it to skip reapplying the mode already shown.
     */
    private int moshi;
    private Map<String, Object> map = new HashMap<>();
    /**
     * Set from the current item's is_collect when the popup opens, and flipped after each collect
     * response.
     */
    private boolean typeCollect;//true已收藏
    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it and shows the
     * toast.
     */
    private long mPressedTime = 0;
    /**
     * Counts how many times paging comes to rest on the last page since the last settle began.
     */
    private int lastIntoCount;

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_b3_dati_options;
    }

    /**
     * Needs intent extras carrying pid and sort; the reply arrives later through success or fail.
     */
    @Override
    protected void initViews() {
        img_center.setVisibility(View.GONE);
        pid = getIntent().getExtras().getString("pid");
        sort = getIntent().getExtras().getString("sort");
        fragmentList = new ArrayList<Fragment>();
        // The loading dialog stays up until success or fail calls dismiss.
        showDialog(getResources().getString(R.string.loading));
        shitiList = new ArrayList<>();
        HttpHelper.writtingLibrary(pid,this,this);


    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject obj, String what, boolean succ) {
        switch (what) {
            case "/Writting/writtingLibrary":
                // Clearing first keeps a repeated reply from adding duplicate pages.
                shitiList.clear();
                try {
                    List<PapersBean> pageList;
                    pageList = ParseUtils.parseJsonArray(obj.getString("data"), PapersBean.class);
                    shitiList.addAll(pageList);
                    // The counter starts on the first page, e.g. three items give "1/3"; if
                    // parsing throws, the list stays empty and the counter is left unchanged.
                    num.setText("1/" + shitiList.size());
                } catch (JSONException e) {
                    e.printStackTrace();

                }

                break;

        }
        // Runs even after a parse error, so the pager can end up with no pages.
        initViewPager();
        dismiss();
    }

    @Override
    protected void fail(String what, String msg, JSONObject obj) {
        dismiss();
        DialogUtils.showLongToast(this,msg);
    }

    /**
     * Each fragment gets its item under "fragment" and a 1-based page string under "page", e.g.
     * index 0 gives "1"; a new adapter replaces any previous one.
     */
    private void initViewPager() {
        fragmentList.clear();
        for (int i = 0; i < shitiList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("fragment", shitiList.get(i));
            bundle.putString("page", (i+1) + "");
            B30_WriteFragment b3DeatiFragment = new B30_WriteFragment();
            b3DeatiFragment.setArguments(bundle);
            fragmentList.add(b3DeatiFragment);
        }
        adapter = new PageFragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpList.setAdapter(adapter);
        vpList.addOnPageChangeListener(this);
    }

    /**
     * The body is empty and super is not called, so this two-argument variant saves nothing.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    @OnClick({R.id.header_iv_left, R.id.option})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.option:
                if (!shitiList.isEmpty()) {
                    pullPopupWindow(view);
                }
                break;
        }

    }

    /**
     * Builds a popup of options for the current question: report error, collect, share, three font
     * sizes, and day or night mode.
     */
    public void pullPopupWindow(View view) {
        final View content = LayoutInflater.from(this).inflate(R.layout.item_option_layout, null);
        final LinearLayout collectLayout = (LinearLayout) content.findViewById(R.id.option_collect_ll);
        final LinearLayout shareLayout = (LinearLayout) content.findViewById(R.id.option_share_ll);
        final ImageView option_collect = (ImageView) content.findViewById(R.id.option_collect);
        final TextView text1 = (TextView) content.findViewById(R.id.ziti1);
        final TextView text2 = (TextView) content.findViewById(R.id.ziti2);
        final TextView text3 = (TextView) content.findViewById(R.id.ziti3);
        final TextView errorTv = (TextView) content.findViewById(R.id.errror);
        final TextView day = (TextView) content.findViewById(R.id.day);
        final TextView night = (TextView) content.findViewById(R.id.night);
        // Width is the anchor's width times 8/2, i.e. four times, e.g. a 40 px button gives 160
        // px; passing true makes the popup focusable.
        final PopupWindow mPopupWindow = new PopupWindow(
                content, view.getWidth() * 8 / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        // Outside touches dismiss the popup only because a background drawable is also set.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimationCouti);

        CommonFunction.setAlpha(this, mPopupWindow);
        // Shifts the popup left by 22/72 of the screen width, e.g. 1080 px gives an offset of -330
        // px.
        mPopupWindow.showAsDropDown(view, -(getResources().getDisplayMetrics().widthPixels * 22 / 72), 0);

        errorTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup before reporting, then sends the current item's cid and shows
                // the reply's msg, whatever isSuc says.
                mPopupWindow.dismiss();

                showDialog(getResources().getString(R.string.loading));
                HttpHelper.errors(shitiList.get(vpList.getCurrentItem()).getCid(), new NetWorkDataProcessingCallBack() {
                    @Override
                    public void processingData(JSONObject jsonObjRet, String what, boolean isSuc) {
                        dismiss();
                        try {
                            DialogUtils.showLongToast(B30_WriteOptionsActivity.this, jsonObjRet.getString("msg"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },B30_WriteOptionsActivity.this);
            }
        });
        Log.e("pullPopupWindow: ", "" + vpList.getCurrentItem());
        //是否为收藏

        if (shitiList.get(vpList.getCurrentItem()).getIs_collect().equals("1")) {
            option_collect.setImageResource(R.mipmap.a2_heart_sel);
            typeCollect = true;
        } else {
            option_collect.setImageResource(R.mipmap.a2_heart_nor);
            typeCollect = false;
        }
//        直接获取判断当前模式day为1，night为2，切换为相反值，改变模式的同时改变背景，和拿到相反值，
        if (isDay) {
            day.setBackgroundResource(R.mipmap.b4_btn_left_sel);
            night.setBackgroundResource(R.mipmap.b4_btn_right_nor);
            moshi = 1;
        } else {
            day.setBackgroundResource(R.mipmap.b4_btn_left_nor);
            night.setBackgroundResource(R.mipmap.b4_btn_right_sel);
            moshi = 2;
        }
        //发送改变字体、模式的广播
        final Intent intent = new Intent("android.intent.action.HUANFU");

        text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores 12px, 14px or 16px under "zititype", then broadcasts; the popup stays
                // open.
                CommonFunction.saveLoginInfo(B30_WriteOptionsActivity.this, "zititype", 12 + "px");
                sendBroadcast(intent);
            }
        });
        text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.saveLoginInfo(B30_WriteOptionsActivity.this, "zititype", 14 + "px");
                sendBroadcast(intent);
            }
        });
        text3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.saveLoginInfo(B30_WriteOptionsActivity.this, "zititype", 16 + "px");
                sendBroadcast(intent);
            }
        });

        day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the mode changes, the handler broadcasts, sets the theme and saves the
                // flag, then recreates MainActivity and B2_Do_MathActivity through their static
                // references. It repaints this activity's root and title bar directly because this
                // activity is not recreated. The popup closes in either case.
                if (moshi != 1) {
                    sendBroadcast(intent);
                    setTheme(R.style.day);
                    isDay = true;
                    saveIsDay(true);
                    day.setBackgroundResource(R.mipmap.b4_btn_left_sel);
                    night.setBackgroundResource(R.mipmap.b4_btn_right_nor);
                    MainActivity.mainActivity.recreate();
                    B2_Do_MathActivity.b2do_ac.recreate();
                    activity_b3_dati_options.setBackgroundResource(R.color.bgcolor_day);
                    title_bar.setBackgroundResource(R.color.titlebg_day);
                }
                mPopupWindow.dismiss();
            }
        });
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the day handler with night resources and a saved flag of false.
                if (moshi != 2) {
                    sendBroadcast(intent);
                    setTheme(R.style.night);
                    saveIsDay(false);
                    isDay = false;
                    day.setBackgroundResource(R.mipmap.b4_btn_left_nor);
                    night.setBackgroundResource(R.mipmap.b4_btn_right_sel);
                    MainActivity.mainActivity.recreate();
                    B2_Do_MathActivity.b2do_ac.recreate();
                    activity_b3_dati_options.setBackgroundResource(R.color.bgcolor_night);
                    title_bar.setBackgroundResource(R.color.titlebg_night);
                }
                mPopupWindow.dismiss();

            }
        });
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 收藏
                 */
                HttpHelper.collect(sort, shitiList.get(vpList.getCurrentItem()).getCid(), new NetWorkDataProcessingCallBack() {
                    @Override
                    public void processingData(JSONObject jsonObjRet, String what, boolean isSuc) {
                        if (!typeCollect) {
                            option_collect.setImageResource(R.mipmap.a2_heart_sel);
                            shitiList.get(vpList.getCurrentItem()).setIs_collect("1");
                        } else {
                            option_collect.setImageResource(R.mipmap.a2_heart_nor);
                            shitiList.get(vpList.getCurrentItem()).setIs_collect("0");
                        }
                        typeCollect = !typeCollect;
                    }
                }, B30_WriteOptionsActivity.this);
            }
        });

        /**
         * 分享
         */
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                showDialog(getResources().getString(R.string.loading));
                HttpHelper.share(sort, shitiList.get(vpList.getCurrentItem()).getCid(), new NetWorkDataProcessingCallBack() {
                    @Override
                    public void processingData(JSONObject jsonObjRet, String what, boolean isSuc) {
                        dismiss();
                        try {
                            String url = jsonObjRet.getString("url");
                            String title = jsonObjRet.getJSONObject("data").getString("title");
                            String text = jsonObjRet.getJSONObject("data").getString("description");
                            DialogUtils.shareU(B30_WriteOptionsActivity.this, url, title, text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },B30_WriteOptionsActivity.this);
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result on to UMShareAPI so the share SDK receives replies from the screens it
        // opened.
        UMShareAPI.get(B30_WriteOptionsActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        num.setText((position + 1) + "/" + shitiList.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 2 and 0 are ViewPager's settling and idle states; the count goes up only when the pager
        // comes to rest on the last index.
        switch (state) {
            case 2://滑动后自动停靠中，重新计数
                lastIntoCount = 0;
                break;
            case 0://停止滑动时若在最后一页则计数
                if (vpList.getCurrentItem() == shitiList.size() - 1) {
                    lastIntoCount++;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long mNowTime = System.currentTimeMillis();//获取本次按键时间
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差
            DialogUtils.showLongToast(this, "您正在做题中，再按一次关闭做题");
            mPressedTime = mNowTime;
        } else {//关闭页面
            finish();

        }
    }

}
