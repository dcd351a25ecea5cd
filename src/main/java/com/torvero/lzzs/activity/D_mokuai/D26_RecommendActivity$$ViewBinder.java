/*
 * Attaches D26_RecommendActivity's views and click handlers. bind looks up each required view by
 * id, casts it into the matching target field, and wraps header taps in debouncing listeners that
 * forward to onClickView or onClick. unbind nulls the four fields again; it does not remove the
 * click listeners from the views.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class D26_RecommendActivity$$ViewBinder<T extends D26_RecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.iv_my_code, "field 'ivMyCode'");
    target.ivMyCode = finder.castView(view, R.id.iv_my_code, "field 'ivMyCode'");
    // The same view backs both a field and a click handler, so its lookup message names both.
    view = finder.findRequiredView(source, R.id.header_iv_right, "field 'headerIvRight' and method 'onClickView'");
    target.headerIvRight = finder.castView(view, R.id.header_iv_right, "field 'headerIvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    // The left header icon has only a click handler and no field, which is why unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.ivMyCode = null;
    target.headerIvRight = null;
    target.headerTvCenter = null;
  }
}
