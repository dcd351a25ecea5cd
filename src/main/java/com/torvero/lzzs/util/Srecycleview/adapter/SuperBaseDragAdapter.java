package com.torvero.lzzs.util.Srecycleview.adapter;

import android.content.Context;

import java.util.List;

/**
 * Base class of the app's list adapters; all behaviour comes from SuperBaseAdapter.
 */
public abstract class SuperBaseDragAdapter<T> extends SuperBaseAdapter<T> {

    public SuperBaseDragAdapter(Context context, List<T> data) {
        super(context, data);
    }
}
