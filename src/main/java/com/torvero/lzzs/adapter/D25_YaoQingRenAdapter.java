/*
 * Lists invited users in the wallet row layout, showing the nickname and the registration date as
 * yyyy.MM.dd, with the divider hidden on the last row.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.PersonBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.commom.CommonFunction;

import java.util.List;

public class D25_YaoQingRenAdapter extends SuperBaseDragAdapter<PersonBean> {
    private List<PersonBean> data;
    private Context context;

    public D25_YaoQingRenAdapter(Context context, List<PersonBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonBean item, int position) {
        if (position == data.size() - 1) {
            // Here the divider id is yaoqingView, not the yaoqingView2 used by the two wallet
            // adapters that share this layout.
            holder.setVisible(R.id.yaoqingView, false);
        } else {
            holder.setVisible(R.id.yaoqingView, true);
        }
        // ll_item is hidden on every row, and item_name2 and item_content2 are never set by this
        // adapter.
        holder.setText(R.id.item_name, item.getNickname())
                .setVisible(R.id.ll_item, false)
                .setText(R.id.item_content, "注册时间" + CommonFunction.getTime(item.getAddTime(), "yyyy.MM.dd"));
    }

    @Override
    protected int getItemViewLayoutId(int position, PersonBean bean) {
        return R.layout.item_d25_qianbao_adapter;
    }
}
