/*
 * Connects a login activity's views to its fields and to its click handler. bind looks up each
 * required view by id in the source and casts it into the matching field of the target. Clickable
 * views get a debouncing listener that forwards every click to target.onClick. The right-hand
 * header text is both stored and clickable, while the back icon, login button, forgot link and the
 * two social buttons are only clickable. unbind is meant to follow bind and clears the five stored
 * view fields.
 */
package com.torvero.lzzs.activity.E_mokuai;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class E1_LoginActivity$$ViewBinder<T extends E1_LoginActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout; the quoted strings only label the
   * field or method in that failure message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_img_left, "field 'header_img_left'");
    target.header_img_left = finder.castView(view, R.id.header_img_left, "field 'header_img_left'");
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.header_tv_right, "field 'headerTvRight' and method 'onClick'");
    target.headerTvRight = finder.castView(view, R.id.header_tv_right, "field 'headerTvRight'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a burst of taps
    // on one control reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_user, "field 'loginUser'");
    target.loginUser = finder.castView(view, R.id.login_user, "field 'loginUser'");
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'loginPwd'");
    target.loginPwd = finder.castView(view, R.id.login_pwd, "field 'loginPwd'");
    // These ids get a listener but no field, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_forget, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weixin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the field references are nulled here; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.header_img_left = null;
    target.headerTvCenter = null;
    target.headerTvRight = null;
    target.loginUser = null;
    target.loginPwd = null;
  }
}
