/*
 * Looks up the required main_tabhost view, casts it to ViewGroup and stores it in the activity's
 * tabHost field; unbind clears that field again.
 */
package com.torvero.lzzs.activity.A_mokuai;

import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class A25_LiveCenterActivity$$ViewBinder<T extends A25_LiveCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tabHost = finder.castView(finder.findRequiredView(source, R.id.main_tabhost, "field 'tabHost'"), R.id.main_tabhost, "field 'tabHost'");
  }

  @Override
  public void unbind(T target) {
    target.tabHost = null;
  }
}
