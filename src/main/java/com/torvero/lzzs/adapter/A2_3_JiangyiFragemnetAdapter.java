/*
 * Lists lecture notes stored as PDFs. Each row checks whether the note already exists at notePath:
 * if it does, a tap opens it in the PDF viewer; otherwise a tap asks HttpHelper.downloadNote
 * first, then downloads the file through FileDownloaderManager while a round progress bar shows
 * progress. Both taps first check the "storage" preference value. The download callbacks outlive
 * the bind, so each compares the item tagged on the row with its own item before changing any
 * view.
 */
package com.torvero.lzzs.adapter;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.VideoBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.down.Downloader;
import com.torvero.lzzs.down.FileDownLoaderCallBack;
import com.torvero.lzzs.down.FileDownloaderManager;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.internet.NetWorkDataProcessingCallBack;
import com.torvero.lzzs.internet.NetWorkError;
import com.torvero.lzzs.util.Srecycleview.adapter.BaseViewHolder;
import com.torvero.lzzs.util.Srecycleview.adapter.SuperBaseDragAdapter;
import com.torvero.lzzs.util.cache.SharedPreferencesUtils;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.customview.RoundProgressBar;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class A2_3_JiangyiFragemnetAdapter extends SuperBaseDragAdapter<VideoBean> {
    private PopupWindow popupWindow;
    private int progress = 0;
    private List<VideoBean> data;
    private Context context;
    private Downloader downloader;




    public A2_3_JiangyiFragemnetAdapter(Context context, List<VideoBean> data) {
        super(context, data);
        this.data = data;
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final VideoBean item, final int position) {
        // Final so that the progress callback can update it after convert returns.
        final RoundProgressBar mRoundProgressBar = (RoundProgressBar) holder.getView(R.id.roundProgressBar);
        holder.setText(R.id.three_title, item.getTitle());
        // The item is stored as a tag under the three_title id. Every async callback checks this
        // tag by identity, so a holder rebound to another note is left alone.
        holder.itemView.setTag(R.id.three_title, item);
        // Hidden on every bind. It reappears only when a download starts for the item this row
        // still shows.
        holder.setVisible(R.id.roundProgressBar, false);


        // Whether the file exists decides both the icons and what a tap does.
        if (FileDownloaderManager.getInstance().fileIsExists(notePath(item))) {

            holder.setVisible(R.id.three_download,false).setVisible(R.id.three_xiazaiwancheng,true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the stored string "false" blocks the action. Any other value goes
                    // ahead.
                    if (SharedPreferencesUtils.getData(context,"storage").equals("false")){
                        DialogUtils.showLongToast(context,"请检查您的权限！");
                    }else {
                        UIController.toPdfWebViewActivity(context, notePath(item));
                    }
                }
            });
        } else {
            holder.setVisible(R.id.three_download,true).setVisible(R.id.three_xiazaiwancheng,false);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesUtils.getData(context,"storage").equals("false")){
                        DialogUtils.showLongToast(context,"请检查您的权限！");
                    }else {
                        // The note request is keyed by the item's sort. Its callback uses none of
                        // object, message or b, and starts the download whenever it is invoked.
                        HttpHelper.downloadNote(item.getSort(), new NetWorkDataProcessingCallBack() {
                            @Override
                            public void processingData(JSONObject object, String message, boolean b) {
                                //        没有存在
                                if (holder.itemView.getTag(R.id.three_title) == item) {
                                    holder.setVisible(R.id.three_download,false);
                                    holder.setVisible(R.id.roundProgressBar,true);
                                }

                                Log.e("onClick: ",item.getFileHost()+item.getFilePath() );
                                // The source is fileHost plus filePath, and the file is saved at
                                // the same notePath that the existence check reads.
                                FileDownloaderManager.getInstance().startDownLoadFileSingle(item.getFileHost()+item.getFilePath(), notePath(item), new FileDownLoaderCallBack() {
                                    @Override
                                    public void downLoadComplated(BaseDownloadTask task) {
                                        if (holder.itemView.getTag(R.id.three_title) == item) {
                                            holder.setVisible(R.id.roundProgressBar,false).setVisible(R.id.three_xiazaiwancheng,true);
                                        }

                                        // Rebinding every row makes this one re-check the file and
                                        // switch to the open-on-tap listener.
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void downLoadError(BaseDownloadTask task, Throwable e) {
                                        // Shows the error text only. The progress bar stays as it
                                        // was until the row is bound again.
                                        DialogUtils.showLongToast(context,e.toString());
                                    }

                                    @Override
                                    public void downLoadProgress(BaseDownloadTask task, int sofar, int total) {
                                        if (holder.itemView.getTag(R.id.three_title) == item) {
                                            // Progress is set before the max, both taken straight
                                            // from the callback's sofar and total.
                                            mRoundProgressBar.setProgress(sofar);
                                            mRoundProgressBar.setMax(total);
                                        }
                                    }
                                });
                            }
                        }, new NetWorkError() {
                            @Override
                            public void netWork(String url, String message, JSONObject jsonObject) {
                                DialogUtils.showLongToast(context,message);
                            }
                        });
                    }
                }
            });
        }
    }

    @Override
    protected int getItemViewLayoutId(int position, VideoBean item) {
        return R.layout.item_a2_3_jiangyi_adapter;
    }

    /**
     * Keeps only the last path segment of the title, so "a/b" becomes "b" and the path is
     * <external storage>/<package>/b.pdf. A null title becomes "null" through String.valueOf, and
     * two notes with the same title resolve to the same file.
     */
    private String notePath(VideoBean item) {
        String name = new File(String.valueOf(item.getTitle())).getName();
        return Environment.getExternalStorageDirectory().getPath()
                + "/" + context.getPackageName() + "/" + name + ".pdf";
    }
}
