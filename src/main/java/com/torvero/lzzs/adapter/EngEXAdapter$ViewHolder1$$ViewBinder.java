/*
 * Binds the tihao and biaoti TextViews of an EngEXAdapter.ViewHolder1 through ButterKnife's
 * Finder, looking up and casting each required id in turn, and clears both fields on unbind.
 */
package com.torvero.lzzs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class EngEXAdapter$ViewHolder1$$ViewBinder<T extends EngEXAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup fails if R.id.tihao is missing from the inflated group layout, with 'tihao' named
    // in the message.
    view = finder.findRequiredView(source, R.id.tihao, "field 'tihao'");
    target.tihao = (TextView) finder.castView(view, R.id.tihao, "field 'tihao'");
    view = finder.findRequiredView(source, R.id.biaoti, "field 'biaoti'");
    target.biaoti = (TextView) finder.castView(view, R.id.biaoti, "field 'biaoti'");
  }

  @Override public void unbind(T target) {
    target.tihao = null;
    target.biaoti = null;
  }
}
