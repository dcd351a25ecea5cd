/*
 * Takes the required list view from the inflated layout, casts it and stores it in the fragment's
 * listView field on bind, then sets that field back to null on unbind.
 */
package com.torvero.lzzs.fragment.A2_CourseDetails;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class A2_3_LiveFragment$$ViewBinder<T extends A2_3_LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
