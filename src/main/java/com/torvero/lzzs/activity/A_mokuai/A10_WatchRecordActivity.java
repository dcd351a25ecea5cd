/*
 * Shows a two-page watch-history screen. A ViewPager holds a video-record fragment at index 0 and
 * a live-record fragment at index 1, with two tab labels and an underline bar beneath them.
 * initViews builds the fragment list and the adapter. initDatas sizes the bar to half the screen
 * width, moves the bar as pages scroll and recolors the labels when a page is selected. Tapping a
 * label calls setCurrentItem, which drives that same page listener. success and fail are empty.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.fragment.A10.A10_LiveRecordFragment;
import com.torvero.lzzs.fragment.A10.A10_VideoRecordFragment;

import java.util.ArrayList;

import org.json.JSONObject;

public class A10_WatchRecordActivity extends BaseActivity {
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.video)
    TextView video;
    @Bind(R.id.live)
    TextView live;
    @Bind(R.id.rl_line)
    RelativeLayout rl_line;

    /**
     * Built once in initViews and kept, so the adapter always hands back these same instances.
     */
    Fragment videoRecordFragment;
    Fragment liveRecordFragment;

    private MyPagerAdapter adapter;
    /**
     * The page order is fixed by insertion: index 0 is video and index 1 is live, matching the
     * cases in onPageSelected and onClick.
     */
    private ArrayList<Fragment> mFragmentsList;

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_a10_watch_record;
    }

    @Override
    protected void initViews() {
        headerTvCenter.setText("观看记录");
        mFragmentsList = new ArrayList<Fragment>();
        videoRecordFragment = new A10_VideoRecordFragment();
        liveRecordFragment = new A10_LiveRecordFragment();
        mFragmentsList.add(videoRecordFragment);
        mFragmentsList.add(liveRecordFragment);
        adapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        // There are only two pages, so this keeps both fragments attached while the other one is
        // showing.
        viewpager.setOffscreenPageLimit(2);


    }

    @Override
    protected void initDatas() {
        // The bar is given half the screen width, one tab's share, since there are exactly two
        // tabs.
        int screeWidth = getWindowManager().getDefaultDisplay().getWidth();
        // This cast requires rl_line's parent in the layout to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_line.getLayoutParams();
        layoutParams.width = screeWidth/2;
        rl_line.setLayoutParams(layoutParams);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_line.getLayoutParams();
                // The bar's left edge is (position + offset) times half the width. With a 1080 px
                // screen, position 0 at offset 0.5 gives 0.5*540 + 0 = 270, and position 1 at
                // offset 0 gives 540.
                layoutParams.leftMargin = (int) (positionOffset * (screeWidth * 1.0 / 2) + position * (screeWidth/2));
                rl_line.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // Both labels go back to the theme color first, so only the newly selected one
                // ends up highlighted.
                resetTextView();
                switch (position) {
                    case 0:
                        video.setTextColor(getResources().getColor(R.color.header));
                        break;
                    case 1:
                        live.setTextColor(getResources().getColor(R.color.header));
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void resetTextView() {
        // Index 3 of this array is R.attr.textcolor. When the theme does not set it, the day text
        // color is used instead.
        TypedArray ta = obtainStyledAttributes(new int[]{R.attr.bgcolor, R.attr.imgsrc, R.attr.textbg, R.attr.textcolor});
        video.setTextColor(ta.getColor(3, getResources().getColor(R.color.textcolor_day)));
        live.setTextColor(ta.getColor(3, getResources().getColor(R.color.textcolor_day)));
        // The TypedArray is recycled only after both reads, since it must not be used once
        // recycled.
        ta.recycle();

    }

    @Override
    protected void success(JSONObject response, String url, boolean What) {

    }

    @Override
    protected void fail(String url, String msg, JSONObject response) {

    }

    @OnClick({R.id.header_iv_left, R.id.video, R.id.live})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.video://点播
               changeView(0);
                break;
            case R.id.live://直播
                changeView(1);
                break;
        }
    }

    private void changeView(int desTab) {
        // The smooth scroll fires onPageScrolled and onPageSelected, which move the bar and
        // recolor the tabs.
        viewpager.setCurrentItem(desTab, true);

    }

    /**
     * getItem returns the prebuilt fragments from mFragmentsList instead of creating new ones, so
     * the count and positions follow that list exactly.
     */
    class MyPagerAdapter extends FragmentStatePagerAdapter {

        FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }
    }
}
