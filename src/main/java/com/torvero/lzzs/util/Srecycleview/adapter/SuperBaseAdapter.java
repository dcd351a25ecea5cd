package com.torvero.lzzs.util.Srecycleview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a data list with optional header views above the rows. Subclasses give
 * the row layout and bind each item; every position handed to them or to the listeners is an index
 * into the data list, header views not counted.
 */
public abstract class SuperBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header views get view types from here upwards, one per added view, so they never clash with
     * the layout ids used as row types.
     */
    private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;

    private final LayoutInflater inflater;
    private final List<T> data;
    private final List<View> headerViews = new ArrayList<>();
    private final List<Integer> headerTypes = new ArrayList<>();
    private int nextHeaderType = HEADER_TYPE_BASE;
    private OnItemClickListener onItemClickListener;
    private OnRecyclerViewItemChildClickListener onItemChildClickListener;

    public SuperBaseAdapter(Context context, List<T> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    protected abstract void convert(BaseViewHolder holder, T item, int position);

    protected abstract int getItemViewLayoutId(int position, T item);

    public void addHeaderView(View header) {
        if (headerViews.contains(header)) {
            return;
        }
        headerViews.add(header);
        headerTypes.add(nextHeaderType++);
        notifyItemInserted(headerViews.size() - 1);
    }

    public void removeHeaderView(View header) {
        int index = headerViews.indexOf(header);
        if (index < 0) {
            return;
        }
        headerViews.remove(index);
        headerTypes.remove(index);
        notifyItemRemoved(index);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + (data == null ? 0 : data.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return headerTypes.get(position);
        }
        int dataPosition = position - headerViews.size();
        return getItemViewLayoutId(dataPosition, data.get(dataPosition));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerIndex = headerTypes.indexOf(viewType);
        if (headerIndex >= 0) {
            return new BaseViewHolder(headerViews.get(headerIndex));
        }
        return new BaseViewHolder(inflater.inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (position < headerViews.size()) {
            return;
        }
        holder.dataPosition = position - headerViews.size();
        // Set before convert, so a click listener a subclass puts on itemView replaces this one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.dataPosition;
                if (onItemClickListener != null && pos >= 0 && pos < data.size()) {
                    onItemClickListener.onItemClick(v, data.get(pos), pos);
                }
            }
        });
        convert(holder, data.get(holder.dataPosition), holder.dataPosition);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object item, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(SuperBaseAdapter adapter, View view, int position);
    }

    /**
     * Click listener for a child view of a row, attached with
     * BaseViewHolder.setOnClickListener(int, OnItemChildClickListener); forwards the tap to the
     * adapter's OnRecyclerViewItemChildClickListener.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder holder;

        @Override
        public void onClick(View v) {
            if (onItemChildClickListener != null && holder != null) {
                onItemChildClickListener.onItemChildClick(SuperBaseAdapter.this, v, holder.dataPosition);
            }
        }
    }
}
