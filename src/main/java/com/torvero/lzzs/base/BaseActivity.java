package com.torvero.lzzs.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.internet.NetWorkDataProcessingCallBack;
import com.torvero.lzzs.internet.NetWorkError;
import com.torvero.lzzs.util.cache.SharedPreferencesUtils;
import com.torvero.lzzs.util.commom.AppManager;
import com.torvero.lzzs.util.commom.DialogUtils;

import org.json.JSONObject;

/**
 * Base of the app's screens: applies the day or night theme, registers with AppManager, builds the
 * screen in a fixed order (beforeView, layout, view binding, keyBoard, initViews, initDatas) and
 * passes network answers to success or fail.
 */
public abstract class BaseActivity extends AppCompatActivity implements NetWorkDataProcessingCallBack, NetWorkError {
    /**
     * Day (true) or night (false) theme of every screen created from now on.
     */
    public static boolean isDay = true;
    private static final String IS_DAY = "is_day";
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(isDay ? R.style.day : R.style.night);
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        beforeView();
        setContentView(getContentViewId());
        ButterKnife.bind(this);
        keyBoard();
        initViews();
        initDatas();
    }

    @Override
    protected void onDestroy() {
        dismiss();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    /**
     * Runs before the layout is set (window features).
     */
    protected abstract void beforeView();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void success(JSONObject json, String path, boolean flag);

    protected abstract void fail(String path, String msg, JSONObject json);

    /**
     * Keeps the soft keyboard hidden when the screen opens. Screens with their own input handling
     * override it.
     */
    protected void keyBoard() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void processingData(JSONObject json, String path, boolean flag) {
        success(json, path, flag);
    }

    @Override
    public void netWork(String path, String msg, JSONObject json) {
        fail(path, msg, json);
    }

    /**
     * Shows the loading dialog with msg, replacing one already shown.
     */
    protected void showDialog(String msg) {
        dismiss();
        loadingDialog = DialogUtils.showDialog(this, msg);
    }

    protected void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Stores the theme choice so that the next start uses it (see loadIsDay).
     */
    protected void saveIsDay(boolean day) {
        SharedPreferencesUtils.saveData(this, IS_DAY, String.valueOf(day));
    }

    /**
     * Sets isDay from the stored choice; day when nothing is stored.
     */
    public static void loadIsDay(Context context) {
        isDay = !"false".equals(SharedPreferencesUtils.getData(context, IS_DAY));
    }
}
