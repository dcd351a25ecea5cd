/*
 * Shows and edits the note tied to one work id. initViews reads the "wid" extra, sets the header
 * titles and requests the stored note. When a note comes back, success locks the text box and
 * shows the edit action. The edit action unlocks the box and opens the keyboard, and save sends
 * the typed text under the same wid. Both requests report back through success, keyed by URL path,
 * or through fail.
 */
package com.torvero.lzzs.activity.C_mokuai;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.NoteBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class C4_NoteActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.header_tv_right)
    TextView headerTvRight;
    @Bind(R.id.note)
    EditText note;
    /**
     * This is set only in initViews, which must run before a save click so that writeNote gets the
     * id.
     */
    private String wid;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_c4__note;
    }

    @OnClick({R.id.header_iv_left, R.id.header_tv_right, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.save:
                // Empty text is rejected with a toast before any dialog or request, so nothing
                // needs dismissing.
                if (ValidationUtils.isEmpty(note.getText().toString())){
                    DialogUtils.showLongToast(C4_NoteActivity.this,getString(R.string.note_empty));
                    return;
                }
                // This loading dialog stays up until the writeNote branch of success or fail calls
                // dismiss.
                showDialog(getResources().getString(R.string.loading));
                HttpHelper.writeNote(CommonFunction.getLoginInfo(C4_NoteActivity.this, "operation"), wid,note.getText().toString(), this, this);
                break;
            case R.id.header_tv_right:
                // The box may have been disabled after loading, so enabling plus both focus flags
                // are needed before the keyboard can type into it.
                note.setEnabled(true);
                note.setFocusable(true);
                note.setFocusableInTouchMode(true);
                note.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // showSoftInput keeps the keyboard open for the note.
                imm.showSoftInput(note, InputMethodManager.SHOW_IMPLICIT);
                break;
        }
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        wid = getIntent().getExtras().getString("wid");
        headerTvCenter.setText("笔记");
        headerTvRight.setText("编辑");
        HttpHelper.showOneNote(CommonFunction.getLoginInfo(C4_NoteActivity.this, "operation"), wid, this, this);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject jsonObject, String url, boolean isShowLoading) {
        switch (url) {
            case "/WorkLibrary/showOneNote":
                try {
                    NoteBean noteBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), NoteBean.class);
                    // With no stored note, the edit action is hidden and the box is not disabled
                    // here, so a new note is typed directly.
                    if (ValidationUtils.isEmpty(noteBean.getNote())) {
                        headerTvRight.setVisibility(View.GONE);
                    } else {
                        // An existing note is shown read-only until the edit action unlocks it.
                        note.setEnabled(false);
                        headerTvRight.setVisibility(View.VISIBLE);
                        note.setText(noteBean.getNote());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "/WorkLibrary/writeNote":
                try {
                    // The dialog is closed before "msg" is read, so it still closes when that key
                    // is missing.
                    dismiss();
                    DialogUtils.showLongToast(C4_NoteActivity.this, jsonObject.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void fail(String fail, String value, JSONObject jsonObject) {
        // Every failure closes the loading dialog, but a toast appears only when value is
        // non-empty.
        dismiss();
        if (!ValidationUtils.isEmpty(value)) {
            DialogUtils.showLongToast(C4_NoteActivity.this, value);
        }
    }

}
