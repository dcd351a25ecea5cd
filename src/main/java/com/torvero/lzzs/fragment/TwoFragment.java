/*
 * Offers a menu of five exam subjects. Tapping one opens the practice screen with that subject's
 * name as the label, and a null and an empty string as the other arguments. It sends no requests,
 * so the reply and setup hooks are left empty.
 */
package com.torvero.lzzs.fragment;

import android.view.View;

import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.controller.UIController;

import org.json.JSONObject;

public class TwoFragment extends BaseFragment {
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getResource() {
        return R.layout.fragment_two;
    }

    @Override
    protected void success(JSONObject object, String path, boolean message) {

    }

    @Override
    protected void fail(String path, String db, JSONObject errJson) {

    }

    @OnClick({R.id.b1_mathematics, R.id.b1_english, R.id.b1_logic, R.id.b1_writing, R.id.b1_comprehensive})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b1_mathematics:  //数学
                UIController.toB2_Do_MathActivity(getActivity(), "数学", null, "");   //B2做题
                break;
            case R.id.b1_english:       //英语
                UIController.toB2_Do_MathActivity(getActivity(), "英语", null, "");
                break;
            case R.id.b1_logic:        //逻辑
                UIController.toB2_Do_MathActivity(getActivity(), "逻辑", null, "");
                break;
            case R.id.b1_writing:      //写作
                UIController.toB2_Do_MathActivity(getActivity(), "写作", null, "");
                break;
            case R.id.b1_comprehensive://综合能力
                UIController.toB2_Do_MathActivity(getActivity(), "综合能力", null, "");
                break;
        }
    }

}
