/*
 * Binds the item_name TextView and the item LinearLayout of an EngEXAdapter.ViewHolder.
 * ButterKnife's Finder looks up each required id in the source and casts the view it finds; unbind
 * clears both fields.
 */
package com.torvero.lzzs.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class EngEXAdapter$ViewHolder$$ViewBinder<T extends EngEXAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name goes into that
    // failure message; castView then checks the view against the field's type.
    view = finder.findRequiredView(source, R.id.item_name, "field 'item_name'");
    target.item_name = (TextView) finder.castView(view, R.id.item_name, "field 'item_name'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = (LinearLayout) finder.castView(view, R.id.item, "field 'item'");
  }

  /**
   * Nulling the fields drops the holder's references to the views, so it no longer holds the bound
   * layout.
   */
  @Override public void unbind(T target) {
    target.item_name = null;
    target.item = null;
  }
}
