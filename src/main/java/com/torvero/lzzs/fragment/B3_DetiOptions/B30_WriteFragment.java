/*
 * Shows one paper item as text: the content in one TextView, and its parsing in another that the
 * user reveals or hides with the jiexi button. initView takes papersBean and page from the
 * arguments, applies day or night colors and the stored font size, and registers a CjReceiver for
 * the HUANFU action with mHandler. When that handler gets a message with arg1 == 1, it applies the
 * same colors and sizes again, so theme or font changes reach a fragment already on screen.
 * onDestroy unregisters the receiver.
 */
package com.torvero.lzzs.fragment.B3_DetiOptions;

import android.animation.ObjectAnimator;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.base.BaseFragment;
import com.torvero.lzzs.bean.PapersBean;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.commom.CommonFunction;

import org.json.JSONObject;

public class B30_WriteFragment extends BaseFragment {
    @Bind(R.id.jiantou)
    ImageView jiantou;
    @Bind(R.id.jiexi_content)
    TextView jiexiContent;
    @Bind(R.id.chakanjiexi)
    TextView chakanjiexi;
    @Bind(R.id.content)
    TextView content;
    private PapersBean papersBean;
    /**
     * False while the parsing is hidden; onClick picks its branch from this flag and then flips
     * it, so taps alternate between showing and hiding.
     */
    private boolean swich = false;
    private String page;
    private String zitisizi;
    private String zitiyanshe;
    private String beijingshe;
    /**
     * Registered in initView and unregistered in onDestroy, so each initView must be matched by
     * one onDestroy on the same activity.
     */
    private CjReceiver cjReceiver;

    @Override
    protected void success(JSONObject obj, String msg, boolean isRefresh) {

    }

    @Override
    protected void fail(String err_code, String err_msg, JSONObject obj) {

    }

    @Override
    protected int getResource() {
        return R.layout.fragment_b30_write_option;
    }

    @Override
    protected void initView() {
         /*
        * 注册广播接收者
        * */
        cjReceiver = new CjReceiver(mHandler);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HUANFU");
        // The receiver is registered on the activity rather than the fragment, so onDestroy must
        // unregister it from the same activity.
        getActivity().registerReceiver(cjReceiver, intentFilter);
        // papersBean comes from setArguments, or from the stored arguments when the system
        // recreates the fragment.
        if (papersBean == null) {
            papersBean = (PapersBean) getArguments().getSerializable("fragment");
            page = getArguments().getString("page");
        }
        // papersBean must be set by this point; its content and parsing text fill the two views.
        content.setText(papersBean.getContent());
        jiexiContent.setText(papersBean.getParsing());

        // BaseActivity.isDay is a static flag read at this moment; mHandler repeats this choice
        // when it is told the theme changed.
        if (BaseActivity.isDay) {
            jiexiContent.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_dd));
            content.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
            jiexiContent.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
        } else {
            jiexiContent.setBackgroundColor(getActivity().getResources().getColor(R.color.textbgcolor_night));
            content.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
            jiexiContent.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
        }
        zitisizi = CommonFunction.getLoginInfo(getActivity(), "zititype");
        // The stored string is matched exactly, so a value such as "16 px" or "16PX" falls through
        // to the 18 dip branch.
        if (zitisizi.equals("14px")) {
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            jiexiContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else if (zitisizi.equals("16px")) {
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            jiexiContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        } else {
            content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            jiexiContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * The bundle is passed to super as well, so it is kept when the fragment is recreated.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        papersBean = (PapersBean) args.getSerializable("fragment");
        page = args.getString("page");
    }

    @OnClick(R.id.jiexi)
    public void onClick() {
        if (!swich) {
            // 加载动画
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.fade_in);
            // The arrow turns from 0 to -180 degrees over 250 ms while the parsing fades in; the
            // else branch turns it back from -180 to 0, so the two branches must stay paired.
            ObjectAnimator animator = ObjectAnimator.ofFloat(jiantou, "rotation", 0f, -180f).setDuration(250);
            animator.start();
            jiexiContent.startAnimation(hyperspaceJumpAnimation);
            // Visibility is set right after the fade starts, so the view is visible for the whole
            // fade-in.
            jiexiContent.setVisibility(View.VISIBLE); // 设置按钮文字
            chakanjiexi.setText("收起解析");
        } else {
            // 加载动画
            Animation hyperspaceJumpAnimation2 = AnimationUtils.loadAnimation(
                    getActivity(), R.anim.fade_out);
            ObjectAnimator animator = ObjectAnimator.ofFloat(jiantou, "rotation", -180f, 0f).setDuration(250);
            animator.start();
            // Fill-after keeps the faded-out state once the animation ends; the view is then
            // marked INVISIBLE, which keeps its space in the layout instead of collapsing it.
            hyperspaceJumpAnimation2.setFillAfter(true);
            jiexiContent.startAnimation(hyperspaceJumpAnimation2);
            jiexiContent.setVisibility(View.INVISIBLE); // 设置按钮文字
            chakanjiexi.setText("查看解析");
        }
        swich = !swich;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver registered in initView on the same activity.
        getActivity().unregisterReceiver(cjReceiver);
    }

    /**
     * Reacts only to arg1 == 1. Sizes here match those in initView: 14, 16 and 18 for
     * "14px", "16px" and the default.
     */
    public Handler mHandler = new Handler() {
        // A Handler created with no Looper argument runs handleMessage on the thread that
        // constructed the fragment, so the view updates below run on that thread.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 == 1) {
                // isDay is read again, so a day/night switch made since initView takes effect
                // here.
                if (BaseActivity.isDay) {
                    jiexiContent.setBackgroundColor(getActivity().getResources().getColor(R.color.gray_dd));
                    content.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
                    jiexiContent.setTextColor(getActivity().getResources().getColor(R.color.textcolor_day));
                } else {
                    jiexiContent.setBackgroundColor(getActivity().getResources().getColor(R.color.textbgcolor_night));
                    content.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
                    jiexiContent.setTextColor(getActivity().getResources().getColor(R.color.textcolor_night));
                }
                // The font setting is read again instead of being taken from the zitisizi field,
                // which still holds the value from the previous pass.
                zitisizi = CommonFunction.getLoginInfo(getActivity(), "zititype");
                content.setTextSize(50);
                if (zitisizi.equals("14px")) {
                    content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    jiexiContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                } else if (zitisizi.equals("16px")) {
                    content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    jiexiContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                } else {
                    content.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                    jiexiContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                }
            }
        }
    };
}
