/*
 * Connects the favourite question detail screen to its layout. bind stores the option bar, centre
 * image, number text and favourite button in the target's fields. Taps on the favourite button and
 * on the back button both go through debouncing listeners to the same onClick(View), which tells
 * them apart by view id. unbind nulls the four stored fields.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class D17_Ti_CollectActivity$$ViewBinder<T extends com.torvero.lzzs.activity.D_mokuai.D17_Ti_CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.option, "field 'option'");
    target.option = finder.castView(view, R.id.option, "field 'option'");
    view = finder.findRequiredView(source, R.id.img_center, "field 'img_center'");
    target.img_center = finder.castView(view, R.id.img_center, "field 'img_center'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.option_collect, "field 'option_collect' and method 'onClick'");
    target.option_collect = finder.castView(view, R.id.option_collect, "field 'option_collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button only gets a listener and is not stored, which is why unbind clears four
    // fields rather than five.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
