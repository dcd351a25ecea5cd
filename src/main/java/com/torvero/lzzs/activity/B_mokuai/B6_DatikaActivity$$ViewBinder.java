/*
 * Looks up the answer-sheet screen's views in the inflated layout, stores them in the activity's
 * bound fields, and sends clicks on the back area and the commit button to the activity's onClick,
 * which switches on the view id. bind must run once the content view exists. unbind clears only
 * the stored fields and leaves the listeners on the views.
 */
package com.torvero.lzzs.activity.B_mokuai;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class B6_DatikaActivity$$ViewBinder<T extends B6_DatikaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the layout has no view with this id. The quoted text
    // names the field in that message, so a missing id fails at bind time instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.header_img_left, "field 'headerImgLeft'");
    target.headerImgLeft = finder.castView(view, R.id.header_img_left, "field 'headerImgLeft'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "field 'headerIvLeft' and method 'onClick'");
    target.headerIvLeft = finder.castView(view, R.id.header_iv_left, "field 'headerIvLeft'");
    // The debouncing listener drops a tap that arrives while an earlier one is still pending, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_tv_left, "field 'headerTvLeft'");
    target.headerTvLeft = finder.castView(view, R.id.header_tv_left, "field 'headerTvLeft'");
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.header_tv_right, "field 'headerTvRight'");
    target.headerTvRight = finder.castView(view, R.id.header_tv_right, "field 'headerTvRight'");
    view = finder.findRequiredView(source, R.id.fucha, "field 'fucha'");
    target.fucha = finder.castView(view, R.id.fucha, "field 'fucha'");
    view = finder.findRequiredView(source, R.id.mSrv, "field 'mSrv'");
    target.mSrv = finder.castView(view, R.id.mSrv, "field 'mSrv'");
    // The commit button gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.commit, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerImgLeft = null;
    target.headerIvLeft = null;
    target.headerTvLeft = null;
    target.headerTvCenter = null;
    target.headerTvRight = null;
    target.fucha = null;
    target.mSrv = null;
  }
}
