/*
 * Runs a keyword search whose target is set by the integer extra "code": 1 searches courses, 2
 * test papers and 3 schools. The code picks the field's hint and, when Enter is pressed on a
 * non-empty field, which HttpHelper request is sent after a loading dialog appears. success
 * branches on the request path: course and paper results open their own screens through
 * UIController with the query text, while school results are broadcast and this screen closes. The
 * clear icon shows only while the field holds text, and the cancel text closes the screen.
 */
package com.torvero.lzzs.activity.F_mokuai;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.bean.PaperBean;
import com.torvero.lzzs.bean.YuanxiaoBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class F6_SearchActivity extends BaseActivity {
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.guanbi)
    ImageView guanbi;
    @Bind(R.id.ll_cancel)
    LinearLayout ll_cancel;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Read once in initDatas and checked again in the Enter handler; any value other than 1, 2 or
     * 3 sets no hint and matches no request case.
     */
    private int code;

    @Override
    protected void beforeView() {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_f6_search;
    }

    @Override
    protected void initViews() {
        // isDay picks the day or the night colour for the system bar.
        if (isDay) {
            ValidationUtils.setSystemBar(this, R.color.header);
        } else {
            ValidationUtils.setSystemBar(this, R.color.titlebg_night);
        }
    }

    @Override
    protected void initDatas() {
        // Bundle.getInt returns 0 when the key is absent, and 0 falls through every case below.
        code = getIntent().getExtras().getInt("code");
        switch (code) {
            case 1:
                etSearch.setHint("输入课程名称搜索");
                break;
            case 2:
                etSearch.setHint("输入试卷名称搜索");
                break;
            case 3:
                etSearch.setHint("输入院校名称搜索");
                break;
        }
        // Only afterTextChanged acts; the other two callbacks just log the change.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("beforeTextChanged: ", "charSequence==" + charSequence + "---i==" + i + "----i1==" + i1 + "----i2==" + i2);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e("onTextChanged: ", "charSequence==" + charSequence + "---i==" + i + "----i1==" + i1 + "----i2==" + i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.e("afterTextChanged: ", editable.toString());
                // The clear icon is shown only while the field has text: typing "a" makes it
                // visible, and deleting back to an empty field hides it again.
                if (ValidationUtils.isEmpty(etSearch.getText().toString())) {
                    guanbi.setVisibility(View.GONE);
                } else {
                    guanbi.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // The search runs on the key press, but the handler still returns false for it, so
                // the press is not consumed here.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!ValidationUtils.isEmpty(etSearch.getText().toString())) {
                        showDialog(getResources().getString(R.string.loading));
                        switch (code) {
                            case 1:
                                HttpHelper.courseSearch(etSearch.getText().toString(), F6_SearchActivity.this, F6_SearchActivity.this);
                                break;
                            case 2:
                                HttpHelper.search(etSearch.getText().toString(), "10", "1", F6_SearchActivity.this, F6_SearchActivity.this);

                                break;
                            case 3:
                                HttpHelper.guideSearch(etSearch.getText().toString(), F6_SearchActivity.this, F6_SearchActivity.this);
                                break;
                        }
                    } else {
                        DialogUtils.showLongToast(F6_SearchActivity.this, "搜索内容不能为空");
                    }
                    return false;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @OnClick({R.id.ll_cancel, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_cancel:
                // Clears the query and hides the clear icon directly; the text watcher would also
                // hide it once the text is empty.
                etSearch.setText("");
                guanbi.setVisibility(View.GONE);
                // The field is made focusable and focused before the soft keyboard is requested
                // for it.
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // showSoftInput keeps the keyboard open for the field.
                inputManager.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void success(JSONObject response, String interfaceCode, boolean isTrue) {
        dismiss();
        List<CourseBean> list;
        List<PaperBean> list2;
        List<YuanxiaoBean> list3;
        // Dispatches on the request path that comes back with the response; a path matching none
        // of the three cases only closes the dialog.
        switch (interfaceCode) {
            case "/Guide/guideSearch":
                try {
                    list3 = ParseUtils.parseJsonArray(response.getString("data"), YuanxiaoBean.class);
                    if (list3.size() > 0) {
                        // A non-empty school result goes out as a broadcast with action
                        // com.lzzs.SEARCH, and this screen then finishes.
                        Intent intent = new Intent("com.lzzs.SEARCH");
                        // The cast succeeds only if the list returned by parseJsonArray is itself
                        // Serializable; otherwise it throws ClassCastException.
                        intent.putExtra("list", (Serializable) list3);
                        sendBroadcast(intent);
                        finish();
                    } else {
                        DialogUtils.showLongToast(this, "暂无相关院校");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showLongToast(this, "暂无相关院校");
                }
                break;
            case "/Writting/search":
                try {
                    list2 = ParseUtils.parseJsonArray(response.getString("data"), PaperBean.class);
                    if (list2.size() > 0) {
                        // Opens the paper screen with the query text and the results; unlike the
                        // school branch, this screen is not finished.
                        UIController.toB2_Do_MathActivity(F6_SearchActivity.this, etSearch.getText().toString(), list2, "");
                    } else {
                        DialogUtils.showLongToast(this, "暂无相关试卷");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showLongToast(this, "暂无相关试卷");
                }
                break;
            case "/Course/courseSearch":
                try {
                    list = ParseUtils.parseJsonArray(response.getString("data"), CourseBean.class);
                    if (list.size() > 0) {
                        UIController.toA11_CourseActivity(F6_SearchActivity.this, etSearch.getText().toString(), list);
                    } else {
                        DialogUtils.showLongToast(this, "暂无相关课程");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showLongToast(this, "暂无相关课程");
                }
                break;
        }

    }

    @Override
    protected void fail(String status, String info, JSONObject data) {
        // Closes the loading dialog and shows the info text from the failed response as a toast.
        dismiss();
        DialogUtils.showLongToast(this, info);
    }

}
