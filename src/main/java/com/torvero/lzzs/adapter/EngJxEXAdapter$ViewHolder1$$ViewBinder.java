/*
 * Binds the tihao and biaoti TextViews of an EngJxEXAdapter.ViewHolder1. ButterKnife's Finder
 * looks up and casts each required id in the source, and unbind clears both references.
 */
package com.torvero.lzzs.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class EngJxEXAdapter$ViewHolder1$$ViewBinder<T extends EngJxEXAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails if the group layout lacks R.id.tihao, naming 'tihao' in the message.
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
