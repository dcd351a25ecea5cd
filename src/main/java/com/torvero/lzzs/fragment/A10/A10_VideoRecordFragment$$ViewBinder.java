/*
 * Binds the view with id mSrv from the layout to the fragment's mSrv field when the fragment's
 * view is bound, and clears the field again on unbind.
 */
package com.torvero.lzzs.fragment.A10;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class A10_VideoRecordFragment$$ViewBinder<T extends A10_VideoRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSrv, "field 'mSrv'");
    target.mSrv = finder.castView(view, R.id.mSrv, "field 'mSrv'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the recycler view be freed after the fragment's view goes away.
    target.mSrv = null;
  }
}
