/*
 * Wires D6_ChangeLoginPwdActivity to its layout. bind looks up the title text view and the three
 * password inputs by id and stores them on the target. It then gives the back icon and the submit
 * button click listeners that both forward to target.onClick with the clicked view. unbind clears
 * the four stored references.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class D6_ChangeLoginPwdActivity$$ViewBinder<T extends com.torvero.lzzs.activity.D_mokuai.D6_ChangeLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is missing from the source, naming the
    // quoted field, so each bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.old, "field 'old'");
    target.old = finder.castView(view, R.id.old, "field 'old'");
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.con_pwd, "field 'conPwd'");
    target.conPwd = finder.castView(view, R.id.con_pwd, "field 'conPwd'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled; the listeners set in bind stay attached to their
    // views.
    target.headerTvCenter = null;
    target.old = null;
    target.newPwd = null;
    target.conPwd = null;
  }
}
