/*
 * Lists expense entries in the same layout as the income list, showing the title instead of a
 * nickname, the amount prefixed with "-", the balance and the out-time date as yyyy-MM-dd.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.ExpenseBean;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.commom.CommonFunction;

import java.util.List;

public class D25_QianBaoZhiChuAdapter extends SuperBaseDragAdapter<ExpenseBean> {
    private List<ExpenseBean> data;
    private Context context;

    public D25_QianBaoZhiChuAdapter(Context context, List<ExpenseBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExpenseBean item, int position) {
        // data.size() reads the caller's list passed to the constructor, so the last-row check
        // follows changes made to that list; for size 1 the only row hides yaoqingView2.
        if (position == data.size() - 1) {
            holder.setVisible(R.id.yaoqingView2, false);
        } else {
            holder.setVisible(R.id.yaoqingView2, true);
        }
        holder.setText(R.id.item_name, item.getTitle())
                .setText(R.id.item_content, "-" + item.getWallet())
                .setText(R.id.item_name2, "余额:" + item.getBalance())
                .setText(R.id.item_content2, CommonFunction.getTime(item.getOutTime(), "yyyy-MM-dd"));
    }

    @Override
    protected int getItemViewLayoutId(int position, ExpenseBean bean) {
        return R.layout.item_d25_qianbao_adapter;
    }
}
