/*
 * Shows system messages with a title, a time formatted as "MM月dd日 HH:mm" and the content, and
 * wires taps by whether the message has a url. Tapping the content always opens the web view with
 * the message text. Only messages with a url also get a details link on ll_examine that opens that
 * url. Every call to toWebviewActivity passes the title and 2, with either the url or the content
 * left as an empty string.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.MessageBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.List;

public class D8_SystemInfoAdapter extends SuperBaseDragAdapter<MessageBean> {
    private List<MessageBean> data;
    private Context context;

    public D8_SystemInfoAdapter(Context context, List<MessageBean> data) {
        super(context, data);

        this.data = data;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final MessageBean item, int position) {
        ImageView emojiImg = (ImageView) holder.getView(R.id.emoji_img);

        holder.setText(R.id.title, item.getTitle())
                .setText(R.id.time, CommonFunction.getTime(item.getAdd_time(), "MM月dd日 HH:mm"))
                .setText(R.id.content, item.getContent());

            // The content listener is set in both branches, so the same handler applies whichever
            // branch ran before on this row.
            if(ValidationUtils.isEmpty(item.getUrl())){
                holder.setText(R.id.xiangqing, "")
                        .setOnClickListener(R.id.content, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIController.toWebviewActivity(context, item.getTitle() , "", item.getContent(), 2);
                            }
                        });
                // Clearing this listener stops a reused row from still opening the url of an
                // earlier message that had one.
                holder.getView(R.id.ll_examine).setOnClickListener(null);

            }else {
                // With a url the label reads 查看详情; without one the label is emptied.
                holder.setText(R.id.xiangqing, "查看详情")
                        .setOnClickListener(R.id.ll_examine, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UIController.toWebviewActivity(context, item.getTitle() , item.getUrl(), "", 2);
                            }
                        });
                holder.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UIController.toWebviewActivity(context, item.getTitle() , "", item.getContent(), 2);
                    }
                });
            }

    }

    @Override
    protected int getItemViewLayoutId(int position, MessageBean bean) {
        return R.layout.item_system_info;
    }



}
