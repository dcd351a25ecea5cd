/*
 * Lists income entries: payer nickname, amount prefixed with "+", the balance and the date as
 * yyyy-MM-dd. A divider view is hidden on the last row only.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.InComeBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.commom.CommonFunction;

import java.util.List;

public class D25_QianBaoAdapter extends SuperBaseDragAdapter<InComeBean> {
    private List<InComeBean> data;
    private Context context;

    public D25_QianBaoAdapter(Context context, List<InComeBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, InComeBean item, int position) {
        // Both branches set visibility because a reused row may come from another position; for a
        // list of 3, position 2 hides yaoqingView2 while 0 and 1 show it.
        if (position == data.size() - 1) {
            holder.setVisible(R.id.yaoqingView2, false);
        } else {
            holder.setVisible(R.id.yaoqingView2, true);
        }
        holder.setText(R.id.item_name, item.getNickname())
                .setText(R.id.item_content, "+" + item.getWallet())
                .setText(R.id.item_name2, "余额:" + item.getBalance())
                .setText(R.id.item_content2, CommonFunction.getTime(item.getInTime(), "yyyy-MM-dd"));
    }

    @Override
    protected int getItemViewLayoutId(int position, InComeBean bean) {
        return R.layout.item_d25_qianbao_adapter;
    }
}
