/*
 * Binds the view with id d25_1_mSrv from the source into d25_1_ShouyiFragment's d251MSrv field,
 * cast to SuperRecyclerView, through ButterKnife's Finder. unbind sets that field to null so the
 * fragment keeps no reference to the view.
 */
package com.torvero.lzzs.fragment.D25_Qianbao;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class d25_1_ShouyiFragment$$ViewBinder<T extends d25_1_ShouyiFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.d25_1_mSrv, "field 'd251MSrv'");
    target.d251MSrv = (SuperRecyclerView) finder.castView(view, R.id.d25_1_mSrv, "field 'd251MSrv'");
  }

  @Override
  public void unbind(T target) {
    target.d251MSrv = null;
  }
}
