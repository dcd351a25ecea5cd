/*
 * Binds headerTvCenter and mSrv from a D10_Doing_DetailsActivity layout; binding fails if either
 * id is missing. Taps on header_iv_left go through a debouncing listener to target.onClick with
 * the tapped view. unbind nulls the two fields and leaves the listener attached.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class D10_Doing_DetailsActivity$$ViewBinder<T extends D10_Doing_DetailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
        target.headerTvCenter = (TextView) finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
        view = (View) finder.findRequiredView(source, R.id.mSrv, "field 'mSrv'");
        target.mSrv = (SuperRecyclerView) finder.castView(view, R.id.mSrv, "field 'mSrv'");
        view = (View) finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                // The activity's onClick switches on the view id, so the tapped view is passed
                // along for it to recognise header_iv_left.
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.headerTvCenter = null;
        target.mSrv = null;
    }
}
