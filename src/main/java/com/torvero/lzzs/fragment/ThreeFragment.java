/*
 * Shows the word-wall screen: word counts and a ring that counts up to the number of words
 * studied. Each onStart requests the index. success fills the text views, sets the ring to zero of
 * the total, and starts a background thread that steps it by one every 30 ms. The three image
 * buttons open the recite screen, or the word book in one of two modes.
 */
package com.torvero.lzzs.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.WordStrikeBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.customview.TasksCompletedView;

import org.json.JSONException;
import org.json.JSONObject;

public class ThreeFragment extends BaseFragment {
    @Bind(R.id.progress)
    TasksCompletedView progress;
    @Bind(R.id.three_all_word)
    TextView threeAllWord;
    @Bind(R.id.three_now_word)
    TextView threeNowWord;
    @Bind(R.id.three_img_recite)
    ImageView threeImgRecite;
    @Bind(R.id.three_recite)
    TextView threeRecite;
    @Bind(R.id.three_img_glossary)
    ImageView threeImgGlossary;
    @Bind(R.id.three_glossary)
    TextView threeGlossary;
    @Bind(R.id.three_img_grasped)
    ImageView threeImgGrasped;
    @Bind(R.id.three_grasped)
    TextView threeGrasped;

    /**
     * Total word count, used as the ring's maximum.
     */
    private int TotalProgress;                            //  总进度

    /**
     * Studied count at which the animation stops.
     */
    private int mTotalProgress;                             //已学习的进度
    /**
     * Value the ring shows now, stepped up from 0 by the thread.
     */
    private int mCurrentProgress;                            // 当前进度
    /**
     * Thread currently allowed to step the ring; an older one stops once this changes.
     */
    private Thread mProgressThread;





    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getResource() {
        return R.layout.fragment_three;
    }

    @Override
    protected void success(JSONObject object, String path, boolean message) {
        switch (path) {
            case "/WorkLibrary/getWorksIndex":      // 获取单词墙界面
                try {
                    WordStrikeBean wordStrikeBean = ParseUtils.parseJsonObject(object.getString("data"), WordStrikeBean.class);
                    // Resetting the counters and swapping in a new thread under the lock makes any
                    // thread started by an earlier reply see that it is no longer current and
                    // stop, so repeated replies do not run two animations.
                    synchronized (this) {
                        mCurrentProgress = 0;
                        // Counts arrive as strings and are parsed here; a studyWords of "120"
                        // makes the ring climb 120 steps, about 3.6 s at 30 ms each.
                        mTotalProgress = Integer.parseInt(wordStrikeBean.getStudyWords());
                        TotalProgress = Integer.parseInt(wordStrikeBean.getAllCount());
                        mProgressThread = new Thread(new ProgressRunable());
                    }
                    threeRecite.setText(wordStrikeBean.getReturnWords() + "个/组");
                    threeGlossary.setText(wordStrikeBean.getNewWorksCount() + "个");
                    threeGrasped.setText(wordStrikeBean.getRememberWorksCount() + "个");
                    threeAllWord.setText("MBA英语需要掌握" + wordStrikeBean.getAllCount() + "个单词");
                    threeNowWord.setText("已学习" + wordStrikeBean.getStudyWords() + "个");
                    // Draws the empty ring before the thread starts stepping.
                    progress.setProgress(mCurrentProgress, TotalProgress, 1);
                    mProgressThread.start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void fail(String path, String db, JSONObject errJson) {
    DialogUtils.showLongToast(getActivity(),db);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requested on every onStart, so returning to the fragment reloads the counts and restarts
        // the animation.
        HttpHelper.getWorksIndex(this, this);
    }

    /**
     * Recite opens with 1; the word book opens with 1 from the glossary image and with 2 from the
     * grasped image.
     */
    @OnClick({R.id.three_img_recite, R.id.three_img_glossary, R.id.three_img_grasped})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.three_img_recite:      //背单词
                UIController.toC2_ReciteActivity(getActivity(),1);
                break;
            case R.id.three_img_glossary:   //单词本
                UIController.toC7_NewWordBookActivity(getActivity(), 1);
                break;
            case R.id.three_img_grasped:   //已掌握
                UIController.toC7_NewWordBookActivity(getActivity(), 2);
                break;
        }
    }

    /**
     * Steps mCurrentProgress by one per loop while holding the fragment's lock, so the check and
     * the step see the values that success wrote.
     */
    class ProgressRunable implements Runnable {
        public void run() {
            while (true) {
                synchronized (ThreeFragment.this) {
                    // Exits once a newer thread has replaced this one or the studied count is
                    // reached; with studyWords 0 it returns at once.
                    if (mProgressThread != Thread.currentThread() || mCurrentProgress >= mTotalProgress) {
                        return;
                    }
                    mCurrentProgress++;
                    progress.setProgress(mCurrentProgress, TotalProgress, 1);
                }
                try {
                    // The sleep runs outside the lock, so success is not kept waiting on it.
                    Thread.sleep(30);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
