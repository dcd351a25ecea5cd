/*
 * Binds the favourites screen's back header, title, two tab labels, indicator line and pager into
 * D17_CollectActivity fields. The back header, both labels and the line get debounced click
 * listeners that call the activity's onClick, which branches on the view id. unbind sets all six
 * fields back to null; the listeners stay attached to the views.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class D17_CollectActivity$$ViewBinder<T extends D17_CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_iv_left, "field 'headerIvLeft' and method 'onClick'");
    target.headerIvLeft = finder.castView(view, R.id.header_iv_left, "field 'headerIvLeft'");
    // A debounced listener drops a click that follows another one in quick succession, so a double
    // tap on back runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.left, "field 'left' and method 'onClick'");
    target.left = finder.castView(view, R.id.left, "field 'left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'line' and method 'onClick'");
    // The line field is declared as a plain View, so the found view is assigned directly with no
    // castView.
    target.line = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The pager is the only bound view here without a listener; page changes are observed by the
    // activity itself.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    target.headerIvLeft = null;
    target.headerTvCenter = null;
    target.left = null;
    target.right = null;
    target.line = null;
    target.viewpager = null;
  }
}
