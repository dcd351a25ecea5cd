/*
 * Connects the views that OnLineLiveFragment marks with @Bind to its fields: bind finds each id in
 * the source and casts it to the field's type, and unbind sets both fields to null.
 */
package com.torvero.lzzs.fragment.A25;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.customview.NoScrollViewPager;
import com.torvero.lzzs.util.customview.tabLayout.SlidingTabLayout;

public class OnLineLiveFragment$$ViewBinder<T extends com.torvero.lzzs.fragment.A25.OnLineLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field name when the layout lacks the id.
    view = (View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = (SlidingTabLayout) finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.vp_choose_type, "field 'mVpChooseType'");
    target.mVpChooseType = (NoScrollViewPager) finder.castView(view, R.id.vp_choose_type, "field 'mVpChooseType'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.mVpChooseType = null;
  }
}
