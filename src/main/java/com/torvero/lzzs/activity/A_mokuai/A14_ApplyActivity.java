/*
 * Shows a course's booking details and lets the user book it with a name and phone number.
 * initViews reads the course id from the starting intent, shows a loading dialog and requests
 * "/Course/appointInfo". success then fills the texts and shows either the booking form or the
 * booked panel. Tapping btn_yuyue validates the inputs and sends "/Course/appoint" with the same
 * id; that reply also arrives in success and swaps the form for the booked panel. Both success and
 * fail dismiss the loading dialog that each request opens.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.AppointInfoBean;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;
import com.torvero.lzzs.util.customview.view.MyButton;

import org.json.JSONException;
import org.json.JSONObject;

public class A14_ApplyActivity extends BaseActivity {


    @Bind(R.id.header_iv_left)
    FrameLayout headerIvLeft;
    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.course_name)
    TextView courseName;
    @Bind(R.id.course_time)
    TextView courseTime;
    @Bind(R.id.course_teacher)
    TextView courseTeacher;
    @Bind(R.id.course_jianjie)
    TextView courseJianjie;
    @Bind(R.id.yuyue_time)
    TextView yuyueTime;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.ll_success_no)
    LinearLayout llSuccessNo;
    @Bind(R.id.success_yuyue)
    TextView successYuyue;
    @Bind(R.id.btn_confirm)
    MyButton btnConfirm;
    @Bind(R.id.ll_success)
    LinearLayout llSuccess;
    /**
     * Course id taken from the intent extras; it is used by both the info request and the booking
     * request, so they always refer to the same course.
     */
    private String id;
    @Override
    protected int getContentViewId() {
        // This layout must contain every id the binder looks up, or binding fails when the screen
        // opens.
        return R.layout.activity_a14_apply;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {
        // The starting intent must carry extras with an "id" entry; the value is read once here
        // and not refreshed.
        id = getIntent().getExtras().getString("id");
        headerTvCenter.setText("报名预约");
        // The dialog stays up until success or fail dismisses it.
        showDialog(getResources().getString(R.string.loading));
                // The activity is passed twice, as the context and as the receiver of the reply.
                HttpHelper.appointInfo(id, A14_ApplyActivity.this, A14_ApplyActivity.this);

    }

    /**
     * Holds the most recently parsed info; it is only written by the "/Course/appointInfo" reply.
     */
    private AppointInfoBean appointInfoBean;

    @Override
    protected void initDatas() {

    }
    @Override
    protected void success(JSONObject jsonObject, String api, boolean is) {
        // Both requests share this callback, so the API path tells them apart; any other path
        // skips both cases and goes straight to dismiss.
        switch (api) {
            case "/Course/appointInfo":
                try {
                    // Only the "data" member of the reply is parsed into the bean.
                    appointInfoBean = ParseUtils.parseJsonObject(jsonObject.getString("data"), AppointInfoBean.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                courseName.setText(appointInfoBean.getTitle());
                // Class time is shown as year, month and day using the pattern given here.
                courseTime.setText(CommonFunction.getTime(appointInfoBean.getClassTime(), "yyyy年MM月dd日"));
                courseTeacher.setText(appointInfoBean.getTeacher());

                courseJianjie.setText(appointInfoBean.getDescription());
                // The booking window is shown as the order time and the end time joined by "~",
                // both formatted with the same pattern.
                yuyueTime.setText(CommonFunction.getTime(appointInfoBean.getOrderTime(), "yyyy年MM月dd日") + "~" + CommonFunction.getTime(appointInfoBean.getEndTime(), "yyyy年MM月dd日"));
                // Only the exact string "1" counts as booked; any other value shows the booking
                // form.
                if (appointInfoBean.getIs_appoint().equals("1"))//是否预约：0未预约1已预约
                {
                    llSuccessNo.setVisibility(View.GONE);
                    llSuccess.setVisibility(View.VISIBLE);
                } else {
                    llSuccessNo.setVisibility(View.VISIBLE);
                    llSuccess.setVisibility(View.GONE);
                }

                break;
            case "/Course/appoint":
                // A successful booking switches the panels directly without fetching the info
                // again.
                llSuccessNo.setVisibility(View.GONE);
                llSuccess.setVisibility(View.VISIBLE);
                break;

        }
        // Runs for both cases and for unmatched paths, so the loading dialog never outlives a
        // reply.
        dismiss();

    }

    @Override
    protected void fail(String apiName, String error, JSONObject jsonObject) {
        dismiss();
        // The server's error text is shown as is in a long toast.
        DialogUtils.showLongToast(this, error);

    }
    @OnClick({R.id.header_iv_left, R.id.btn_yuyue, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.btn_yuyue:
                // Checks run in order, name before phone, and the first failure shows its toast
                // and breaks so no request is sent.
                if (ValidationUtils.isEmpty(etName.getText().toString())) {
                    DialogUtils.showLongToast(this, getString(R.string.name_null));
                    break;
                }
                if (!ValidationUtils.isMobile(etPhone.getText().toString())) {
                    DialogUtils.showLongToast(this, getString(R.string.phone_error));
                    break;
                }
                showDialog(getResources().getString(R.string.loading));
                // Sends the trimmed-free raw text of both fields plus the stored course id; the
                // reply is handled by the "/Course/appoint" case.
                HttpHelper.appoint(etName.getText().toString(), etPhone.getText().toString(),id,A14_ApplyActivity.this, A14_ApplyActivity.this);
                break;
            case R.id.btn_confirm:
                // The confirm button only closes the screen, the same effect as the header back
                // button.
                this.finish();

                break;
            default:


        }

    }
}
