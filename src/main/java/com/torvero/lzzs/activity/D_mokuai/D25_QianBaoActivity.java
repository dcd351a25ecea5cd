/*
 * Wallet screen: a pager holds three pages (income, expense, invite), with clickable tab labels
 * and an underline beneath them. initViews builds the fragments in that order, attaches the
 * adapter and requests the wallet data behind a loading dialog. initDatas adds a page listener
 * that slides the underline and colours the selected tab red. Tab clicks move the pager through
 * changeView, which fires those same listener callbacks. success fills the balance and hands all
 * three data lists to every fragment in one shared Bundle.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.QianbaoBean;
import com.torvero.lzzs.fragment.D25_Qianbao.D25_2_ZhichuFragment;
import com.torvero.lzzs.fragment.D25_Qianbao.D25_3_YaoqingFragment;
import com.torvero.lzzs.fragment.D25_Qianbao.d25_1_ShouyiFragment;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * ---------------我的钱包页面---------------
 */
public class D25_QianBaoActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.ac_price)
    TextView acPrice;
    @Bind(R.id.shouyi)
    TextView shouyi;
    @Bind(R.id.zhichu)
    TextView zhichu;
    @Bind(R.id.yaoqing)
    TextView yaoqing;
    @Bind(R.id.line)
    View line;
    @Bind(R.id.viewpager)
    ViewPager viewpager;
    @Bind(R.id.diy_toolbar)
    RelativeLayout diyToolbar;


    /**
     * The order of this list fixes the page indexes that changeView and onPageSelected depend on:
     * 0 income, 1 expense, 2 invite.
     */
    private List<Fragment> mFragmentsList;
    private MyFrageStatePagerAdapter adapter;
    Fragment shouyiFragment;//  收益
    Fragment zhichuFragment;//  支出
    Fragment yaoqingFragment;// 邀请

    @Override
    protected int getContentViewId() {
        return R.layout.activity_d25_qian_bao;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        // The toolbar and the system bar are both set to the same red.
        diyToolbar.setBackgroundColor(getResources().getColor(R.color.red));
        ValidationUtils.setSystemBar(this, R.color.red);
        //钱包
        headerTvCenter.setText("钱包");
        mFragmentsList = new ArrayList<>();
        shouyiFragment = new d25_1_ShouyiFragment();//  收益
        zhichuFragment = new D25_2_ZhichuFragment();//  支出
        yaoqingFragment = new D25_3_YaoqingFragment();//  邀请

        mFragmentsList.add(shouyiFragment);
        mFragmentsList.add(zhichuFragment);
        mFragmentsList.add(yaoqingFragment);
        adapter = new MyFrageStatePagerAdapter(getSupportFragmentManager());
        //viewPager加载adapter
        viewpager.setAdapter(adapter);

        // With three pages, any page is at most two away from the current one, so a limit of 3
        // keeps all of them retained.
        viewpager.setOffscreenPageLimit(3);
        // The dialog opened here is closed in success or fail.
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.wallet(this, this);

    }

    private void changeView(int i) {
        // The true argument makes the scroll smooth, so onPageScrolled moves the underline step by
        // step and onPageSelected recolours the tabs.
        viewpager.setCurrentItem(i, true);
    }

    @Override
    protected void initDatas() {
        // The underline and tab colours change only through this listener; clicks reach them only
        // indirectly, through setCurrentItem.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //更改line的位置
                WindowManager wm = D25_QianBaoActivity.this.getWindowManager();
                // The screen width is split into three equal tab slots.
                int width = wm.getDefaultDisplay().getWidth();
                wm.getDefaultDisplay().getHeight();
                //获取线条的参数
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
                //线条向左移动的距离
                lp.leftMargin = (int) (positionOffset * (width * 1.0 / 3) + position * (width / 3));
                // The params must be set back on the view for the new margin to take effect.
                line.setLayoutParams(lp);
            }

            @Override
            public void onPageSelected(int position) {
                // 当页面发生改变需要，改变title的字体颜色
                resetTextView();
                switch (position) {
                    case 0:
                        shouyi.setTextColor(getResources().getColor(R.color.red));
                        break;
                    case 1:
                        zhichu.setTextColor(getResources().getColor(R.color.red));
                        break;

                    case 2:
                        yaoqing.setTextColor(getResources().getColor(R.color.red));
                        break;


                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 重置title字体颜色
     */
    private void resetTextView() {
        // The theme attributes are read in a fixed order, so index 3 is textcolor.
        TypedArray mTypedArray = obtainStyledAttributes(new int[]{R.attr.bgcolor, R.attr.imgsrc, R.attr.textbg, R.attr.textcolor});
        // If the theme does not define that attribute, textcolor_day is used.
        shouyi.setTextColor(mTypedArray.getColor(3, getResources().getColor(R.color.textcolor_day)));
        zhichu.setTextColor(mTypedArray.getColor(3, getResources().getColor(R.color.textcolor_day)));
        yaoqing.setTextColor(mTypedArray.getColor(3, getResources().getColor(R.color.textcolor_day)));
        // recycle releases the TypedArray; it must not be read after this.
        mTypedArray.recycle();
    }

    @Override
    protected void success(JSONObject object, String url, boolean flag) {
        // Only the wallet path is handled; any other URL skips straight to dismiss.
        switch (url) {
            case "/Member/wallet":
                try {
                    // Anything thrown while reading or parsing "data" is caught below, which
                    // leaves the balance text unchanged.
                    QianbaoBean xiaoxiBean = ParseUtils.parseJsonObject(object.getString("data"), QianbaoBean.class);

                    acPrice.setText("¥"+xiaoxiBean.getBalance());
                    Bundle bundle = new Bundle();
                    // All three lists go into one bundle under keys fragment1 to fragment3. A list
                    // that is not Serializable would throw ClassCastException here, which the
                    // catch also takes.
                    bundle.putSerializable("fragment1", (Serializable) xiaoxiBean.getInCome());
                    bundle.putSerializable("fragment2", (Serializable) xiaoxiBean.getExpense());
                    bundle.putSerializable("fragment3", (Serializable) xiaoxiBean.getPerson());
                    // The same Bundle instance becomes the arguments of all three fragments.
                    shouyiFragment.setArguments(bundle);
                    zhichuFragment.setArguments(bundle);
                    yaoqingFragment.setArguments(bundle);


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }
        // This runs after the switch for every URL, so the dialog closes even if parsing failed.
        dismiss();
    }

    @Override
    protected void fail(String url, String msg, JSONObject object) {
        dismiss();
        // Unlike success, failure also shows the server's message as a toast.
        DialogUtils.showLongToast(this, msg);
    }

    @OnClick({R.id.header_iv_left, R.id.shouyi, R.id.zhichu, R.id.yaoqing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.shouyi:
                //收益
                changeView(0);

                break;
            case R.id.zhichu:
                //支出
                changeView(1);

                break;
            case R.id.yaoqing:
                //邀请
                changeView(2);

                break;
        }
    }

    /**
     * Returns the prebuilt fragment instances from mFragmentsList by position, and the page count
     * is that list's size (three). The manager is also kept in fm.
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
}
