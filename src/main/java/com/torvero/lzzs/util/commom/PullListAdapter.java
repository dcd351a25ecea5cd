package com.torvero.lzzs.util.commom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvero.lzzs.R;

import java.util.List;

/**
 * Rows of the drop-down popup of DialogUtils.pullPopupWindow: one text per row; a tap reports the
 * row's position. type is the popup's kind (1 or 2), which only sizes the popup.
 */
public class PullListAdapter extends RecyclerView.Adapter<PullListAdapter.ViewHolder> {
    private final Context context;
    private final List<String> list;
    private final RecyclerOnItemClick onItemClick;

    public PullListAdapter(Context context, List<String> list, RecyclerOnItemClick onItemClick, int type) {
        this.context = context;
        this.list = list;
        this.onItemClick = onItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pull_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.text.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemClick != null) {
                    onItemClick.setOnItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView text;

        ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.pull_item_text);
        }
    }
}
