/*
 * Shows a list of chapters. Each row has a title, a checkbox and a nested SuperRecyclerView of
 * that chapter's lessons, driven by A2_2_MuluFragemnetAdapter. Tapping a row toggles the nested
 * list and records the state per position in expanded, which onBindViewHolder reads back. Lesson
 * taps and buy taps are forwarded to OnMuluClick with the chapter index and the lesson index.
 * setOnMuluClick must be called before any lesson is tapped, because click is called without a
 * null check.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.VideoTitleBean;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseAdapter;
import com.torvero.lzzs.util.Srecycleview.recycleview.SuperRecyclerView;

import java.util.List;

/**
 * 章节
 */

public class A2_2_MuluFragemnetAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<VideoTitleBean> data;
    private Context context;
    private int index;
    /**
     * Expanded state per chapter position, so it does not follow a recycled view.
     */
    private SparseBooleanArray expanded = new SparseBooleanArray();
    /**
     * Receives lesson clicks. It is set only through setOnMuluClick.
     */
    private OnMuluClick click;

    public A2_2_MuluFragemnetAdapter1(Context context, List<VideoTitleBean> data) {
        this.data = data;
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_a2_2_mulu_adapter1, parent, false);
        return new RecyclerViewHolder(view);
    }

    public void setOnMuluClick(OnMuluClick click) {
        this.click = click;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final RecyclerViewHolder recyclerViewHolder = (RecyclerViewHolder) holder;
        recyclerViewHolder.itemView.setTag(position);
        // A new nested adapter is built on every bind, so the lesson list always matches the
        // chapter now at this position.
        recyclerViewHolder.setMyAdapter(position);
        recyclerViewHolder.mTitle.setText(data.get(position).getName());
        // Defaults to true, so a chapter that was never toggled starts expanded.
        boolean open = expanded.get(position, true);
        recyclerViewHolder.twoMSrv.setVisibility(open ? View.VISIBLE : View.GONE);
        recyclerViewHolder.checkBox.setChecked(open);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero chapters.
        if (data != null) {
            return data.size();
        } else return 0;
    }

    private class RecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox checkBox;
        private TextView mTitle;
        private SuperRecyclerView twoMSrv;
        private LinearLayout item;
        private A2_2_MuluFragemnetAdapter adapter;


        /**
         * Created once per holder and reattached to the same twoMSrv on each bind.
         */
        private LinearLayoutManager manager;

        RecyclerViewHolder(View view) {

            super(view);
            mTitle = view.findViewById(R.id.item_mulu_title);
            checkBox = view.findViewById(R.id.item_mulu_ck);
            twoMSrv = view.findViewById(R.id.item_recycler_expandable);
            item = view.findViewById(R.id.item_mulu);
            manager = new LinearLayoutManager(context);
            // Only the item container toggles expansion. The checkbox reflects the state rather
            // than driving it.
            item.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Expansion is kept per position in expanded and mirrored in the view's visibility and
            // the checkbox. The two are always switched together.
            if (twoMSrv.getVisibility() == View.GONE) {
                twoMSrv.setVisibility(View.VISIBLE);
                checkBox.setChecked(true);
            } else {
                twoMSrv.setVisibility(View.GONE);
                checkBox.setChecked(false);
            }
            // Keyed by the current adapter position, so a later bind of this position at the
            // expanded lookup restores the same state.
            expanded.put(getAdapterPosition(), twoMSrv.getVisibility() == View.VISIBLE);
        }

        void setMyAdapter(final int pos) {

            // The chapter's content list becomes the nested adapter's data.
            adapter = new A2_2_MuluFragemnetAdapter(context, data.get(pos).getContent());
            twoMSrv.setLayoutManager(manager);
            twoMSrv.setRefreshEnabled(false);
            twoMSrv.setLoadMoreEnabled(false);
            twoMSrv.setAdapter(adapter);
            adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object o, int i) {
                    // pos is the chapter captured at bind time, and i is the lesson's index within
                    // that chapter.
                    click.onItemClick(pos, i);
                }
            });

            adapter.setOnItemChildClickListener(new SuperBaseAdapter.OnRecyclerViewItemChildClickListener() {
                @Override
                public void onItemChildClick(SuperBaseAdapter adapter, View view, int i) {
                    // Only two_buy is forwarded. Clicks from any other child view are ignored.
                    switch (view.getId()) {
                        case R.id.two_buy:
                         click.onItemChildClick(pos,i);
                    }
                }
            });
        }
    }

    /**
     * In both methods the first argument is the chapter position and the second is the lesson
     * position inside it.
     */
    public interface OnMuluClick{
        void onItemChildClick(int pos, int position);
        void onItemClick(int pos, int position);
    }
}
