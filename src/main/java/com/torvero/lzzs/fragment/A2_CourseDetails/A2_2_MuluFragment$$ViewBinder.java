/*
 * Binds the one SuperRecyclerView of A2_2_MuluFragment by id into twoMSrv and sets that field to
 * null in unbind; a required lookup fails with the quoted name if the id is absent.
 */
package com.torvero.lzzs.fragment.A2_CourseDetails;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class A2_2_MuluFragment$$ViewBinder<T extends com.torvero.lzzs.fragment.A2_CourseDetails.A2_2_MuluFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.two_mSrv, "field 'twoMSrv'");
    target.twoMSrv = (SuperRecyclerView) finder.castView(view, R.id.two_mSrv, "field 'twoMSrv'");
  }

  @Override public void unbind(T target) {
    target.twoMSrv = null;
  }
}
