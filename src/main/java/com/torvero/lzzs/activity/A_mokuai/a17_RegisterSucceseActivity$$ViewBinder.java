/*
 * Binds headerTvCenter and attaches click listeners to the back icon and to btn, both forwarding
 * to the target's single onClick, which branches on the clicked view's id.
 * DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
 * reaches onClick once. unbind clears only the field; the listeners stay on their views.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class a17_RegisterSucceseActivity$$ViewBinder<T extends com.torvero.lzzs.activity.A_mokuai.a17_RegisterSucceseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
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
  }
}
