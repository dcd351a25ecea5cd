/*
 * Binds the activity's nine view fields and routes clicks on the left header button, the right
 * header button and the next button to the activity's onClick. bind looks up each required view by
 * resource id through ButterKnife's Finder and casts it into its field. unbind nulls the same nine
 * fields, so it belongs after bind, once the views are no longer needed.
 */
package com.torvero.lzzs.activity.C_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class C7_NewWordBookActivity$$ViewBinder<T extends C7_NewWordBookActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is absent from source; the description string names the
   * field or method for that error. A layout missing any of these ids therefore fails here rather
   * than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_iv_right, "field 'headerIvRight' and method 'onClick'");
    target.headerIvRight = finder.castView(view, R.id.header_iv_right, "field 'headerIvRight'");
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been handled, so fast double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.no_shuju = finder.castView(finder.findRequiredView(source, R.id.no_shuju, "field 'no_shuju'"), R.id.no_shuju, "field 'no_shuju'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "field 'headerIvLeft' and method 'onClick'");
    target.headerIvLeft = finder.castView(view, R.id.header_iv_left, "field 'headerIvLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.headerTvCenter = finder.castView(finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'"), R.id.header_tv_center, "field 'headerTvCenter'");
    target.allWord = finder.castView(finder.findRequiredView(source, R.id.all_word, "field 'allWord'"), R.id.all_word, "field 'allWord'");
    target.textView = finder.castView(finder.findRequiredView(source, R.id.textview, "field 'textView'"), R.id.textview, "field 'textView'");
    target.sideBar = finder.castView(finder.findRequiredView(source, R.id.sideBar, "field 'sideBar'"), R.id.sideBar, "field 'sideBar'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.listview, "field 'listView'"), R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Drops the activity's references to its views. The click listeners set in bind stay on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.headerIvRight = null;
    target.no_shuju = null;
    target.headerIvLeft = null;
    target.headerTvCenter = null;
    target.allWord = null;
    target.textView = null;
    target.sideBar = null;
    target.listView = null;
    target.next = null;
  }
}
