/*
 * Connects B17_EnglishJiexiFragment's annotated fields to the views in an inflated layout and
 * sends two click targets to its onClick. bind finds each id in source through the finder, casts
 * the view to the field's declared type and stores it on the target. unbind later clears all
 * sixteen of those fields.
 */
package com.torvero.lzzs.fragment.B3_DetiOptions;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

 public class B17_EnglishJiexiFragment$$ViewBinder<T extends B17_EnglishJiexiFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, so any layout used with this
   * fragment must contain every id below. The description strings only name the field in that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.jiantou, "field 'jiantou'");
    // jiantou is declared as a plain View, so it is stored without a castView call.
    target.jiantou = view;
    view = finder.findRequiredView(source, R.id.type_fl, "field 'type_fl' and method 'onClick'");
    target.type_fl = finder.castView(view, R.id.type_fl, "field 'type_fl'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the
    // accepted one, so fast repeated taps reach onClick once. The same handler serves type_fl and
    // jiexi_, and onClick tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.dati_ll, "field 'dati_ll'");
    target.dati_ll = finder.castView(view, R.id.dati_ll, "field 'dati_ll'");
    view = finder.findRequiredView(source, R.id.mSrv, "field 'mSrv'");
    target.mSrv = finder.castView(view, R.id.mSrv, "field 'mSrv'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.duoxuanti, "field 'duoxuanti'");
    target.duoxuanti = finder.castView(view, R.id.duoxuanti, "field 'duoxuanti'");
    view = finder.findRequiredView(source, R.id.dati_mSrv, "field 'dati_mSrv'");
    target.dati_mSrv = finder.castView(view, R.id.dati_mSrv, "field 'dati_mSrv'");
    view = finder.findRequiredView(source, R.id.danxuanti, "field 'danxuanti'");
    target.danxuanti = finder.castView(view, R.id.danxuanti, "field 'danxuanti'");
    view = finder.findRequiredView(source, R.id.tv_daan, "field 'tv_daan'");
    target.tv_daan = finder.castView(view, R.id.tv_daan, "field 'tv_daan'");
    view = finder.findRequiredView(source, R.id.kaodian, "field 'kaodian'");
    target.kaodian = finder.castView(view, R.id.kaodian, "field 'kaodian'");
    view = finder.findRequiredView(source, R.id.jiexi, "field 'jiexi'");
    target.jiexi = finder.castView(view, R.id.jiexi, "field 'jiexi'");
    view = finder.findRequiredView(source, R.id.jiexi_, "field 'jiexi_' and method 'onClick'");
    target.jiexi_ = finder.castView(view, R.id.jiexi_, "field 'jiexi_'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.jiexi_content, "field 'jiexi_content'");
    target.jiexi_content = finder.castView(view, R.id.jiexi_content, "field 'jiexi_content'");
    view = finder.findRequiredView(source, R.id.jiantou_jiexi, "field 'jiantou_jiexi'");
    target.jiantou_jiexi = finder.castView(view, R.id.jiantou_jiexi, "field 'jiantou_jiexi'");
    view = finder.findRequiredView(source, R.id.chakanjiexi, "field 'chakanjiexi'");
    target.chakanjiexi = finder.castView(view, R.id.chakanjiexi, "field 'chakanjiexi'");
  }

  /**
   * Nulls each bound field in the same order bind set them, so any later access to these views in
   * the fragment sees null.
   */
  @Override public void unbind(T target) {
    target.type = null;
    target.jiantou = null;
    target.type_fl = null;
    target.dati_ll = null;
    target.mSrv = null;
    target.webview = null;
    target.duoxuanti = null;
    target.dati_mSrv = null;
    target.danxuanti = null;
    target.tv_daan = null;
    target.kaodian = null;
    target.jiexi = null;
    target.jiexi_ = null;
    target.jiexi_content = null;
    target.jiantou_jiexi = null;
    target.chakanjiexi = null;
  }
}
