/*
 * Binds headerTvCenter and next, and routes clicks on next, the back icon and the home view to the
 * target's onClick. The next view is looked up once and used both for the field and for its
 * listener. Each listener is debounced, so quick repeated taps reach onClick once. unbind nulls
 * the two fields but leaves the listeners attached.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.customview.view.MyButton;

public class B10_LookEndActivity$$ViewBinder<T extends com.torvero.lzzs.activity.B_mokuai.B10_LookEndActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    // The description names both uses, so a missing id reports the field and the method together.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.headerTvCenter = null;
    target.next = null;
  }
}
