/*
 * Connects a B30_WriteFragment to its layout: bind finds each required view in source by id and
 * casts it into the matching field of target. It also attaches a debounced click listener to the
 * jiexi view that calls target.onClick(), and unbind clears the four fields again.
 */
package com.torvero.lzzs.fragment.B3_DetiOptions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class B30_WriteFragment$$ViewBinder<T extends B30_WriteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.jiantou, "field 'jiantou'");
    target.jiantou = finder.castView(view, R.id.jiantou, "field 'jiantou'");
    view = finder.findRequiredView(source, R.id.jiexi_content, "field 'jiexiContent'");
    target.jiexiContent = finder.castView(view, R.id.jiexi_content, "field 'jiexiContent'");
    view = finder.findRequiredView(source, R.id.chakanjiexi, "field 'chakanjiexi'");
    target.chakanjiexi = finder.castView(view, R.id.chakanjiexi, "field 'chakanjiexi'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The jiexi view is not kept in a field; only the listener, which holds target, refers to it,
    // and unbind does not remove that listener.
    view = finder.findRequiredView(source, R.id.jiexi, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the bound fields are nulled here, so the views are no longer held through target after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.jiantou = null;
    target.jiexiContent = null;
    target.chakanjiexi = null;
    target.content = null;
  }
}
