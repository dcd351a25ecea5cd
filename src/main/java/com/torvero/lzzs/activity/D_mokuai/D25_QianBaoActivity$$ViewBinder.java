/*
 * Connects the wallet screen's header, toolbar, balance text, three tab labels, underline view and
 * pager to the target's fields. Each tab label is both stored in its field and wired to onClick.
 * The back icon is wired for clicks only, with no field. unbind later nulls all eight stored
 * fields.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class D25_QianBaoActivity$$ViewBinder<T extends com.torvero.lzzs.activity.D_mokuai.D25_QianBaoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.diy_toolbar, "field 'diyToolbar'");
    target.diyToolbar = finder.castView(view, R.id.diy_toolbar, "field 'diyToolbar'");
    view = finder.findRequiredView(source, R.id.ac_price, "field 'acPrice'");
    target.acPrice = finder.castView(view, R.id.ac_price, "field 'acPrice'");
    // The description mentions both the field and the method, so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.shouyi, "field 'shouyi' and method 'onClick'");
    target.shouyi = finder.castView(view, R.id.shouyi, "field 'shouyi'");
    // Clicks are debounced, and the tapped view is passed on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhichu, "field 'zhichu' and method 'onClick'");
    target.zhichu = finder.castView(view, R.id.zhichu, "field 'zhichu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yaoqing, "field 'yaoqing' and method 'onClick'");
    target.yaoqing = finder.castView(view, R.id.yaoqing, "field 'yaoqing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No cast is needed here, because the field is declared as a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // The back icon is fetched only to attach the listener, so it is not cleared in unbind.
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
    // Only fields are nulled; listeners stay attached to their views.
    target.headerTvCenter = null;
    target.diyToolbar = null;
    target.acPrice = null;
    target.shouyi = null;
    target.zhichu = null;
    target.yaoqing = null;
    target.line = null;
    target.viewpager = null;
  }
}
