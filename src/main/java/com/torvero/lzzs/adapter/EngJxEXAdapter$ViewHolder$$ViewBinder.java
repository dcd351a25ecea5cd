/*
 * Binds the item_name TextView and the item LinearLayout of an EngJxEXAdapter.ViewHolder.
 * ButterKnife's Finder finds each required id in the source and casts the view it finds; unbind
 * nulls both fields.
 */
package com.torvero.lzzs.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvero.lzzs.R;

public class EngJxEXAdapter$ViewHolder$$ViewBinder<T extends EngJxEXAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, with the quoted field name in the message;
    // castView checks that the view matches the field type.
    view = finder.findRequiredView(source, R.id.item_name, "field 'item_name'");
    target.item_name = (TextView) finder.castView(view, R.id.item_name, "field 'item_name'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = (LinearLayout) finder.castView(view, R.id.item, "field 'item'");
  }

  @Override public void unbind(T target) {
    target.item_name = null;
    target.item = null;
  }
}
