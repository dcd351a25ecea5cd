/*
 * Connects the word-wall views: bind looks up each required view by id and casts it into the
 * target field. It also gives the three image views a click listener that forwards to
 * target.onClick. unbind nulls each field that bind set, so the fragment drops its view
 * references; the click listeners stay on the views themselves.
 */
package com.torvero.lzzs.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class ThreeFragment$$ViewBinder<T extends ThreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call gets a description of the field, which is used in its error when
    // the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
    view = finder.findRequiredView(source, R.id.three_all_word, "field 'threeAllWord'");
    target.threeAllWord = finder.castView(view, R.id.three_all_word, "field 'threeAllWord'");
    view = finder.findRequiredView(source, R.id.three_now_word, "field 'threeNowWord'");
    target.threeNowWord = finder.castView(view, R.id.three_now_word, "field 'threeNowWord'");
    view = finder.findRequiredView(source, R.id.three_img_recite, "field 'threeImgRecite' and method 'onClick'");
    target.threeImgRecite = finder.castView(view, R.id.three_img_recite, "field 'threeImgRecite'");
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.three_recite, "field 'threeRecite'");
    target.threeRecite = finder.castView(view, R.id.three_recite, "field 'threeRecite'");
    view = finder.findRequiredView(source, R.id.three_img_glossary, "field 'threeImgGlossary' and method 'onClick'");
    target.threeImgGlossary = finder.castView(view, R.id.three_img_glossary, "field 'threeImgGlossary'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.three_glossary, "field 'threeGlossary'");
    target.threeGlossary = finder.castView(view, R.id.three_glossary, "field 'threeGlossary'");
    view = finder.findRequiredView(source, R.id.three_img_grasped, "field 'threeImgGrasped' and method 'onClick'");
    target.threeImgGrasped = finder.castView(view, R.id.three_img_grasped, "field 'threeImgGrasped'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.three_grasped, "field 'threeGrasped'");
    target.threeGrasped = finder.castView(view, R.id.three_grasped, "field 'threeGrasped'");
  }

  @Override public void unbind(T target) {
    target.progress = null;
    target.threeAllWord = null;
    target.threeNowWord = null;
    target.threeImgRecite = null;
    target.threeRecite = null;
    target.threeImgGlossary = null;
    target.threeGlossary = null;
    target.threeImgGrasped = null;
    target.threeGrasped = null;
  }
}
