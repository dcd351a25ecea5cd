/*
 * Backs a chat ListView whose rows are SimpleUserInfo messages, showing each with one of two
 * layouts depending on whether its user id equals zhubo_uid, and loading the sender's head picture
 * with Glide. It registers itself as the list's scroll listener to know when the user is dragging,
 * and after every data change posts a jump to the newest row. It also carries fade-out helpers:
 * mAnimatorInfoList holds one creation time per message, indexed like listMessage, and each
 * started AnimatorSet is kept both in mAnimatorSetList and on its row's tag. clearFinishItem caps
 * the message count and keeps those timing entries aligned; redrawListViewHeight sizes the list to
 * its newest rows.
 */
package com.torvero.lzzs.im;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvero.lzzs.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TCChatMsgListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * View holder for one inflated row; it keeps both the normal and the zhubo widgets so a
     * recycled row can switch variants without lookups.
     */
    static class Indicator {
        public ImageView head,head1;
        public TextView name, content,name1,content1;
        public RelativeLayout normal_layout,zhubo_layout;
    }

    /**
     * The caller's own list object, so removals done in clearFinishItem are seen by the caller
     * too.
     */
    private List<SimpleUserInfo> listMessage = null;
    /**
     * Messages already given an AnimatorInfo, matched with contains (equals); trimmed to
     * MAXITEMCOUNT * 2, which is 100.
     */
    private ArrayList<SimpleUserInfo> myArray = new ArrayList<SimpleUserInfo>();
    private Context context;
    private ListView mListView;
    private static final int ITEMCOUNT = 7;                 //一次性添加到msglistview的ITEM条数
    /**
     * Compared with measured row heights, so this is in pixels.
     */
    private static final int MAXLISTVIEWHEIGHT = 450;       //msg listview的最大允许高度
    private static final int ANIMATORDURING = 8000;         //消息消亡动画播放时长
    private static final int MAXITEMCOUNT = 50;             //允许最大消息数量
    private static final int MAXANIMATORCOUNT = 8;          //允许进行消亡动画播放的最大消息数量
    private static String TAG = "TCChatMsgListAdapter";
    /**
     * Every AnimatorSet started by playViewAnimator, so stopAnimator can cancel them all at once.
     */
    private LinkedList<AnimatorSet> mAnimatorSetList;
    /**
     * Creation times by list position; clearFinishItem removes from its front whenever it removes
     * a message.
     */
    private LinkedList<AnimatorInfo> mAnimatorInfoList;
    /**
     * Set on touch scroll and cleared only on idle, so it stays true through a fling.
     */
    private boolean mScrolling = false;
    private final String zhubo_uid;
    /**
     * Registering here replaces any scroll listener the ListView already had.
     */
    public TCChatMsgListAdapter(Context context, ListView listView, List<SimpleUserInfo> objects,String zhubo_uid) {
        this.context = context;
        mListView = listView;
        listMessage = objects;
        this.zhubo_uid=zhubo_uid;
        mAnimatorSetList = new LinkedList<AnimatorSet>();
        mAnimatorInfoList = new LinkedList<AnimatorInfo>();
        mListView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int pos) {
        return listMessage.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }
    /**
     * A new row is inflated only when no recycled view is given; otherwise the holder comes from
     * the tag.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        Indicator indicator = null;
        if (convertView == null) {
            indicator = new Indicator();
            convertView = View.inflate(context, R.layout.listview_msg_item, null);
            indicator.name = ((TextView) convertView.findViewById(R.id.name));
            indicator.content = ((TextView) convertView.findViewById(R.id.content));
            indicator.head = ((ImageView)convertView.findViewById(R.id.head));
            indicator.name1 = ((TextView) convertView.findViewById(R.id.name1));
            indicator.content1 = ((TextView) convertView.findViewById(R.id.content1));
            indicator.head1 = ((ImageView)convertView.findViewById(R.id.head1));
            indicator.normal_layout = (RelativeLayout) convertView.findViewById(R.id.normal_layout);
            indicator.zhubo_layout = (RelativeLayout) convertView.findViewById(R.id.zhubo_layout);
            convertView.setTag(indicator);
        } else {
            indicator = (Indicator) convertView.getTag();
        }
        // Each branch hides the other layout, so a recycled row never shows both variants.
        if(listMessage.get(position).getUserId().equals(zhubo_uid)){
            indicator.normal_layout.setVisibility(View.GONE);
            indicator.zhubo_layout.setVisibility(View.VISIBLE);
            indicator.name1.setText(listMessage.get(position).getNickname());
            indicator.content1.setText(listMessage.get(position).getContent());
            // A picture value containing "http" is loaded as given; otherwise it is treated as a
            // path and appended to the fixed server prefix.
            if (listMessage.get(position).getHeadPic().contains("http"))
                Glide.with(context).load(listMessage.get(position).getHeadPic()).asBitmap().placeholder(R.mipmap.zw_video).into(indicator.head1);
            else
                Glide.with(context).load("http://media.example:8082" + listMessage.get(position).getHeadPic()).asBitmap().placeholder(R.mipmap.zw_video).into(indicator.head1);
        }else{
            indicator.zhubo_layout.setVisibility(View.GONE);
            indicator.normal_layout.setVisibility(View.VISIBLE);
            indicator.name.setText(listMessage.get(position).getNickname());
            indicator.content.setText(listMessage.get(position).getContent());
            if (listMessage.get(position).getHeadPic().contains("http"))
                Glide.with(context).load(listMessage.get(position).getHeadPic()).asBitmap().placeholder(R.mipmap.zw_video).into(indicator.head);
            else
                Glide.with(context).load("http://media.example:8082" + listMessage.get(position).getHeadPic()).asBitmap().placeholder(R.mipmap.zw_video).into(indicator.head);

        }

        return convertView;
    }

    /**
     * Cancels the fade stored on this view, if any, and drops it from mAnimatorSetList so
     * stopAnimator does not cancel it again.
     */
    private void stopViewAnimator(View view) {
        // R.id.zhubo_layout is the same key playViewAnimator stores under, so a recycled view's
        // earlier fade can be found and cancelled.
        AnimatorSet animatorSet = (AnimatorSet) view.getTag(R.id.zhubo_layout);
        if (animatorSet != null) {
            animatorSet.cancel();
            mAnimatorSetList.remove(animatorSet);
        }
    }

    /**
     * Fades alpha from start down to 0 over duration milliseconds, recording the set in the list
     * and on the view's tag for stopViewAnimator.
     */
    private void playViewAnimator(View view, float start, long duration) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", start, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.play(alpha);
        animatorSet.start();
        mAnimatorSetList.add(animatorSet);
        view.setTag(R.id.zhubo_layout, animatorSet);
    }

    /**
     * Fades only rows at or after the first visible position; earlier positions are just logged.
     */
    public void playDisappearAnimator(int pos, View view) {
        int firstPos = mListView.getFirstVisiblePosition();
        if (firstPos <= pos) {
            playViewAnimator(view, 1, ANIMATORDURING);
        } else {
            Log.d(TAG, "playDisappearAnimator->unexpect pos: " + pos + "/" + firstPos);
        }
    }

    /*
     * 只对最近 MAXANIMATORCOUNT 条消息播放消亡动画，
     * 按消息创建后剩余的时长和透明度继续播放
     * */
    private void continueAnimator(View view, int pos, SimpleUserInfo userInfo) {
        // Only the newest MAXANIMATORCOUNT rows fade: with 20 messages, pos 12 gives 20-1-12=7 and
        // animates, pos 11 gives 8 and is skipped.
        if (listMessage.size() - 1 - pos < MAXANIMATORCOUNT) {
            long surplusTime = ANIMATORDURING;
            float start = 1f;
            stopViewAnimator(view);

            // Resumes from creation time: a message made 2000 ms ago gets 6000 ms left and starts
            // at alpha 0.75; past 8000 ms it is hidden at once with no animation.
            if (pos < mAnimatorInfoList.size()) {
                long createTime = mAnimatorInfoList.get(pos).getCreateTime();
                surplusTime = ANIMATORDURING - (System.currentTimeMillis() - createTime);
                start =  (1f * surplusTime) / ANIMATORDURING;
                if (surplusTime < 0) {
                    view.setAlpha(0);
                    return;
                }
            }

            Log.v(TAG, "continueAnimator->pos: " + pos + "/" + listMessage.size() + ", alpha:" + start + ", dur:" + surplusTime);
            playViewAnimator(view, start, surplusTime);
        } else {
            Log.v(TAG, "continueAnimator->ignore pos: " + pos + "/" + listMessage.size());
        }
    }

    /**
     * Restarts a full fade on every visible child and stamps its message's creation time as now,
     * mapping child i to list position firstVisible + i.
     */
    private void playDisappearAnimator() {
        int i = 0;
        while (i < mListView.getChildCount()) {
            View view = mListView.getChildAt(i);
            if (view == null) {
                Log.w(TAG, "playDisappearAnimator->view not found: " + i + "/" + mListView.getCount());
                break;
            } else {
                int AnimatorInfoPos = mListView.getFirstVisiblePosition() + i;
                if (AnimatorInfoPos < mAnimatorInfoList.size()) {
                    mAnimatorInfoList.get(AnimatorInfoPos).setCreateTime(System.currentTimeMillis());
                } else {
                    Log.e(TAG, "playDisappearAnimator->error: " + AnimatorInfoPos + "/" + mAnimatorInfoList.size());
                }

                playViewAnimator(view, 1, ANIMATORDURING);
            }
            i++;
        }
    }

    private void playViewAnimator(View view, int pos, SimpleUserInfo msg) {
        // Only the first sighting of a message appends a creation time, so repeated getView-style
        // calls do not stamp it again.
        if (!myArray.contains(msg)) {
            myArray.add(msg);
            mAnimatorInfoList.add(new AnimatorInfo(System.currentTimeMillis()));
        }

        // While the user drags, rows stay fully opaque instead of fading.
        if (mScrolling) {
            view.setAlpha(1);
        } else {
            continueAnimator(view, pos, msg);
        }
    }

    private void clearFinishItem() {
        // With 51 messages and 51 times, one of each is removed (50/50), then the last loop
        // removes one more time, leaving 49.
        while (listMessage.size() > MAXITEMCOUNT) {
            listMessage.remove(0);
            int size = mAnimatorInfoList.size();
            if (size > 0)
                mAnimatorInfoList.remove(0);
        }
        while(myArray.size() > (MAXITEMCOUNT * 2)){
            myArray.remove(0);
        }

        // Keeps the timing list strictly shorter than the message list; with no messages it
        // empties the list and the break ends the loop.
        while (mAnimatorInfoList.size() >= listMessage.size()) {
            Log.e(TAG, "clearFinishItem->error size: " + mAnimatorInfoList.size() +  "/" + listMessage.size());
            if (mAnimatorInfoList.size() > 0)
                mAnimatorInfoList.remove(0);
            else
                break;
        }
    }

    private int mTotalHeight;
    /**
     * Sums the heights of up to ITEMCOUNT newest rows, capped at MAXLISTVIEWHEIGHT, and sets the
     * list height to that plus dividers between counted rows.
     */
    private void redrawListViewHeight() {
        int step = ITEMCOUNT;
        int maxHeight = MAXLISTVIEWHEIGHT;

        if (listMessage.size() <= 0) {
            return;
        }

        // Once the cap is reached, later calls keep the current height.
        if (mTotalHeight >= MAXLISTVIEWHEIGHT) {
            return;
        }

        int count = 0;
        int totalHeight = 0;
        View view;

        for (int i = listMessage.size() - 1; i >= 0 && count < step; i--) {
            // A null convertView makes getView inflate a fresh row, so measuring leaves on-screen
            // rows untouched, though it still starts a Glide load.
            view = getView(i, null, mListView);
            view.measure(
                View.MeasureSpec.makeMeasureSpec(maxHeight,
                View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
            totalHeight += view.getMeasuredHeight();

            // Rows of 100 px pass the cap on the fifth row: height becomes 450 with count 4, so 3
            // dividers are added; rows of 60 px give 7 rows, 420 plus 6 dividers.
            if (totalHeight > maxHeight) {
                totalHeight = maxHeight;
                break;
            }

            ++count;
        }
        mTotalHeight = totalHeight;

        ViewGroup.LayoutParams layoutParams = mListView.getLayoutParams();
        layoutParams.height = totalHeight + (mListView.getDividerHeight() * (count - 1));
        mListView.setLayoutParams(layoutParams);
    }


    private void stopAnimator() {
        Iterator<AnimatorSet> iterator = mAnimatorSetList.iterator();
        while (iterator.hasNext()) {
            AnimatorSet animatorSet = iterator.next();
            animatorSet.cancel();
        }

        mAnimatorSetList.clear();
    }

    /**
     * Makes every visible child fully opaque again, undoing any fade in progress or finished.
     */
    private void resetAlpha() {
        int i = 0;
        int count = mListView.getChildCount();
        while (i < count) {
            View view = mListView.getChildAt(i);
            view.setAlpha(1);
            i++;
        }
    }

	@Override
	public void notifyDataSetChanged() {
        Log.v(TAG, "notifyDataSetChanged->scroll: " + mScrolling);
		super.notifyDataSetChanged();
        // Posted so it runs after the list has taken in the new data, letting getCount include the
        // newest row the selection jumps to.
        mListView.post(new Runnable() {
            public void run() {
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
	}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        return;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fling is not handled, so it leaves mScrolling as the touch-scroll case set it.
        switch(scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mScrolling = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mScrolling = true;
                break;
        }
    }

    /**
     * Holds one message's creation time in System.currentTimeMillis milliseconds; continueAnimator
     * uses it to work out the remaining fade.
     */
    class AnimatorInfo {
        long createTime;

        public AnimatorInfo(long curCreateTime) {
            createTime = curCreateTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long time) {
            createTime = time;
        }
    }
}
