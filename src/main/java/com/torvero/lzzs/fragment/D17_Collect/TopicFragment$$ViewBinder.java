/*
 * Binds the view with id topic_mSrv from the source into TopicFragment's mSrv field, cast to
 * SuperRecyclerView, through ButterKnife's Finder. unbind sets the field to null so the fragment
 * keeps no reference to the view.
 */
package com.torvero.lzzs.fragment.D17_Collect;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class TopicFragment$$ViewBinder<T extends TopicFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topic_mSrv, "field 'mSrv'");
    target.mSrv = (SuperRecyclerView) finder.castView(view, R.id.topic_mSrv, "field 'mSrv'");
  }

  @Override
  public void unbind(T target) {
    target.mSrv = null;
  }
}
