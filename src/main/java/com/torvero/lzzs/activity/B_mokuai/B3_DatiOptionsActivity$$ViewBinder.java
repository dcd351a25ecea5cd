/*
 * Binds the activity's views by id into its fields and sends clicks on three views to the
 * activity's single onClick method. findRequiredView fails when an id is absent from the layout,
 * so every bound view must exist there. Each click listener is ButterKnife's
 * DebouncingOnClickListener, which drops repeat clicks that arrive too close together.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class B3_DatiOptionsActivity$$ViewBinder<T extends B3_DatiOptionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.vpList, "field 'vpList'");
    target.vpList = finder.castView(view, R.id.vpList, "field 'vpList'");
    view = finder.findRequiredView(source, R.id.activity_b3_dati_options, "field 'activity_b3_dati_options'");
    target.activity_b3_dati_options = finder.castView(view, R.id.activity_b3_dati_options, "field 'activity_b3_dati_options'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    // The three click bindings share one handler, so target.onClick must switch on the view id to
    // tell them apart.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.option, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_center, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five view fields are cleared; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.num = null;
    target.time = null;
    target.vpList = null;
    target.activity_b3_dati_options = null;
    target.title_bar = null;
  }
}
