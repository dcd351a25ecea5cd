/*
 * Finds the required SuperRecyclerView with id three_mSrv, casts it into the fragment's threeMSrv
 * field on bind, and sets the field to null on unbind so the fragment drops the view reference.
 */
package com.torvero.lzzs.fragment.A2_CourseDetails;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class A3_3_JiangyiFragment$$ViewBinder<T extends A3_3_JiangyiFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.three_mSrv, "field 'threeMSrv'");
    target.threeMSrv = finder.castView(view, R.id.three_mSrv, "field 'threeMSrv'");
  }

  @Override public void unbind(T target) {
    target.threeMSrv = null;
  }
}
