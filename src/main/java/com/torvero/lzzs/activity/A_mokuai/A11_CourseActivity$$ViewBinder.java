/*
 * Binds the course screen's title, its right-hand filter label and its SuperRecyclerView into the
 * activity's fields. Clicks on the filter label and on the left header icon go through debounced
 * listeners to the single onClick. unbind nulls the three fields; the left icon has no field to
 * clear.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class A11_CourseActivity$$ViewBinder<T extends A11_CourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.header_tv_right, "field 'headerTvRight' and method 'onClick'");
    target.headerTvRight = finder.castView(view, R.id.header_tv_right, "field 'headerTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mSrv, "field 'mSrv'");
    // The cast fails at bind time if the view with id mSrv in the layout is not a
    // SuperRecyclerView.
    target.mSrv = finder.castView(view, R.id.mSrv, "field 'mSrv'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.headerTvRight = null;
    target.mSrv = null;
  }
}
