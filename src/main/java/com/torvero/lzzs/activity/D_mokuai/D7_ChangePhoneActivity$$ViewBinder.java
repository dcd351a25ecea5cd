/*
 * Connects D7_ChangePhoneActivity to its layout. bind finds the title view, the phone and code
 * inputs and the get-code text view by id, and assigns them to the target. It gives the get-code
 * view, the back icon and the submit button debouncing listeners that all call target.onClick with
 * the clicked view. unbind nulls the four fields.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class D7_ChangePhoneActivity$$ViewBinder<T extends com.torvero.lzzs.activity.D_mokuai.D7_ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.old, "field 'old'");
    target.old = finder.castView(view, R.id.old, "field 'old'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // The get-code view is both a field and a click source, so one lookup serves the assignment
    // and the listener.
    view = finder.findRequiredView(source, R.id.code, "field 'code' and method 'onClick'");
    target.code = finder.castView(view, R.id.code, "field 'code'");
    // Each listener passes the clicked view through, so the activity's onClick tells the three
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the countdown task built around code is cancelled
    // separately in the activity's onDestroy.
    target.headerTvCenter = null;
    target.old = null;
    target.etCode = null;
    target.code = null;
  }
}
