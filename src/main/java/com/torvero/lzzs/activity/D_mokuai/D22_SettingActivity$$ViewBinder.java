/*
 * Connects D22_SettingActivity to its inflated layout through ButterKnife. bind looks up each view
 * id in source and casts it to the type of the matching field on the target. For the clickable ids
 * it also attaches a listener that forwards to the target's single onClick method. unbind later
 * drops the field references that bind set, so bind has to run once the layout exists.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

/**
 * T is bounded by D22_SettingActivity so the target's package-access view fields and its onClick
 * can be assigned and called directly, which requires the binder and the activity to share a
 * package.
 */
public class D22_SettingActivity$$ViewBinder<T extends D22_SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call throws if its id is absent from source, so a layout missing any
    // of these ids stops binding at that point and leaves every later field unset.
    View view;
    // The third argument is only text for the failure message; castView reuses it when the found
    // view is not of the field's declared type.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.qiehuan, "field 'qiehuan'");
    target.qiehuan = finder.castView(view, R.id.qiehuan, "field 'qiehuan'");
    // Ids bound to both a field and the click handler carry a description naming both, so a
    // failure message says which binding broke.
    view = finder.findRequiredView(source, R.id.ziti1, "field 'ziti1' and method 'onClick'");
    target.ziti1 = finder.castView(view, R.id.ziti1, "field 'ziti1'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ziti2, "field 'ziti2' and method 'onClick'");
    target.ziti2 = finder.castView(view, R.id.ziti2, "field 'ziti2'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ziti3, "field 'ziti3' and method 'onClick'");
    target.ziti3 = finder.castView(view, R.id.ziti3, "field 'ziti3'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.xieyi, "field 'xieyi' and method 'onClick'");
    target.xieyi = finder.castView(view, R.id.xieyi, "field 'xieyi'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.yuanyuwomen, "field 'yuanyuwomen' and method 'onClick'");
    target.yuanyuwomen = finder.castView(view, R.id.yuanyuwomen, "field 'yuanyuwomen'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lianxi, "field 'lianxi' and method 'onClick'");
    target.lianxi = finder.castView(view, R.id.lianxi, "field 'lianxi'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // moshi and type_ll_ziti get a field but no listener; the activity recolors moshi and shows or
    // hides type_ll_ziti itself.
    view = finder.findRequiredView(source, R.id.moshi, "field 'moshi'");
    target.moshi = finder.castView(view, R.id.moshi, "field 'moshi'");
    view = finder.findRequiredView(source, R.id.type_ll_ziti, "field 'type_ll_ziti'");
    target.type_ll_ziti = finder.castView(view, R.id.type_ll_ziti, "field 'type_ll_ziti'");
    view = finder.findRequiredView(source, R.id.ziti, "field 'ziti' and method 'onClick'");
    target.ziti = finder.castView(view, R.id.ziti, "field 'ziti'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pingjia, "field 'pingjia' and method 'onClick'");
    target.pingjia = finder.castView(view, R.id.pingjia, "field 'pingjia'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.update, "field 'update' and method 'onClick'");
    target.update = finder.castView(view, R.id.update, "field 'update'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout and all_ll are bound only so the activity can repaint their backgrounds.
    view = finder.findRequiredView(source, R.id.activity_d22_setting, "field 'activity_d22_setting'");
    target.activity_d22_setting = finder.castView(view, R.id.activity_d22_setting, "field 'activity_d22_setting'");
    view = finder.findRequiredView(source, R.id.all_ll, "field 'all_ll'");
    target.all_ll = finder.castView(view, R.id.all_ll, "field 'all_ll'");
    view = finder.findRequiredView(source, R.id.ll_exit, "field 'll_exit' and method 'onClick'");
    target.ll_exit = finder.castView(view, R.id.ll_exit, "field 'll_exit'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tv_ fields are the row labels whose text color changes with the day and night mode.
    view = finder.findRequiredView(source, R.id.tv_xieyi, "field 'tv_xieyi'");
    target.tv_xieyi = finder.castView(view, R.id.tv_xieyi, "field 'tv_xieyi'");
    view = finder.findRequiredView(source, R.id.tv_guanyu, "field 'tv_guanyu'");
    target.tv_guanyu = finder.castView(view, R.id.tv_guanyu, "field 'tv_guanyu'");
    view = finder.findRequiredView(source, R.id.tv_lianxi, "field 'tv_lianxi'");
    target.tv_lianxi = finder.castView(view, R.id.tv_lianxi, "field 'tv_lianxi'");
    view = finder.findRequiredView(source, R.id.tv_moshi, "field 'tv_moshi'");
    target.tv_moshi = finder.castView(view, R.id.tv_moshi, "field 'tv_moshi'");
    view = finder.findRequiredView(source, R.id.tv_ziti, "field 'tv_ziti'");
    target.tv_ziti = finder.castView(view, R.id.tv_ziti, "field 'tv_ziti'");
    view = finder.findRequiredView(source, R.id.tv_pingjia, "field 'tv_pingjia'");
    target.tv_pingjia = finder.castView(view, R.id.tv_pingjia, "field 'tv_pingjia'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tv_update'");
    target.tv_update = finder.castView(view, R.id.tv_update, "field 'tv_update'");
    view = finder.findRequiredView(source, R.id.up_down, "field 'up_down'");
    target.up_down = finder.castView(view, R.id.up_down, "field 'up_down'");
    // view_1 to view_14 are declared as plain View, so the found view is assigned as is, without
    // castView.
    view = finder.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_1 = view;
    view = finder.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_2 = view;
    view = finder.findRequiredView(source, R.id.view_3, "field 'view_3'");
    target.view_3 = view;
    view = finder.findRequiredView(source, R.id.view_4, "field 'view_4'");
    target.view_4 = view;
    view = finder.findRequiredView(source, R.id.view_5, "field 'view_5'");
    target.view_5 = view;
    view = finder.findRequiredView(source, R.id.view_6, "field 'view_6'");
    target.view_6 = view;
    view = finder.findRequiredView(source, R.id.view_7, "field 'view_7'");
    target.view_7 = view;
    view = finder.findRequiredView(source, R.id.view_8, "field 'view_8'");
    target.view_8 = view;
    view = finder.findRequiredView(source, R.id.view_9, "field 'view_9'");
    target.view_9 = view;
    view = finder.findRequiredView(source, R.id.view_10, "field 'view_10'");
    target.view_10 = view;
    view = finder.findRequiredView(source, R.id.view_11, "field 'view_11'");
    target.view_11 = view;
    view = finder.findRequiredView(source, R.id.view_12, "field 'view_12'");
    target.view_12 = view;
    view = finder.findRequiredView(source, R.id.view_13, "field 'view_13'");
    target.view_13 = view;
    view = finder.findRequiredView(source, R.id.view_14, "field 'view_14'");
    target.view_14 = view;
    // header_iv_left has no field on the target; only its listener is attached, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title_bar = null;
    target.headerTvCenter = null;
    target.qiehuan = null;
    target.ziti1 = null;
    target.ziti2 = null;
    target.ziti3 = null;
    target.xieyi = null;
    target.yuanyuwomen = null;
    target.lianxi = null;
    target.moshi = null;
    target.type_ll_ziti = null;
    target.ziti = null;
    target.pingjia = null;
    target.update = null;
    target.activity_d22_setting = null;
    target.all_ll = null;
    target.ll_exit = null;
    target.tv_xieyi = null;
    target.tv_guanyu = null;
    target.tv_lianxi = null;
    target.tv_moshi = null;
    target.tv_ziti = null;
    target.tv_pingjia = null;
    target.tv_update = null;
    target.up_down = null;
    target.view_1 = null;
    target.view_2 = null;
    target.view_3 = null;
    target.view_4 = null;
    target.view_5 = null;
    target.view_6 = null;
    target.view_7 = null;
    target.view_8 = null;
    target.view_9 = null;
    target.view_10 = null;
    target.view_11 = null;
    target.view_12 = null;
    target.view_13 = null;
    target.view_14 = null;
  }
}
