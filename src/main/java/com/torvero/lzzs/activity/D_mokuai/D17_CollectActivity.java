/*
 * Favourites screen with two swipeable pages: CourseFragment at position 0 and TopicFragment at
 * position 1, supplied by a FragmentStatePagerAdapter over mFragmentsList. Tapping the left or
 * right label scrolls to page 0 or 1. While the pager scrolls, the indicator line's left margin
 * follows at half a screen width per page. When a page is selected, both labels return to the
 * theme text colour before the chosen one takes the header colour. success and fail have empty
 * bodies.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.app.Activity;
import android.content.res.TypedArray;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.fragment.D17_Collect.CourseFragment;
import com.torvero.lzzs.fragment.D17_Collect.TopicFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class D17_CollectActivity extends BaseActivity {

    private List<Fragment> mFragmentsList;
    @Bind(R.id.left)
    TextView left;
    @Bind(R.id.right)
    TextView right;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    Fragment courseFragment, TopicFragment;
    @Bind(R.id.header_iv_left)
    FrameLayout headerIvLeft;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    /**
     * Holds the instance set up most recently; onDestroy clears it only when it still points to
     * the destroyed instance, so an older screen's destruction does not wipe a newer one's
     * reference.
     */
    public static Activity d17Collect;


    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d17__collect;
    }

    @Override
    protected void initViews() {
        d17Collect = this;
        headerTvCenter.setText("收藏");
        mFragmentsList = new ArrayList<Fragment>();
        courseFragment = new CourseFragment();
        TopicFragment = new TopicFragment();
        mFragmentsList.add(courseFragment);
        mFragmentsList.add(TopicFragment);
        // The list must already hold both fragments here, since getCount reads its size as soon as
        // the adapter is attached.
        adapter = new MyFrageStatePagerAdapter(this.getSupportFragmentManager());
        viewpager.setAdapter(adapter);
    }

    private void changeView(int i) {
        viewpager.setCurrentItem(i, true);
    }

    @Override
    protected void initDatas() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                WindowManager wmm = getWindowManager();
                int screenWidth = wmm.getDefaultDisplay().getWidth();
                wmm.getDefaultDisplay().getHeight();

                // 指示线随页面滑动移动，每页占半个屏宽
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line
                        .getLayoutParams();
                // With a 1080 px screen, i=0 and v=0.5 give 0.5*540+0 = 270, and i=1, v=0 gives
                // 540; screenWidth/2 uses integer division, so on odd widths the whole-page step
                // is rounded down.
                params.leftMargin = (int) (v * (screenWidth * 1.0 / 2) + i
                        * (screenWidth / 2));

                line.setLayoutParams(params);
            }

            @Override
            public void onPageSelected(int i) {
                // All labels are reset first, so only the label of the selected page keeps the
                // highlight colour.
                resetTextView();
                switch (i) {
                    case 0:
                        left.setTextColor(getResources().getColor(R.color.header));
                        break;
                    case 1:
                        right.setTextColor(getResources().getColor(R.color.header));
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    MyFrageStatePagerAdapter adapter;

    /**
     * getItem returns the prebuilt instances from mFragmentsList, so position 0 and 1 map to the
     * same two fragment objects for the activity's lifetime.
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        FragmentManager fm;

        public MyFrageStatePagerAdapter(FragmentManager fm) {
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

    /**
     * 每次点击之后把所有的文本颜色值 恢复之前的 再把自己的颜色变了
     */
    private void resetTextView() {
        // Index 3 in getColor refers to textcolor, the fourth attribute in this array; when the
        // theme does not define it, textcolor_day is used. recycle must follow, once both colours
        // have been read.
        TypedArray array = obtainStyledAttributes(new int[]{R.attr.bgcolor,
                R.attr.imgsrc, R.attr.textbg, R.attr.textcolor});
        left.setTextColor(array.getColor(3, getResources().getColor(
                R.color.textcolor_day)));
        right.setTextColor(array.getColor(3, getResources().getColor(
                R.color.textcolor_day)));
        array.recycle();
    }


    @OnClick({R.id.header_iv_left, R.id.left, R.id.right, R.id.line})
    public void onClick(View view) {
        // R.id.line has no case here, so a tap on the indicator line does nothing.
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.left:
                changeView(0);
                break;
            case R.id.right:
                changeView(1);
                break;
        }
    }

    @Override
    protected void success(JSONObject res, String url, boolean onlyMsg) {

    }

    @Override
    protected void fail(String url, String errorMessage, JSONObject data) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops a newer instance's reference from being cleared when an older
        // instance is destroyed after it.
        if (d17Collect == this) {
            d17Collect = null;
        }
    }
}
