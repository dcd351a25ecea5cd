package com.torvero.lzzs.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torvero.lzzs.internet.NetWorkDataProcessingCallBack;
import com.torvero.lzzs.internet.NetWorkError;
import com.torvero.lzzs.util.commom.DialogUtils;

import org.json.JSONObject;

/**
 * Base of the app's fragments: inflates getResource(), binds the views, then runs initView and
 * initData, and passes network answers to success or fail while its view exists.
 */
public abstract class BaseFragment extends Fragment implements NetWorkDataProcessingCallBack, NetWorkError {
    private Dialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getResource(), container, false);
        ButterKnife.bind(this, view);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        dismiss();
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    protected abstract int getResource();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void success(JSONObject json, String path, boolean flag);

    protected abstract void fail(String path, String msg, JSONObject json);

    /**
     * An answer that arrives after the fragment's view was destroyed or the fragment left its
     * activity is dropped.
     */
    @Override
    public void processingData(JSONObject json, String path, boolean flag) {
        if (isAdded() && getView() != null) {
            success(json, path, flag);
        }
    }

    @Override
    public void netWork(String path, String msg, JSONObject json) {
        if (isAdded() && getView() != null) {
            fail(path, msg, json);
        }
    }

    protected void showDialog(String msg) {
        dismiss();
        loadingDialog = DialogUtils.showDialog(getActivity(), msg);
    }

    protected void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
