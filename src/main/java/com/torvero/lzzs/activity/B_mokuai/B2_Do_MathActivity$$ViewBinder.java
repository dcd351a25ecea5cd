/*
 * Wires this activity's views by id: bind looks up the centre title, the right header text, the
 * recycler list and the left header icon in the given source. It stores the first three on the
 * target's fields. Clicks on the right text and the left icon go through debouncing listeners to
 * target.onClick, which tells them apart by view id. unbind clears the three stored fields.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class B2_Do_MathActivity$$ViewBinder<T extends B2_Do_MathActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field or method that needs this view, and it is used in the
    // error raised when the id is not found.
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
    target.mSrv = finder.castView(view, R.id.mSrv, "field 'mSrv'");
    // This icon is only given a click listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.headerTvRight = null;
    target.mSrv = null;
  }
}
