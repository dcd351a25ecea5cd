/*
 * Connects the writing-options activity's fields and click handling to its layout. bind looks up
 * six required views by id, casts each into the matching field on the target, then gives two ids
 * debouncing click listeners that both forward to target.onClick. unbind clears those same six
 * fields. bind must run before the activity touches any of those fields.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class B30_WriteOptionsActivity$$ViewBinder<T extends B30_WriteOptionsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent, and its description string names the field in
    // that error; castView converts the view to the field's declared type.
    target.img_center = finder.castView((View) finder.findRequiredView(source, R.id.img_center, "field 'img_center'"), R.id.img_center, "field 'img_center'");
    target.num = finder.castView((View) finder.findRequiredView(source, R.id.num, "field 'num'"), R.id.num, "field 'num'");
    target.time = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
    target.vpList = finder.castView((View) finder.findRequiredView(source, R.id.vpList, "field 'vpList'"), R.id.vpList, "field 'vpList'");
    target.activity_b3_dati_options = finder.castView((View) finder.findRequiredView(source, R.id.activity_b3_dati_options, "field 'activity_b3_dati_options'"), R.id.activity_b3_dati_options, "field 'activity_b3_dati_options'");
    target.title_bar = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'"), R.id.title_bar, "field 'title_bar'");
    // One local is reused for both click targets, since each only needs its listener attached.
    View view;
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so onClick is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.option, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the six view fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.img_center = null;
    target.num = null;
    target.time = null;
    target.vpList = null;
    target.activity_b3_dati_options = null;
    target.title_bar = null;
  }
}
