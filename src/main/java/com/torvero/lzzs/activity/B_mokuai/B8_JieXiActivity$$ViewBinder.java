/*
 * Wires B8_JieXiActivity's views for the ButterKnife library. bind looks up each required view by
 * id, casts it into the matching target field, and attaches debounced click listeners that all
 * forward to target.onClick. unbind clears the six fields again, and bind must run before any of
 * those fields are read.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class B8_JieXiActivity$$ViewBinder<T extends com.torvero.lzzs.activity.B_mokuai.B8_JieXiActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // img_center is both stored in a field and given a click listener. findRequiredView throws if
    // the layout lacks the id, putting the quoted description in its message.
    view = finder.findRequiredView(source, R.id.img_center, "field 'img_center' and method 'onClick'");
    target.img_center = finder.castView(view, R.id.img_center, "field 'img_center'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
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
    // header_iv_left and option only get listeners and are not stored, so target.onClick tells
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.option, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the stored fields are cleared here; the click listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.img_center = null;
    target.num = null;
    target.time = null;
    target.vpList = null;
    target.activity_b3_dati_options = null;
    target.title_bar = null;
  }
}
