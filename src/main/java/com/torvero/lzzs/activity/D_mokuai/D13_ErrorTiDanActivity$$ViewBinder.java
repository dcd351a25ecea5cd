/*
 * Binds the wrong-question detail screen's views to its activity: bind looks up four required
 * views by id and casts them into the target's fields. It also puts debounced click listeners on
 * the heart icon and the back header button, and both forward to the activity's onClick. unbind
 * clears those four fields.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class D13_ErrorTiDanActivity$$ViewBinder<T extends com.torvero.lzzs.activity.D_mokuai.D13_ErrorTiDanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the inflated layout, and the
    // quoted description names the field in that error.
    view = finder.findRequiredView(source, R.id.option, "field 'option'");
    target.option = finder.castView(view, R.id.option, "field 'option'");
    view = finder.findRequiredView(source, R.id.img_center, "field 'img_center'");
    target.img_center = finder.castView(view, R.id.img_center, "field 'img_center'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.option_collect, "field 'option_collect' and method 'onClick'");
    target.option_collect = finder.castView(view, R.id.option_collect, "field 'option_collect'");
    // The debouncing listener ignores a click that arrives in quick succession after another, so a
    // fast double tap sends onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The back button is bound only for its click, so no field holds it and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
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
    target.option = null;
    target.img_center = null;
    target.num = null;
    target.option_collect = null;
  }
}
