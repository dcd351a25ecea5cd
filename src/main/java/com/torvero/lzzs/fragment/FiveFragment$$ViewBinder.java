/*
 * Looks up the required view with id five_mSrv in the source, casts it to the field's type and
 * assigns it to the target's fiveMSrv field; unbind sets that field back to null.
 */
package com.torvero.lzzs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class FiveFragment$$ViewBinder<T extends FiveFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.five_mSrv, "field 'fiveMSrv'");
        target.fiveMSrv = finder.castView(view, R.id.five_mSrv, "field 'fiveMSrv'");
    }

    @Override
    public void unbind(T target) {
        target.fiveMSrv = null;

    }

}
