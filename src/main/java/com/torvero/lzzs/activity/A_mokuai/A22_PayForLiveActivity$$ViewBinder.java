/*
 * Wires the payment screen's views to its fields after the layout is inflated. Each required id is
 * looked up through the finder, cast to the field's type and stored on the target. Five views get
 * debounced click listeners that all forward to the target's single onClick. unbind clears the
 * stored field references, but the click listeners stay on the views themselves.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class A22_PayForLiveActivity$$ViewBinder<T extends A22_PayForLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.headerTvCenter = finder.castView(finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'"), R.id.header_tv_center, "field 'headerTvCenter'");
    target.one_price = finder.castView(finder.findRequiredView(source, R.id.one_price, "field 'one_price'"), R.id.one_price, "field 'one_price'");
    target.emoji_img = finder.castView(finder.findRequiredView(source, R.id.emoji_img, "field 'emoji_img'"), R.id.emoji_img, "field 'emoji_img'");
    target.one_content = finder.castView(finder.findRequiredView(source, R.id.one_content, "field 'one_content'"), R.id.one_content, "field 'one_content'");
    target.one_num = finder.castView(finder.findRequiredView(source, R.id.one_num, "field 'one_num'"), R.id.one_num, "field 'one_num'");
    target.all_price = finder.castView(finder.findRequiredView(source, R.id.all_price, "field 'all_price'"), R.id.all_price, "field 'all_price'");
    // The check-mark views are kept as plain View, so no cast is made; the activity only changes
    // their background.
    target.cbZhifubao = finder.findRequiredView(source, R.id.cb_zhifubao, "field 'cbZhifubao'");
    // One lookup result is both stored in the field and given a listener, so the row is found
    // once. A missing id fails here with a description naming both the field and the method.
    view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'llZhifubao' and method 'onClick'");
    target.llZhifubao = finder.castView(view, R.id.ll_zhifubao, "field 'llZhifubao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbWeixin = finder.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin'");
    target.cbYinlian = finder.findRequiredView(source, R.id.cb_yinlian, "field 'cbYinlian'");
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onClick'");
    target.llWeixin = finder.castView(view, R.id.ll_weixin, "field 'llWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back arrow, pay button and ll_yinlian row get listeners only and no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yinlian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every field bound above, so the target keeps no view references after unbind.
   */
  @Override
  public void unbind(T target) {
    target.headerTvCenter = null;
    target.one_price = null;
    target.emoji_img = null;
    target.one_content = null;
    target.one_num = null;
    target.all_price = null;
    target.cbZhifubao = null;
    target.llZhifubao = null;
    target.cbWeixin = null;
    target.cbYinlian = null;
    target.llWeixin = null;
  }
}
