/*
 * Wires the views of a A6_PalyActivity instance to its fields and click handler with ButterKnife.
 * bind looks up each id in source, casts it to the field's type and stores it on target. For the
 * eight clickable ids it also sets a listener that forwards the clicked view to target.onClick,
 * which then branches on the view's id. unbind later clears the stored fields.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.superplayer.library.SuperPlayer;
import com.torvero.lzzs.R;
import com.torvero.lzzs.util.customview.view.MyButton;

/**
 * Generic over T so the same binder also serves subclasses of A6_PalyActivity.
 */
public class A6_PalyActivity$$ViewBinder<T  extends A6_PalyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: findRequiredView fails with the quoted description when an id is
   * missing from the layout, so a layout without any of these views stops binding at that lookup.
   * The view variable is reused for each lookup, and each listener is set on the view found just
   * before it.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_iv_right_collect, "field 'headerIvRightCollect' and method 'onClick'");
    target.headerIvRightCollect = (ImageView) finder.castView(view, R.id.header_iv_right_collect, "field 'headerIvRightCollect'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a double tap
    // on a header icon reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_iv_right_share, "field 'headerIvRightShare' and method 'onClick'");
    target.headerIvRightShare = (ImageView) finder.castView(view, R.id.header_iv_right_share, "field 'headerIvRightShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_super_player, "field 'viewSuperPlayer'");
    target.viewSuperPlayer = (SuperPlayer) finder.castView(view, R.id.view_super_player, "field 'viewSuperPlayer'");
    view = finder.findRequiredView(source, R.id.cover, "field 'cover'");
    target.cover = (ImageView) finder.castView(view, R.id.cover, "field 'cover'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.jianjie, "field 'jianjie' and method 'onClick'");
    target.jianjie = (TextView) finder.castView(view, R.id.jianjie, "field 'jianjie'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mulu, "field 'mulu' and method 'onClick'");
    target.mulu = (TextView) finder.castView(view, R.id.mulu, "field 'mulu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jiangyi, "field 'jiangyi' and method 'onClick'");
    target.jiangyi = (TextView) finder.castView(view, R.id.jiangyi, "field 'jiangyi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live, "field 'live' and method 'onClick'");
    target.live = (TextView) finder.castView(view, R.id.live, "field 'live'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = (RelativeLayout) finder.castView(view, R.id.line, "field 'line'");
    // The layout id dd is stored in the field dahanglan, which is the tab strip the activity hides
    // in landscape.
    view = finder.findRequiredView(source, R.id.dd, "field 'dahanglan'");
    target.dahanglan = (LinearLayout) finder.castView(view, R.id.dd, "field 'dahanglan'");
    view = finder.findRequiredView(source, R.id.buy, "field 'allbuy' and method 'onClick'");
    target.allbuy = (MyButton) finder.castView(view, R.id.buy, "field 'allbuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // header_iv_left gets only a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the twelve bound fields. The click listeners stay attached to the views, and the player
   * is not stopped here.
   */
  @Override
  public void unbind(T target) {
    target.headerIvRightCollect = null;
    target.headerIvRightShare = null;
    target.viewSuperPlayer = null;
    target.cover = null;
    target.viewpager = null;
    target.jianjie = null;
    target.mulu = null;
    target.jiangyi = null;
    target.live = null;
    target.line = null;
    target.dahanglan = null;
    target.allbuy = null;
  }
}
