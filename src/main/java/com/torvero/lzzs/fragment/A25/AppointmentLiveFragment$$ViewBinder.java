/*
 * Binds the tabLayout and vp_choose_type views from the layout to the fragment's tabLayout and
 * mVpChooseType fields, and clears both on unbind.
 */
package com.torvero.lzzs.fragment.A25;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.customview.NoScrollViewPager;
import com.torvero.lzzs.util.customview.tabLayout.SlidingTabLayout;

public class AppointmentLiveFragment$$ViewBinder<T extends AppointmentLiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
    // The view with id vp_choose_type goes into the field mVpChooseType; the field name does not
    // match the id.
    view = finder.findRequiredView(source, R.id.vp_choose_type, "field 'mVpChooseType'");
    target.mVpChooseType = finder.castView(view, R.id.vp_choose_type, "field 'mVpChooseType'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    // Both references are cleared so the fragment does not keep the old views after its layout is
    // gone.
    target.mVpChooseType = null;
  }
}
