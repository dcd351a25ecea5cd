/*
 * Connects a D10_DoingRecordActivity layout to the activity's fields and click handler. bind finds
 * three required views and casts them into headerTvCenter, zuotijilu and mSrv. It then gives five
 * clickable views a debouncing listener that forwards the tapped view to target.onClick. unbind
 * clears only the three fields, so the click listeners stay on their views. bind has to run before
 * the activity reads any of those fields.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

public class D10_DoingRecordActivity$$ViewBinder<T extends D10_DoingRecordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so a layout without one of these ids stops binding instead of leaving a null
        // field.
        view = (View) finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
        target.headerTvCenter = (TextView) finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
        view = (View) finder.findRequiredView(source, R.id.zuotijilu, "field 'zuotijilu'");
        target.zuotijilu = (LinearLayout) finder.castView(view, R.id.zuotijilu, "field 'zuotijilu'");
        view = (View) finder.findRequiredView(source, R.id.mSrv, "field 'mSrv'");
        target.mSrv = (SuperRecyclerView) finder.castView(view, R.id.mSrv, "field 'mSrv'");
        view = (View) finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
        // DebouncingOnClickListener lets one click through and ignores others that arrive right
        // after it, so a quick double tap makes a single onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The four record buttons and the back arrow share target.onClick, which tells them apart
        // by the id of the view passed in.
        view = (View) finder.findRequiredView(source, R.id.jilu_math, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jilu_eng, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jilu_logic, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.jilu_zonghe, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind are not removed.
        target.headerTvCenter = null;
        target.zuotijilu = null;
        target.mSrv = null;
    }
}
