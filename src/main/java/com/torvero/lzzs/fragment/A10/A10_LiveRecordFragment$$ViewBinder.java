/*
 * Wires the record list: bind looks up the required view mSrv in the source and casts it into the
 * target field, and unbind clears that field again.
 */
package com.torvero.lzzs.fragment.A10;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class A10_LiveRecordFragment$$ViewBinder<T extends A10_LiveRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mSrv, "field 'mSrv'");
    target.mSrv = finder.castView(view, R.id.mSrv, "field 'mSrv'");
  }

  @Override public void unbind(T target) {
    target.mSrv = null;
  }
}
