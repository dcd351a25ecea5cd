/*
 * Binds the view with id d25_3_mSrv from the source into D25_3_YaoqingFragment's d253MSrv field,
 * cast to SuperRecyclerView, through ButterKnife's Finder. unbind sets that field to null so the
 * fragment keeps no reference to the view.
 */
package com.torvero.lzzs.fragment.D25_Qianbao;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class D25_3_YaoqingFragment$$ViewBinder<T extends D25_3_YaoqingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.d25_3_mSrv, "field 'd253MSrv'");
    target.d253MSrv = (SuperRecyclerView) finder.castView(view, R.id.d25_3_mSrv, "field 'd253MSrv'");
  }

  @Override
  public void unbind(T target) {
    target.d253MSrv = null;
  }
}
