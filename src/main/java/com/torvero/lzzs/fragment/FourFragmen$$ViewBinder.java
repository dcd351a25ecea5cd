/*
 * Binds FourFragmen's view fields and click handlers from the source by resource id. Five fields
 * (tv_qianbao, head, typeVip, name, gridView) are each found as a required view and cast to the
 * field's type. Five views (head, qianbao, rl_to_commend, info, edit) get a
 * DebouncingOnClickListener that forwards to target.onClick. Only head is both a field and a click
 * target; the other four click views are looked up but never stored.
 */
package com.torvero.lzzs.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvero.lzzs.R;

public class FourFragmen$$ViewBinder<T extends FourFragmen> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_qianbao, "field 'tv_qianbao'");
        target.tv_qianbao = finder.castView(view, R.id.tv_qianbao, "field 'tv_qianbao'");
        // One lookup serves both the head field and its click listener, which is why the
        // description string names both.
        view = finder.findRequiredView(source, R.id.head, "field 'head' and method 'onClick'");
        target.head = finder.castView(view, R.id.head, "field 'head'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.onClick(clickedView);

            }

        });
        // The layout id is type but the field is typeVip, and the description string uses the
        // field name.
        view = finder.findRequiredView(source, R.id.type, "field 'typeVip'");
        target.typeVip = finder.castView(view, R.id.type, "field 'typeVip'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        // This view only gets a listener; the local view variable is reused for it and not kept.
        view = finder.findRequiredView(source, R.id.qianbao, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.onClick(clickedView);

            }

        });
        view = finder.findRequiredView(source, R.id.rl_to_commend, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.onClick(clickedView);

            }

        });
        view = finder.findRequiredView(source, R.id.info, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.onClick(clickedView);

            }

        });
        view = finder.findRequiredView(source, R.id.edit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override

            public void doClick(View clickedView) {

                target.onClick(clickedView);

            }

        });
    }

    @Override
    public void unbind(T target) {
        // Only the five fields are cleared; the click listeners set in bind stay on their views
        // and still reference the target.
        target.tv_qianbao = null;
        target.head = null;
        target.typeVip = null;
        target.name = null;
        target.gridView = null;

    }

}
