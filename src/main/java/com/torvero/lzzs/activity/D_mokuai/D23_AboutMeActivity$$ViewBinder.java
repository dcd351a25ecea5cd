/*
 * Connects the about screen's header title, icon and type text views to the target's fields. It
 * sends taps on the back icon to the target's no-argument onClick. unbind nulls the three field
 * references.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class D23_AboutMeActivity$$ViewBinder<T extends com.torvero.lzzs.activity.D_mokuai.D23_AboutMeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    // Each findRequiredView call throws, naming the field, if its id is absent from the layout.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // The tapped view p0 is not passed on, because the target's onClick takes no parameters.
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerTvCenter = null;
    target.icon = null;
    target.type = null;
  }
}
