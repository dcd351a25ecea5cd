package com.torvero.lzzs.util.customview.view.fullymanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * GridLayoutManager for a wrap_content RecyclerView inside a ScrollView: the RecyclerView measures
 * every row and becomes as tall as all of them.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * A ScrollView measures its content with UNSPECIFIED plus its own height, and RecyclerView
     * would then lay out only one screen of rows while measuring. Reporting no height in that case
     * makes the layout manager lay out, and so measure, all rows.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
