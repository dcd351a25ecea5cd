/*
 * Looks up each view the grade screen needs in the inflated layout, stores six of them in
 * B7_GradeActivity's fields, and sends clicks on the back, error and hold views to the activity's
 * single onClick. bind must run before the activity reads those fields, and unbind later clears
 * them.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class B7_GradeActivity$$ViewBinder<T extends B7_GradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string when the id is absent,
    // and castView fails when the view's type does not match the field, so a layout change shows
    // up at bind time.
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.zhunquelue, "field 'zhunquelue'");
    target.zhunquelue = finder.castView(view, R.id.zhunquelue, "field 'zhunquelue'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.mSrv, "field 'mSrv'");
    target.mSrv = finder.castView(view, R.id.mSrv, "field 'mSrv'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    // The three click views are held by no field; each listener only forwards the clicked view,
    // and onClick tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.error, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hold, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.zhunquelue = null;
    target.time = null;
    target.progress = null;
    target.content = null;
    target.mSrv = null;
  }
}
