/*
 * Connects the recite screen's views to the activity. bind looks up each required view by resource
 * id and casts it into the matching field of the target. For the two header icons, the two speaker
 * icons and the yes/no buttons, it also attaches a click listener that forwards to target.onClick.
 * unbind clears the same view fields. bind must run before the activity reads any of these fields,
 * since each one stays null until it is assigned here.
 */
package com.torvero.lzzs.activity.C_mokuai;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class C2_ReciteActivity$$ViewBinder<T extends C2_ReciteActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view is reused for every lookup, so each listener is attached to the view
        // found just before it.
        View view;
        // findRequiredView fails if source has no view with this id, and the quoted description
        // names the field in that failure.
        view = finder.findRequiredView(source, R.id.header_tv_center, "field 'headerTvCenter'");
        target.headerTvCenter = finder.castView(view, R.id.header_tv_center, "field 'headerTvCenter'");
        view = finder.findRequiredView(source, R.id.header_iv_right, "field 'header_iv_right' and method 'onClick'");
        target.header_iv_right = finder.castView(view, R.id.header_iv_right, "field 'header_iv_right'");
        // The debouncing listener collapses rapid repeated taps into one onClick call, so a double
        // tap cannot answer the same word twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view routes to the same target.onClick, which tells the views
                // apart by id.
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_toolbar_bg, "field 'myToolbarBg'");
        target.myToolbarBg = finder.castView(view, R.id.my_toolbar_bg, "field 'myToolbarBg'");
        view = finder.findRequiredView(source, R.id.diy_toolbar, "field 'diyToolbar'");
        target.diyToolbar = finder.castView(view, R.id.diy_toolbar, "field 'diyToolbar'");
        view = finder.findRequiredView(source, R.id.word, "field 'word'");
        target.word = finder.castView(view, R.id.word, "field 'word'");
        view = finder.findRequiredView(source, R.id.word_e, "field 'wordE'");
        target.wordE = finder.castView(view, R.id.word_e, "field 'wordE'");
        view = finder.findRequiredView(source, R.id.word_f, "field 'wordF'");
        target.wordF = finder.castView(view, R.id.word_f, "field 'wordF'");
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
        view = finder.findRequiredView(source, R.id.yes, "field 'yes' and method 'onClick'");
        target.yes = finder.castView(view, R.id.yes, "field 'yes'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.no, "field 'no' and method 'onClick'");
        target.no = finder.castView(view, R.id.no, "field 'no'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.no_shuju, "field 'no_shuju'");
        target.no_shuju = finder.castView(view, R.id.no_shuju, "field 'no_shuju'");
        // Only a listener is attached here: the left header button has no field in the activity,
        // so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.header_iv_left, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears only the fields; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.headerTvCenter = null;
        target.header_iv_right = null;
        target.myToolbarBg = null;
        target.diyToolbar = null;
        target.word = null;
        target.wordE = null;
        target.wordF = null;
        target.laba1 = null;
        target.laba2 = null;
        target.yes = null;
        target.no = null;
        target.no_shuju = null;
    }
}
