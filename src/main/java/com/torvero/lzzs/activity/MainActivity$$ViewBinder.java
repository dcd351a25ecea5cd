/*
 * Wires MainActivity's header and tab views to its fields by id, and sends seven clickable views
 * to its single onClick. bind looks up each required view in source, casts it to the field's
 * declared type and stores it on target; unbind drops those references again. The string passed
 * with each lookup names the field or method and only serves to describe a missing or wrongly
 * typed view in the error ButterKnife raises. bind must run before target reads any bound field,
 * and those fields are null again after unbind.
 */
package com.torvero.lzzs.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

/**
 * Generic over T, so any MainActivity subclass is bound through the same field assignments.
 */
public class MainActivity$$ViewBinder<T extends com.torvero.lzzs.activity.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the click listeners below capture the final target,
    // not this variable.
    View view;
    // findRequiredView fails at bind time if the layout lacks the id, so every id used here must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.main_iv_home, "field 'mIvHome'");
    target.mIvHome = finder.castView(view, R.id.main_iv_home, "field 'mIvHome'");
    view = finder.findRequiredView(source, R.id.main_tv_home, "field 'mTvHome'");
    target.mTvHome = finder.castView(view, R.id.main_tv_home, "field 'mTvHome'");
    view = finder.findRequiredView(source, R.id.main_iv_circl, "field 'mIvCircle'");
    target.mIvCircle = finder.castView(view, R.id.main_iv_circl, "field 'mIvCircle'");
    view = finder.findRequiredView(source, R.id.main_tv_circl, "field 'mTvCircle'");
    target.mTvCircle = finder.castView(view, R.id.main_tv_circl, "field 'mTvCircle'");
    view = finder.findRequiredView(source, R.id.main_iv_im, "field 'mIvIm'");
    target.mIvIm = finder.castView(view, R.id.main_iv_im, "field 'mIvIm'");
    view = finder.findRequiredView(source, R.id.main_tv_im, "field 'mTvIm'");
    target.mTvIm = finder.castView(view, R.id.main_tv_im, "field 'mTvIm'");
    view = finder.findRequiredView(source, R.id.main_iv_my, "field 'mIvMy'");
    target.mIvMy = finder.castView(view, R.id.main_iv_my, "field 'mIvMy'");
    view = finder.findRequiredView(source, R.id.main_tv_my, "field 'mTvMy'");
    target.mTvMy = finder.castView(view, R.id.main_tv_my, "field 'mTvMy'");
    view = finder.findRequiredView(source, R.id.main_iv_zl, "field 'mIvZl'");
    target.mIvZl = finder.castView(view, R.id.main_iv_zl, "field 'mIvZl'");
    view = finder.findRequiredView(source, R.id.main_tv_zl, "field 'mTvZl'");
    target.mTvZl = finder.castView(view, R.id.main_tv_zl, "field 'mTvZl'");
    // header_iv_left both fills a field and gets a click handler; the listener goes on the found
    // view itself, before or apart from the cast.
    view = finder.findRequiredView(source, R.id.header_iv_left, "field 'headerIvLeft' and method 'onClick'");
    target.headerIvLeft = finder.castView(view, R.id.header_iv_left, "field 'headerIvLeft'");
    // DebouncingOnClickListener drops a click that comes too soon after another debounced click,
    // so rapid taps don't run onClick twice; every handler here forwards the clicked view to
    // target.onClick, which dispatches on its id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft'");
    target.headerImgLeft = finder.castView(view, R.id.header_img_left, "field 'headerImgLeft'");
    view = finder.findRequiredView(source, R.id.header_img_left2, "field 'headerImgLeft2'");
    target.headerImgLeft2 = finder.castView(view, R.id.header_img_left2, "field 'headerImgLeft2'");
    view = finder.findRequiredView(source, R.id.header_iv_right, "field 'header_iv_right' and method 'onClick'");
    target.header_iv_right = finder.castView(view, R.id.header_iv_right, "field 'header_iv_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.diy_toolbar, "field 'my_toolbar'");
    target.my_toolbar = finder.castView(view, R.id.diy_toolbar, "field 'my_toolbar'");
    // The five tab containers only get click handlers; no field holds them.
    view = finder.findRequiredView(source, R.id.main_ll_home, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_ll_im, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_ll_circl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_ll_my, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.main_ll_zl, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nulls all sixteen bound fields so target stops holding the views; the click listeners set in
   * bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.mIvHome = null;
    target.mTvHome = null;
    target.mIvCircle = null;
    target.mTvCircle = null;
    target.mIvIm = null;
    target.mTvIm = null;
    target.mIvMy = null;
    target.mTvMy = null;
    target.mIvZl = null;
    target.mTvZl = null;
    target.headerIvLeft = null;
    target.headerImgLeft = null;
    target.headerImgLeft2 = null;
    target.header_iv_right = null;
    target.headerTvCenter = null;
    target.my_toolbar = null;
  }
}
