/*
 * Binds the view with id recyclerView from the layout to the fragment's recyclerView field, and
 * sets that field back to null when the binding is released.
 */
package com.torvero.lzzs.fragment.A25;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class A25_LiveListFragment$$ViewBinder<T extends A25_LiveListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Clearing the field keeps the fragment from holding the old view once its layout is
    // destroyed.
    target.recyclerView = null;
  }
}
