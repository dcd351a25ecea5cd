/*
 * Connects VipCenterActivity's view fields to the views in its inflated layout and sends their
 * clicks to onClickView, in the form of ButterKnife's generated binder. bind looks up each id with
 * findRequiredView, casts the view and stores it in the target's field, and gives the clickable
 * ones a DebouncingOnClickListener that passes the clicked view to target.onClickView.
 * header_iv_left gets only a listener, with no field. unbind clears the stored fields, so bind has
 * to run before the activity reads any of them.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class VipCenterActivity$$ViewBinder<T extends VipCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup is the text ButterKnife puts in its error when
   * a required id is missing from the layout, so the layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClickView'");
    target.tv_buy = finder.castView(view, R.id.tv_buy, "field 'tv_buy'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_money1, "field 'tv_money1'");
    target.tv_money1 = finder.castView(view, R.id.tv_money1, "field 'tv_money1'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    // headerTvRight both fills a field and gets a click listener, so a missing view here fails for
    // both bindings at once.
    view = finder.findRequiredView(source, R.id.header_tv_right, "field 'headerTvRight' and method 'onClickView'");
    target.headerTvRight = finder.castView(view, R.id.header_tv_right, "field 'headerTvRight'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_normal_vip, "field 'rl_normal_vip' and method 'onClickView'");
    target.rl_normal_vip = finder.castView(view, R.id.rl_normal_vip, "field 'rl_normal_vip'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_supper_vip, "field 'rl_supper_vip' and method 'onClickView'");
    target.rl_supper_vip = finder.castView(view, R.id.rl_supper_vip, "field 'rl_supper_vip'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // This lookup stores nothing in the target, which is why unbind has no matching line for
    // header_iv_left.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClickView'");
    ((View)view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  /**
   * Nulls all eleven bound fields but leaves the click listeners on the views, so any later use of
   * these fields in the activity throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.tv_buy = null;
    target.tv_name = null;
    target.tv_type = null;
    target.head = null;
    target.tv_money = null;
    target.tv_money1 = null;
    target.listView = null;
    target.headerTvCenter = null;
    target.headerTvRight = null;
    target.rl_normal_vip = null;
    target.rl_supper_vip = null;
  }
}
