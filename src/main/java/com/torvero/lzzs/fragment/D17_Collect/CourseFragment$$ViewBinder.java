/*
 * Binds the view with id left_mSrv from the source into CourseFragment's leftMSrv field, cast to
 * SuperRecyclerView, through ButterKnife's Finder. unbind sets that field back to null so the
 * fragment keeps no reference to the view.
 */
package com.torvero.lzzs.fragment.D17_Collect;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_mSrv, "field 'leftMSrv'");
    target.leftMSrv = (SuperRecyclerView) finder.castView(view, R.id.left_mSrv, "field 'leftMSrv'");
  }

  @Override
  public void unbind(T target) {
    target.leftMSrv = null;
  }
}
