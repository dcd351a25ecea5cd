/*
 * Wires the note screen's views into a C4_NoteActivity. bind finds each required view in the
 * source, casts it and stores the three fields. It routes clicks on the left header icon, the
 * right header text and the save button to the activity's one onClick, so that method tells them
 * apart by view id. Each click goes through a DebouncingOnClickListener.
 */
package com.torvero.lzzs.activity.C_mokuai;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class C4_NoteActivity$$ViewBinder<T extends C4_NoteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = (TextView) finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    // This view is both stored and given a listener, so its lookup description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.header_tv_right, "field 'headerTvRight' and method 'onClick'");
    target.headerTvRight = (TextView) finder.castView(view, R.id.header_tv_right, "field 'headerTvRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.note, "field 'note'");
    target.note = (EditText) finder.castView(view, R.id.note, "field 'note'");
    // The left header icon gets only a click listener and is never stored on the target.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * Only the stored fields are cleared. The listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.headerTvRight = null;
    target.note = null;
  }
}
