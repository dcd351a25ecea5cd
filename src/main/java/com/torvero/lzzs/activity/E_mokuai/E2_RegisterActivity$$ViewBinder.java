/*
 * Connects the registration screen's layout to its fields and click handler. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. For wpwd, sevice,
 * get_code, btn and the header back icon it also installs a debouncing listener that forwards to
 * target.onClick. unbind clears the stored fields so the activity no longer holds those views.
 */
package com.torvero.lzzs.activity.E_mokuai;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.customview.view.MyButton;

public class E2_RegisterActivity$$ViewBinder<T extends E2_RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the given description if the id is absent from the layout, so a
    // layout missing any of these ids fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.<TextView>castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.<TextView>castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.<EditText>castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.<TextView>castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.<EditText>castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_pwd, "field 'tvPwd'");
    target.tvPwd = finder.<TextView>castView(view, R.id.tv_pwd, "field 'tvPwd'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.<EditText>castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.wpwd, "field 'wpwd' and method 'onClick'");
    target.wpwd = finder.<ImageView>castView(view, R.id.wpwd, "field 'wpwd'");
    // Views tagged with method 'onClick' get a DebouncingOnClickListener, which ignores repeat
    // clicks arriving before it re-enables itself on the next main-thread pass, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb, "field 'cb'");
    target.cb = finder.<CheckBox>castView(view, R.id.cb, "field 'cb'");
    view = finder.findRequiredView(source, R.id.sevice, "field 'sevice' and method 'onClick'");
    target.sevice = finder.<TextView>castView(view, R.id.sevice, "field 'sevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'onClick'");
    target.get_code = finder.<TextView>castView(view, R.id.get_code, "field 'get_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fuwu, "field 'fuwu'");
    target.fuwu = finder.<LinearLayout>castView(view, R.id.fuwu, "field 'fuwu'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.<MyButton>castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header back icon is bound only for its click and has no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls the fields only; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvCode = null;
    target.etCode = null;
    target.tvPwd = null;
    target.etPwd = null;
    target.wpwd = null;
    target.cb = null;
    target.sevice = null;
    target.get_code = null;
    target.fuwu = null;
    target.btn = null;
  }
}
