/*
 * Live center screen with three tabs. initDatas requests the live types, and success parses the
 * data array into LiveType objects and gives the list to three new fragments. initFragment then
 * wires each child of the tab strip to a TabHostClickListener and shows the first fragment. Later
 * tab clicks go through switchContent, with fragmentShow tracking which fragment is visible.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.LiveType;
import com.torvero.lzzs.fragment.A25.AppointmentLiveFragment;
import com.torvero.lzzs.fragment.A25.LookBackFragment;
import com.torvero.lzzs.fragment.A25.OnLineLiveFragment;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class A25_LiveCenterActivity extends BaseActivity {

    @Bind(R.id.main_tabhost)
    ViewGroup tabHost;

    private Fragment fragmentShow = null;
    private FragmentManager manager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private Fragment onLineLiveFragment, onLineLiveFragment1, onLineLiveFragment2, appointmentLiveFragment, lookBackFragment;

    // 切换fragment
    private void initFragment(List<Fragment> fragmentList) {
        // The view is fetched again from the layout. Tab listeners are set only here, so the tabs
        // do nothing until the live types have loaded.
        tabHost = (ViewGroup) findViewById(R.id.main_tabhost);
        //顶端navigate 点击跳转事件
        for (int i = 0; i < tabHost.getChildCount(); i++) {
            tabHost.getChildAt(i).setOnClickListener(new TabHostClickListener(i));
        }

        manager = null;
        manager = getSupportFragmentManager();
        // Drop fragments restored into the frame from a previous instance before adding new ones.
        FragmentTransaction clear = manager.beginTransaction();
        for (Fragment restored : manager.getFragments()) {
            if (restored != null && restored.getId() == R.id.content_frame) {
                clear.remove(restored);
            }
        }
        // The clearing commit and the add are queued in that order, so the first fragment is added
        // only after the old ones are removed. Allowing state loss keeps these commits from
        // throwing if the state has already been saved.
        clear.commitAllowingStateLoss();
        manager.beginTransaction()
                .add(R.id.content_frame, fragmentList.get(0))
                .commitAllowingStateLoss();

        fragmentShow = fragmentList.get(0);//默认显示第一个
        tabHost.getChildAt(0).setSelected(true);
    }

    // fragment 之间切换
    public void switchContent(Fragment from, Fragment to) {
        // Clicking the tab already shown does nothing. Otherwise from is hidden rather than
        // removed, so each fragment keeps its view, and switching back to it only calls show.
        if (fragmentShow != to) {
            fragmentShow = to;
            FragmentTransaction transaction = manager.beginTransaction();
            if (!to.isAdded()) {    // 先判断是否被add过
                transaction.hide(from).add(R.id.content_frame, to).commitAllowingStateLoss();
            } else {
                transaction.hide(from).show(to).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void beforeView() {
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initDatas() {
        HttpHelper.LiveType(this, this);
        findViewById(R.id.header_iv_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_a25__live_center;
    }

    @Override
    protected void success(JSONObject jsonObject, String apiName, boolean isOk) {
        try {
            String enPlist = jsonObject.getString("data");
            List<LiveType> s = ParseUtils.parseJsonArray(enPlist, LiveType.class);
            Bundle bundle = new Bundle();
            // All three fragments receive this one Bundle, and so the same list of types.
            bundle.putSerializable("live_type", (Serializable) s);
            onLineLiveFragment = new OnLineLiveFragment();
            appointmentLiveFragment = new AppointmentLiveFragment();
            lookBackFragment = new LookBackFragment();

            onLineLiveFragment.setArguments(bundle);
            appointmentLiveFragment.setArguments(bundle);
            lookBackFragment.setArguments(bundle);

            // Insertion order fixes the tab mapping: OnLineLiveFragment at 0,
            // AppointmentLiveFragment at 1 and LookBackFragment at 2, matching tab children 0 to
            // 2.
            fragmentList.add(onLineLiveFragment);
            fragmentList.add(appointmentLiveFragment);
            fragmentList.add(lookBackFragment);
            initFragment(fragmentList);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * On failure nothing is shown, and the tabs stay without listeners.
     */
    @Override
    protected void fail(String errCode, String msg, JSONObject jsonObject) {

    }


    private class TabHostClickListener implements View.OnClickListener {
        int index;

        TabHostClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            // Exactly one of children 0 to 2 ends up selected; for example, index 1 selects child
            // 1 and clears 0 and 2.
            tabHost.getChildAt(0).setSelected(index == 0);
            tabHost.getChildAt(1).setSelected(index == 1);
            tabHost.getChildAt(2).setSelected(index == 2);
            switchContent(fragmentShow, fragmentList.get(index));
        }
    }

}
