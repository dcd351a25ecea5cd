/*
 * Connects an F4_ZixunActivity to its layout. bind looks up the title text view and the recycler
 * view by id, fails if either is missing, and casts each into the activity's fields. It also gives
 * the back icon a debouncing listener, which drops rapid repeat taps, so that a tap calls the
 * activity's onClick. unbind clears only the two view fields.
 */
package com.torvero.lzzs.activity.F_mokuai;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class F4_ZixunActivity$$ViewBinder<T extends F4_ZixunActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    view = finder.findRequiredView(source, R.id.mSrv, "field 'mSrv'");
    target.mSrv = finder.castView(view, R.id.mSrv, "field 'mSrv'");
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.mSrv = null;
  }
}
