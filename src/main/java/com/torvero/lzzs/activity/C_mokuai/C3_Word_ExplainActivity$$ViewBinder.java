/*
 * Connects the word-detail layout to C3_Word_ExplainActivity. Sixteen views are stored in the
 * activity's fields, and seven views get a click listener that passes the clicked view to the
 * activity's one onClick. One of the seven, the left header icon, has no field. Fields are
 * assigned in bind before any click can arrive, and unbind sets all sixteen back to null.
 */
package com.torvero.lzzs.activity.C_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class C3_Word_ExplainActivity$$ViewBinder<T extends C3_Word_ExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
    target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
    // This view is both stored and clickable, so the description names the field and the method; a
    // missing id makes findRequiredView report that text.
    view = finder.findRequiredView(source, R.id.header_iv_right, "field 'headerIvRight' and method 'onClick'");
    target.headerIvRight = finder.castView(view, R.id.header_iv_right, "field 'headerIvRight'");
    // DebouncingOnClickListener drops clicks that arrive before its previous click has been
    // handled, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lianxiang, "field 'lianxiang'");
    target.lianxiang = finder.castView(view, R.id.lianxiang, "field 'lianxiang'");
    view = finder.findRequiredView(source, R.id.word, "field 'word'");
    target.word = finder.castView(view, R.id.word, "field 'word'");
    view = finder.findRequiredView(source, R.id.word_e, "field 'wordE'");
    target.wordE = finder.castView(view, R.id.word_e, "field 'wordE'");
    view = finder.findRequiredView(source, R.id.word_m, "field 'wordM'");
    target.wordM = finder.castView(view, R.id.word_m, "field 'wordM'");
    // The two speaker icons share onClick, where the activity uses the id to choose British
    // (iv_laba1) or American (iv_laba2) pronunciation.
    view = finder.findRequiredView(source, R.id.iv_laba1, "field 'laba1' and method 'onClick'");
    target.laba1 = finder.castView(view, R.id.iv_laba1, "field 'laba1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_laba2, "field 'laba2' and method 'onClick'");
    target.laba2 = finder.castView(view, R.id.iv_laba2, "field 'laba2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.explain1, "field 'explain1'");
    target.explain1 = finder.castView(view, R.id.explain1, "field 'explain1'");
    view = finder.findRequiredView(source, R.id.explain2, "field 'explain2'");
    target.explain2 = finder.castView(view, R.id.explain2, "field 'explain2'");
    view = finder.findRequiredView(source, R.id.associate_word, "field 'associateWord'");
    target.associateWord = finder.castView(view, R.id.associate_word, "field 'associateWord'");
    view = finder.findRequiredView(source, R.id.derivative, "field 'derivative'");
    target.derivative = finder.castView(view, R.id.derivative, "field 'derivative'");
    // ll_ending gets no click handler; the activity only toggles its visibility against next.
    view = finder.findRequiredView(source, R.id.ll_ending, "field 'll_ending'");
    target.ll_ending = finder.castView(view, R.id.ll_ending, "field 'll_ending'");
    view = finder.findRequiredView(source, R.id.end, "field 'end' and method 'onClick'");
    target.end = finder.castView(view, R.id.end, "field 'end'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nexts, "field 'nexts' and method 'onClick'");
    target.nexts = finder.castView(view, R.id.nexts, "field 'nexts'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // next, nexts and end all go to the same onClick, where each id leads to a different action.
    view = finder.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left header icon is only clickable and held by no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The listeners stay attached to their views; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.headerTvCenter = null;
    target.headerIvRight = null;
    target.lianxiang = null;
    target.word = null;
    target.wordE = null;
    target.wordM = null;
    target.laba1 = null;
    target.laba2 = null;
    target.explain1 = null;
    target.explain2 = null;
    target.associateWord = null;
    target.derivative = null;
    target.ll_ending = null;
    target.end = null;
    target.nexts = null;
    target.next = null;
  }
}
