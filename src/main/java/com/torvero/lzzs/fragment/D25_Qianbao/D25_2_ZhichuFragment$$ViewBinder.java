/*
 * Binds the view with id d25_2_mSrv from the source into D25_2_ZhichuFragment's d252MSrv field,
 * cast to SuperRecyclerView, through ButterKnife's Finder. unbind sets that field to null so the
 * fragment keeps no reference to the view.
 */
package com.torvero.lzzs.fragment.D25_Qianbao;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class D25_2_ZhichuFragment$$ViewBinder<T extends D25_2_ZhichuFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.d25_2_mSrv, "field 'd252MSrv'");
    target.d252MSrv = (SuperRecyclerView) finder.castView(view, R.id.d25_2_mSrv, "field 'd252MSrv'");
  }

  @Override
  public void unbind(T target) {
    target.d252MSrv = null;
  }
}
