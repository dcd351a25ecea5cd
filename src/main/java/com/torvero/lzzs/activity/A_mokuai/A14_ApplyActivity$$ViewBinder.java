/*
 * Binds the views of A14_ApplyActivity by id into the activity's fields and attaches debounced
 * click listeners that all forward to the activity's single onClick method. bind fills thirteen
 * fields and wires three clickable ids: header_iv_left, btn_confirm and btn_yuyue. The views must
 * already be inflated when bind runs, because findRequiredView raises an error naming the quoted
 * field or method when an id is absent. unbind nulls the same thirteen fields so the activity no
 * longer references its views.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.customview.view.MyButton;

/**
 * T is bounded by A14_ApplyActivity so the binder can assign the activity's package-private fields
 * and call its onClick directly.
 */
public class A14_ApplyActivity$$ViewBinder<T extends A14_ApplyActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // header_iv_left is both stored as a field and made clickable, so one lookup serves both
        // and the description string names both uses.
        view = finder.findRequiredView(source, R.id.header_iv_left, "field 'headerIvLeft' and method 'onClick'");
        target.headerIvLeft = finder.castView(view, R.id.header_iv_left, "field 'headerIvLeft'");
        // The debounced listener stops a rapid double tap from reaching onClick twice, which
        // matters because onClick finishes the screen or sends a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // castView converts the found view to the declared type of the target field, here a
        // TextView.
        target.headerTvCenter = finder.castView(finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'"), R.id.header_tv_center, "field 'headerTvCenter'");
        target.courseName = finder.castView(finder.findRequiredView(source, R.id.course_name, "field 'courseName'"), R.id.course_name, "field 'courseName'");
        target.courseTime = finder.castView(finder.findRequiredView(source, R.id.course_time, "field 'courseTime'"), R.id.course_time, "field 'courseTime'");
        target.courseTeacher = finder.castView(finder.findRequiredView(source, R.id.course_teacher, "field 'courseTeacher'"), R.id.course_teacher, "field 'courseTeacher'");
        target.courseJianjie = finder.castView(finder.findRequiredView(source, R.id.course_jianjie, "field 'courseJianjie'"), R.id.course_jianjie, "field 'courseJianjie'");
        target.yuyueTime = finder.castView(finder.findRequiredView(source, R.id.yuyue_time, "field 'yuyueTime'"), R.id.yuyue_time, "field 'yuyueTime'");
        target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
        target.llSuccessNo = finder.castView(finder.findRequiredView(source, R.id.ll_success_no, "field 'llSuccessNo'"), R.id.ll_success_no, "field 'llSuccessNo'");
        target.successYuyue = finder.castView(finder.findRequiredView(source, R.id.success_yuyue, "field 'successYuyue'"), R.id.success_yuyue, "field 'successYuyue'");
        // btn_confirm is looked up once and reused for both the field and the listener, the same
        // pattern as the header button.
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llSuccess = finder.castView(finder.findRequiredView(source, R.id.ll_success, "field 'llSuccess'"), R.id.ll_success, "field 'llSuccess'");
        // btn_yuyue is only wired for clicks and gets no field, so unbind has nothing to clear for
        // it.
        view = finder.findRequiredView(source, R.id.btn_yuyue, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners stay attached to the views and still hold the
     * target until those views are discarded.
     */
    @Override public void unbind(T target) {
        target.headerIvLeft = null;
        target.headerTvCenter = null;
        target.courseName = null;
        target.courseTime = null;
        target.courseTeacher = null;
        target.courseJianjie = null;
        target.yuyueTime = null;
        target.etName = null;
        target.etPhone = null;
        target.llSuccessNo = null;
        target.successYuyue = null;
        target.btnConfirm = null;
        target.llSuccess = null;
    }
}
