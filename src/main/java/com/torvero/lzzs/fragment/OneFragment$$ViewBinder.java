/*
 * Finds the required view oone_mSrv in the source, casts it to the field's type and assigns it to
 * the target's mSrv; unbind sets mSrv back to null.
 */
package com.torvero.lzzs.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class OneFragment$$ViewBinder<T extends OneFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.oone_mSrv, "field 'mSrv'");
        target.mSrv = finder.castView(view, R.id.oone_mSrv, "field 'mSrv'");
    }

    @Override
    public void unbind(T target) {
        target.mSrv = null;

    }

}
