/*
 * Shows a course summary: setArguments takes the CourseBean stored under "jianjie" and writes its
 * title, prices, lesson count, audience, lecturer text and description straight into the bound
 * text views. Those views must already be bound when setArguments runs; the other overrides are
 * empty.
 */
package com.torvero.lzzs.fragment.A2_CourseDetails;

import android.graphics.Paint;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.CourseBean;
import com.torvero.lzzs.util.commom.ValidationUtils;

import org.json.JSONObject;

public class A2_1_JianjieFragment extends BaseFragment {
    @Bind(R.id.one_content)
    TextView oneContent;
    @Bind(R.id.new_price)
    TextView new_price;
    @Bind(R.id.old_price)
    TextView old_price;
    @Bind(R.id.one_time)
    TextView oneTime;
    @Bind(R.id.one_shiyongrenqun)
    TextView oneShiyongrenqun;
    @Bind(R.id.one_jiangshijianjie)
    TextView oneJiangshijianjie;
    @Bind(R.id.one_kechengneirong)
    TextView oneKechengneirong;


    @Override
    public void setArguments(Bundle bundle) {
        CourseBean courseBean = (CourseBean) bundle.getSerializable("jianjie");
        // If ValidationUtils.isEmpty reports the bean empty, no view is touched.
        if (!ValidationUtils.isEmpty(courseBean)){
            oneContent.setText(courseBean.getTitle());
            // A getIsFree of "1" shows the free label with a blank old price; any other value
            // shows both prices.
            if (courseBean.getIsFree().equals("1")) {
                new_price.setText("免费");
                old_price.setText("");
            } else {
                new_price.setText("促销价¥" + courseBean.getNewPrice());
                // setFlags replaces all of the paint's flags with the strike-through flag alone.
                old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                old_price.setText("价格¥" + courseBean.getOldPrice());
            }
            // The count follows the label, e.g. 12 lessons shows 课时：12.
            oneTime.setText("课时：" + courseBean.getClasses());
            oneShiyongrenqun.setText(courseBean.getApplicablePeople());
            oneJiangshijianjie.setText(courseBean.getLecturerIntroduction());
            oneKechengneirong.setText(courseBean.getDescription());
        }

    }


    @Override
    protected int getResource() {
        return R.layout.fragment_a2_1__jianjie;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void success(JSONObject obj, String url, boolean isFormCache) {

    }

    @Override
    protected void fail(String url, String errorCode, JSONObject obj) {

    }

    @Override
    protected void initData() {
    }

}
