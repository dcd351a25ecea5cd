/*
 * Lists papers by title and routes a tap by two string fields. Papers marked as having no
 * questions only show a toast, sort "4" opens the B30 screen, and any other sort opens B3. Both
 * screens receive the paper id and sort.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.PaperBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.commom.DialogUtils;

import java.util.List;

public class D2_DoAdapter extends SuperBaseDragAdapter<PaperBean> {
    private List<PaperBean> data;
    private Context context;

    public D2_DoAdapter(Context context, List<PaperBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final PaperBean item, int position) {
        holder.setText(R.id.item_name, item.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getHave and getSort must be non-null, since equals is called on them; have "0"
                // stops here with a long toast.
                if(item.getHave().equals("0")){
                    DialogUtils.showLongToast(context, "该试卷下暂无相关试题");
                }else {
                    // Example: have "1" with sort "4" opens B30; have "1" with sort "2" opens B3.
                    if (item.getSort().equals("4")) {
                        UIController.toB30_WriteOptionsActivity(context, item.getId(),item.getSort());
                    } else {
                        UIController.toB3_DatiOptionsActivity(context, item.getId(),item.getSort());
                    }
                }
            }
        });
    }

    @Override
    protected int getItemViewLayoutId(int position, PaperBean bean) {
        return R.layout.item_b2_do_adapter;
    }



}
