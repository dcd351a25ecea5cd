/*
 * Binds the school-guide screen's list view and the clicks of its three header controls. bind
 * stores acMSrv on the target and gives the back icon, right icon and right text each a debouncing
 * listener that forwards to target.onClick; unbind clears only acMSrv, the one stored field.
 */
package com.torvero.lzzs.activity.F_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class F2_SchoolsActivity$$ViewBinder<T extends F2_SchoolsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout without ac_mSrv makes findRequiredView throw at bind time.
    view = finder.findRequiredView(source, R.id.ac_mSrv, "field 'acMSrv'");
    target.acMSrv = finder.<SuperRecyclerView>castView(view, R.id.ac_mSrv, "field 'acMSrv'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_iv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_tv_right, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.acMSrv = null;
  }
}
