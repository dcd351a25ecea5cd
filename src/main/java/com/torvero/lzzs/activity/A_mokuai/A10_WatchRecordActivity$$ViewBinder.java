/*
 * Wires the watch-record screen's views into the activity's fields once its layout is inflated.
 * Each required view is looked up by id, cast to its field type and stored. The video tab, the
 * live tab and the left header icon get debounced click listeners, and all three forward to the
 * same onClick. unbind clears every field that bind set.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class A10_WatchRecordActivity$$ViewBinder<T extends A10_WatchRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // line is kept as a plain View, so no cast is needed before storing it.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.video, "field 'video' and method 'onClick'");
    target.video = finder.castView(view, R.id.video, "field 'video'");
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.live, "field 'live' and method 'onClick'");
    target.live = finder.castView(view, R.id.live, "field 'live'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_line, "field 'rl_line'");
    target.rl_line = finder.castView(view, R.id.rl_line, "field 'rl_line'");
    // The back icon only gets a listener and no field holds it, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.viewpager = null;
    target.line = null;
    target.video = null;
    target.live = null;
    target.rl_line = null;
  }
}
