/*
 * Connects the feedback screen's views to its fields and its click handler. bind looks up each
 * view by id in the given source and casts it into the matching field on the target. It routes
 * taps on the back icon and the submit button to target.onClick, passing the tapped view. unbind
 * clears the two field references.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class D20_FanKuiActivity$$ViewBinder<T extends com.torvero.lzzs.activity.D_mokuai.D20_FanKuiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    // A DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // on the back icon triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    // The submit button shares the same onClick, which tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerTvCenter = null;
    target.etContent = null;
  }
}
