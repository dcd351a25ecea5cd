/*
 * Binds the live-replay screen's views to its fields and click handlers, then clears those fields
 * again. bind finds each required view in the source by resource id, casts it to the field's
 * declared type and assigns it to the target. The buy view, the header back icon and the
 * send-message row also get click listeners that forward to target.onClickBuy or target.onClick.
 * unbind nulls only the fields and leaves the listeners on the views. bind must run before the
 * activity touches any bound field.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.superplayer.library.SuperPlayer;
import com.torvero.lzzs.R;

public class A19_LiveBackActivity$$ViewBinder<T extends A19_LiveBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field or method, which ButterKnife puts in the
   * error it raises when a required view is missing from the layout, so a renamed id fails here
   * rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = (TextView) finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = (View) finder.findRequiredView(source, R.id.view_super_player, "field 'viewSuperPlayer'");
    target.viewSuperPlayer = (SuperPlayer) finder.castView(view, R.id.view_super_player, "field 'viewSuperPlayer'");
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'mListViewMsg'");
    target.mListViewMsg = (ListView) finder.castView(view, R.id.listView, "field 'mListViewMsg'");
    view = (View) finder.findRequiredView(source, R.id.input_message, "field 'input_message'");
    target.input_message = (RelativeLayout) finder.castView(view, R.id.input_message, "field 'input_message'");
    view = (View) finder.findRequiredView(source, R.id.tv_input_msg, "field 'tv_input_msg'");
    target.tv_input_msg = (EditText) finder.castView(view, R.id.tv_input_msg, "field 'tv_input_msg'");
    view = (View) finder.findRequiredView(source, R.id.dd, "field 'dahanglan'");
    target.dahanglan = (LinearLayout) finder.castView(view, R.id.dd, "field 'dahanglan'");
    view = (View) finder.findRequiredView(source, R.id.tv_load_errImage, "field 'mImageErr'");
    target.mImageErr = (ImageView) finder.castView(view, R.id.tv_load_errImage, "field 'mImageErr'");
    view = (View) finder.findRequiredView(source, R.id.ll_hint, "field 'll_hint'");
    target.ll_hint = (RelativeLayout) finder.castView(view, R.id.ll_hint, "field 'll_hint'");
    view = (View) finder.findRequiredView(source, R.id.tv_hint_info, "field 'tv_hint_info'");
    target.tv_hint_info = (TextView) finder.castView(view, R.id.tv_hint_info, "field 'tv_hint_info'");
    // The buy view is both stored in tvBuy and given a click handler, so its lookup description
    // names both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.buy, "field 'tvBuy' and method 'onClickBuy'");
    target.tvBuy = (TextView) finder.castView(view, R.id.buy, "field 'tvBuy'");
    // The debouncing wrapper drops rapid repeat clicks, so a double tap on buy opens the pay
    // screen once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBuy(p0);
      }
    });
    // The back icon and the send row have no field. They only route clicks to the shared onClick,
    // which tells them apart by view id.
    view = (View) finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.rl_send_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the ten fields that bind assigned. The two click-only views have no field, so there is
   * nothing to clear for them.
   */
  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.viewSuperPlayer = null;
    target.mListViewMsg = null;
    target.input_message = null;
    target.tv_input_msg = null;
    target.dahanglan = null;
    target.mImageErr = null;
    target.ll_hint = null;
    target.tv_hint_info = null;
    target.tvBuy = null;
  }
}
