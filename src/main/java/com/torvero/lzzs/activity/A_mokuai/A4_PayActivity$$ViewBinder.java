/*
 * Binds the pay screen's views to the matching fields of A4_PayActivity and sends every click on
 * its five tappable views to the activity's single onClick(View) method. bind must run before the
 * activity touches any bound field. unbind clears those fields again, but it leaves the click
 * listeners in place on the views.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

/**
 * The type parameter lets this binder work with A4_PayActivity or any subclass of it, writing
 * straight into its package-visible fields.
 */
public class A4_PayActivity$$ViewBinder<T extends com.torvero.lzzs.activity.A_mokuai.A4_PayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if source has no view with that id. The quoted description
   * ends up in that error, so a layout missing any of these ids fails at bind time rather than
   * later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the declared type of the field. A mismatch between the
    // layout and the field type is reported with the same description text.
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.emoji_img, "field 'emojiImg'");
    target.emojiImg = finder.castView(view, R.id.emoji_img, "field 'emojiImg'");
    view = finder.findRequiredView(source, R.id.tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.one_content, "field 'oneContent'");
    target.oneContent = finder.castView(view, R.id.one_content, "field 'oneContent'");
    view = finder.findRequiredView(source, R.id.one_price, "field 'onePrice'");
    target.onePrice = finder.castView(view, R.id.one_price, "field 'onePrice'");
    view = finder.findRequiredView(source, R.id.one_num, "field 'oneNum'");
    target.oneNum = finder.castView(view, R.id.one_num, "field 'oneNum'");
    view = finder.findRequiredView(source, R.id.pay_price, "field 'payPrice'");
    target.payPrice = finder.castView(view, R.id.pay_price, "field 'payPrice'");
    view = finder.findRequiredView(source, R.id.qiehuan, "field 'qiehuan'");
    target.qiehuan = finder.castView(view, R.id.qiehuan, "field 'qiehuan'");
    view = finder.findRequiredView(source, R.id.cb_zhifubao, "field 'cbZhifubao'");
    // The three cb* fields are declared as plain View, so the found view is assigned with no cast.
    // The activity only changes their backgrounds.
    target.cbZhifubao = view;
    // The description names both the field and the method because this one view is stored and also
    // given a click listener.
    view = finder.findRequiredView(source, R.id.ll_zhifubao, "field 'llZhifubao' and method 'onClick'");
    target.llZhifubao = finder.castView(view, R.id.ll_zhifubao, "field 'llZhifubao'");
    // DebouncingOnClickListener lets one click through and ignores further clicks until the main
    // thread has handled it. A quick double tap on a payment option therefore reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_weixin, "field 'cbWeixin'");
    target.cbWeixin = view;
    view = finder.findRequiredView(source, R.id.cb_yinlian, "field 'cbYinlian'");
    target.cbYinlian = view;
    view = finder.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onClick'");
    target.llWeixin = finder.castView(view, R.id.ll_weixin, "field 'llWeixin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.all_price, "field 'allPrice'");
    target.allPrice = finder.castView(view, R.id.all_price, "field 'allPrice'");
    // Views bound only for clicks (back arrow, pay button, union row) are not stored in any field.
    // That is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_yinlian, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls only the fourteen fields that bind assigned. It should come after the activity
   * stops using its views, because any later access to these fields would dereference null.
   */
  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.emojiImg = null;
    target.tag = null;
    target.oneContent = null;
    target.onePrice = null;
    target.oneNum = null;
    target.payPrice = null;
    target.qiehuan = null;
    target.cbZhifubao = null;
    target.llZhifubao = null;
    target.cbWeixin = null;
    target.cbYinlian = null;
    target.llWeixin = null;
    target.allPrice = null;
  }
}
