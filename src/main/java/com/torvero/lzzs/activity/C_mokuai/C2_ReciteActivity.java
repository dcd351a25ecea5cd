/*
 * Shows one word at a time from a group fetched from the server, with a position counter, two
 * pronunciation buttons and yes/no answer buttons. initViews registers a receiver for the NEXT
 * broadcast and requests the first group, using getWordsGroup or newWordsGroup according to the
 * code extra. success fills list and shows the word at index. Answering yes or no advances index
 * and opens the explanation screen. mHandler receives the intents CjReceiver is built to pass on,
 * and either shows the word at index or fetches a fresh group. index is 1-based and shared by
 * every path, and the filter popup resets it along with type and textype before reloading.
 */
package com.torvero.lzzs.activity.C_mokuai;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.WordBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.receiver.CjReceiver;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 背记单词
 */
public class C2_ReciteActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.header_iv_right)
    ImageView header_iv_right;

    @Bind(R.id.my_toolbar_bg)
    RelativeLayout myToolbarBg;
    @Bind(R.id.diy_toolbar)
    RelativeLayout diyToolbar;

    @Bind(R.id.word)
    TextView word;
    @Bind(R.id.word_e)
    TextView wordE;
    @Bind(R.id.word_f)
    TextView wordF;
    @Bind(R.id.iv_laba1)
    ImageView laba1;
    @Bind(R.id.iv_laba2)
    ImageView laba2;
    @Bind(R.id.yes)
    Button yes;
    @Bind(R.id.no)
    Button no;

    /**
     * Current word group. It is cleared and refilled on each successful group response, and always
     * read at index - 1.
     */
    private List<WordBean> list;
    /**
     * 1-based position of the shown word. Answering advances it before the explanation screen
     * opens, so after the last of 20 words it is 21, which the handler treats as the end of the
     * group.
     */
    private int index=1;//索引
    /**
     * Group type sent with each group request, "0" to "5", chosen in the popup; fail also compares
     * it with "0".
     */
    private String type="0";//单词组类型

    @Bind(R.id.no_shuju)
    LinearLayout no_shuju;


    /**
     * Popup row to highlight. It is always type plus one as a string, e.g. row "3" pairs with type
     * "2".
     */
    private String textype="1";//单词类型
    /**
     * Set to "nexts" whenever the handler starts a reload; fail then shows the no-data layout
     * instead of a toast. No code sets it back.
     */
    private String isNext="";

    private CjReceiver cjReceiver;

    /**
     * Mode read from the launching intent. 1 uses getWordsGroup and saves the operation flag on
     * answers; 2 sends MOVE broadcasts and answers no locally. Any value other than 1 requests
     * groups through newWordsGroup.
     */
    private int code;

    /**
     * Created with the activity, so messages are handled on the main thread. Only messages with
     * arg1 == 1 are acted on, and these must carry an Intent in obj whose extras hold a "msg"
     * string.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.arg1 == 1) {
                // Both branches do the same thing and differ only in which group request they
                // repeat, matching the request initViews made for this mode.
                if (code == 1) {
                    Intent intent= (Intent) msg.obj;
                    String str= intent.getExtras().getString("msg");
                    if(str.equals("next")){
                        // For "next", an index past the end (e.g. 21 with 20 words) starts a new
                        // group from position 1; otherwise the word at the index already advanced
                        // by the answer is shown.
                        if (index > list.size()) {
                            index = 1;
                            isNext="nexts";
                            //加载下一批单词
                            HttpHelper.getWordsGroup(type, C2_ReciteActivity.this, C2_ReciteActivity.this);
                        }else{
                            word.setText(list.get(index - 1).getTitle());
                            wordE.setText("[英式][" + list.get(index - 1).getPronunciationEn() + "]");
                            wordF.setText("[美式][" + list.get(index - 1).getPronunciationUsa() + "]");
                            laba1.setVisibility(View.VISIBLE);
                            laba2.setVisibility(View.VISIBLE);
                            // The counter reads e.g. "3/20": the 1-based position over the group
                            // size.
                            headerTvCenter.setText(index+"/"+list.size());
                        }
                    }else{
                        //加载下一批单词
                        index = 1;
                        // Any "msg" value other than "next" abandons the rest of the group and
                        // fetches a fresh one from position 1.
                        isNext="nexts";
                        //加载下一批单词
                        HttpHelper.getWordsGroup(type, C2_ReciteActivity.this, C2_ReciteActivity.this);
                    }
                } else {
                    Intent intent= (Intent) msg.obj;
                    String str= intent.getExtras().getString("msg");

                    if(str.equals("next")){
                        if (index > list.size()) {
                            index = 1;
                            isNext="nexts";
                            //加载下一批单词
                            HttpHelper.newWordsGroup(type, C2_ReciteActivity.this, C2_ReciteActivity.this);
                        }else{
                            word.setText(list.get(index - 1).getTitle());
                            wordE.setText("[英式][" + list.get(index - 1).getPronunciationEn() + "]");
                            wordF.setText("[美式][" + list.get(index - 1).getPronunciationUsa() + "]");
                            laba1.setVisibility(View.VISIBLE);
                            laba2.setVisibility(View.VISIBLE);
                            headerTvCenter.setText(index+"/"+list.size());
                        }
                    }else{
                        //加载下一批单词
                        index = 1;
                        isNext="nexts";
                        //加载下一批单词
                        HttpHelper.newWordsGroup(type, C2_ReciteActivity.this, C2_ReciteActivity.this);
                    }

                }
            }
        }
    };

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        //注册Receiver
        cjReceiver = new CjReceiver(mHandler);
        IntentFilter intentFilter = new IntentFilter();//创建IntentFilter对象
        intentFilter.addAction("android.intent.action.NEXT");
        registerReceiver(cjReceiver, intentFilter);//注册BroadcastReceiver
        list = new ArrayList<>();
        showDialog(getResources().getString(R.string.loading));
        // The launching intent must carry extras with an int "code"; getExtras() is dereferenced
        // without a check.
        code=getIntent().getExtras().getInt("code");
        header_iv_right.setVisibility(View.VISIBLE);
        header_iv_right.setImageResource(R.mipmap.shaixuan);
        // The first request always asks for type "0", which matches the starting values of type
        // and textype.
        if (code == 1) {
            HttpHelper.getWordsGroup("0", this, this);
        } else {
            HttpHelper.newWordsGroup("0", this, this);
        }
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_c2__recite;
    }


    @Override
    protected void success(JSONObject jsonObject, String url, boolean isCache) {
        // These steps run for every response, including the move responses, so the yes/no buttons
        // are shown again and the empty layout hidden before the switch.
        dismiss();
        no_shuju.setVisibility(View.GONE);
        yes.setVisibility(View.VISIBLE);
        no.setVisibility(View.VISIBLE);
        JSONObject data;
        switch (url) {

            case "/WorkLibrary/wordsGroup"://获取单词列表
                try {
                    list.clear();
                    data = jsonObject;
                    // The "data" field is parsed as a JSON array of WordBean. If it is missing,
                    // the JSONException path hides yes/no and leaves the list empty.
                    List<WordBean> datas = (List<WordBean>) ParseUtils.parseJsonArray(data.getString("data"), WordBean.class);
                    if (datas.size() > 0) {
                        list.addAll(datas);
                        // Reads position index - 1 before the bounds check below. Every reload
                        // path sets index to 1 first, so with a non-empty list this shows the
                        // first word.
                        word.setText(list.get(index - 1).getTitle());
                        wordE.setText("[英式][" + list.get(index - 1).getPronunciationEn() + "]");
                        wordF.setText("[美式][" + list.get(index - 1).getPronunciationUsa() + "]");
                        laba1.setVisibility(View.VISIBLE);
                        laba2.setVisibility(View.VISIBLE);
                        if(index>list.size()){
                            index=1;
                        }
                        headerTvCenter.setText(index+"/"+list.size());
                    } else {
                        // An empty group hides the counter, the filter icon and both answer
                        // buttons, and shows the no-data layout instead.
                        no_shuju.setVisibility(View.VISIBLE);
                        header_iv_right.setVisibility(View.GONE);
                        headerTvCenter.setVisibility(View.GONE);
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    yes.setVisibility(View.GONE);
                    no.setVisibility(View.GONE);
                }
                break;
            case "/WorkLibrary/newWordsGroup"://获取新单词列表
                try {
                    list.clear();
                    data = jsonObject;
                    List<WordBean> datas = (List<WordBean>) ParseUtils.parseJsonArray(data.getString("data"), WordBean.class);
                    if (datas.size() > 0) {
                        list.addAll(datas);
                        word.setText(list.get(index - 1).getTitle());
                        wordE.setText("[英式][" + list.get(index - 1).getPronunciationEn() + "]");
                        wordF.setText("[美式][" + list.get(index - 1).getPronunciationUsa() + "]");
                        laba1.setVisibility(View.VISIBLE);
                        laba2.setVisibility(View.VISIBLE);
                        if(index>list.size()){
                            index=1;
                        }
                        headerTvCenter.setText(index+"/"+list.size());
                    } else {
                        no_shuju.setVisibility(View.VISIBLE);
                        header_iv_right.setVisibility(View.GONE);
                        headerTvCenter.setVisibility(View.GONE);
                        yes.setVisibility(View.GONE);
                        no.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    yes.setVisibility(View.GONE);
                    no.setVisibility(View.GONE);
                }
                break;
            // index moves on, then the explanation screen opens for the word just answered, at
            // index - 2 after the increment. The fourth argument is 2 after the last word and 1
            // otherwise. Example: answering word 20 of 20 makes index 21 and passes "20/20" with
            // 2.
            case "/WorkLibrary/moveRememberWords"://移动到已记
                if (code == 1) {
                    CommonFunction.saveLoginInfo(C2_ReciteActivity.this, "operation", "YES");
                }
                index++;
                if(index>list.size()){
                    UIController.toC3_Word_ExplainActivity(C2_ReciteActivity.this, list.get(index - 2).getId(), (index-1)+"/" + list.size(), 2,1);
                }else{
                    UIController.toC3_Word_ExplainActivity(C2_ReciteActivity.this, list.get(index - 2).getId(), (index-1)+"/" + list.size(), 1,1);
                }
                break;
            case "/WorkLibrary/moveNewWords"://移动到陌生
                // Only mode 1 advances and navigates on this response; in mode 2 the no button
                // advances locally and never sends this request.
                if (code == 1) {
                    CommonFunction.saveLoginInfo(C2_ReciteActivity.this, "operation", "NO");
                    index++;
                    if(index>list.size()){
                        UIController.toC3_Word_ExplainActivity(C2_ReciteActivity.this, list.get(index - 2).getId(), (index-1)+"/" + list.size(), 2,1);
                    }else{
                        UIController.toC3_Word_ExplainActivity(C2_ReciteActivity.this, list.get(index - 2).getId(), (index-1)+"/" + list.size(), 1,1);
                    }
                }
                break;
        }
    }

    @Override
    protected void fail(String s, String s1, JSONObject jsonObject) {
        // s1 is the message text. The fixed connection-failure text is toasted. Other failures
        // show the no-data layout for type "0" or after a handler-started reload, and toast s1
        // otherwise. The loading dialog is dismissed in every case.
        if (s1.equals("网络连接失败")) {
            DialogUtils.showLongToast(this, s1);
        } else {
            if (type.equals("0")) {
                no_shuju.setVisibility(View.VISIBLE);
                header_iv_right.setVisibility(View.GONE);
                headerTvCenter.setVisibility(View.GONE);
            } else {
                if(isNext.equals("nexts")){
                    no_shuju.setVisibility(View.VISIBLE);
                    header_iv_right.setVisibility(View.GONE);
                    headerTvCenter.setVisibility(View.GONE);
                }else{
                    DialogUtils.showLongToast(C2_ReciteActivity.this, s1);
                }


            }
        }
        dismiss();
    }

    @OnClick({R.id.header_iv_left, R.id.iv_laba1, R.id.header_iv_right, R.id.iv_laba2, R.id.yes, R.id.no})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.header_iv_left:
                finish();
                break;
            case R.id.iv_laba1:
                playPronunciation(1);
                break;
            case R.id.header_iv_right:
                pullPopupWindow(view);
                break;
            case R.id.iv_laba2:
                playPronunciation(2);
                break;
            case R.id.yes:
                // In mode 2 a MOVE broadcast goes out before the remember request. index advances
                // only when success handles the response, so a failed request leaves the same word
                // on screen.
                if (code == 2) {
                    //发送广播
                    intent = new Intent("android.intent.action.MOVE");
                    sendBroadcast(intent);
                }
                //记住了
                showDialog(getResources().getString(R.string.loading));
                HttpHelper.moveRememberWords(list.get(index - 1).getId(), this, this);
                break;
            case R.id.no:
                if (code == 2) {
                    // Mode 2 answers no without a server call: index advances at once, and MOVE is
                    // broadcast only while words remain. After the last word the explanation
                    // screen gets 2 as before; otherwise it gets 1 with 5 as the last argument.
                    index++;
                    if(index>list.size()){
                        UIController.toC3_Word_ExplainActivity(C2_ReciteActivity.this, list.get(index - 2).getId(), (index-1)+"/" + list.size(), 2,1);
                    }else{
                        intent = new Intent("android.intent.action.MOVE");
                        sendBroadcast(intent);
                        UIController.toC3_Word_ExplainActivity(C2_ReciteActivity.this, list.get(index - 2).getId(), (index-1)+"/" + list.size(), 1,5);
                    }

                } else {
                    //过会再记
                    showDialog(getResources().getString(R.string.loading));
                    // Other modes report the word to the server, and the moveNewWords case in
                    // success then advances it.
                    HttpHelper.moveNewWords(list.get(index - 1).getId(), this, this);
                }

                break;
        }
    }

    /**
     * 播放单词发音
     *
     * @param type 1英式，2美式
     */
    private void playPronunciation(int type) {
        // Sets the synthesizer language before speaking; any value other than 1 or 2 keeps the
        // language set last.
        switch (type) {
            case 1:
                SpeechSynthesizer.getSynthesizer().setParameter("language", "en-gb");
                break;
            case 2:
                SpeechSynthesizer.getSynthesizer().setParameter("language", "en_us");

                break;
        }

        // Speaks the title of the word at index, so it needs a non-empty list. The listener leaves
        // every callback empty, so nothing reacts to progress or completion.
        SpeechSynthesizer.getSynthesizer().startSpeaking(list.get(index - 1).getTitle(), new SynthesizerListener() {

            @Override
            public void onSpeakBegin() {

            }

            @Override
            public void onSpeakPaused() {

            }

            @Override
            public void onSpeakResumed() {

            }

            @Override
            public void onSpeakProgress(int i, int i1, int i2) {

            }

            @Override
            public void onCompleted(SpeechError speechError) {

            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }

            @Override
            public void onBufferProgress(int i, int i1, int i2, String s) {

            }
        });
    }

    /**
     * Opens the type filter below the anchor, eight anchor widths wide. Its six rows map to
     * textype "1" to "6" and type "0" to "5". Each row click closes the popup, resets index to 1
     * and reloads a group for the current mode.
     */
    public void pullPopupWindow(View anchorView) {
        View view = LayoutInflater.from(C2_ReciteActivity.this).inflate(R.layout.item_option_shaixuan_layout, null);
        //实例化一个PopupWindow 设置宽度和高度
        final PopupWindow mPopupWindow = new PopupWindow(view, anchorView.getWidth() * 8, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //设置背景，响应返回键必须的步骤
        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.color.transparent_100));
        //点击外部可消失
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.AnimationCouti);
        //设置背景色
        CommonFunction.setAlpha(C2_ReciteActivity.this, mPopupWindow);
        //设置Popupwindow显示位置（从哪个地方弹出，相对于that的x，y轴的偏移量）
        mPopupWindow.showAsDropDown(anchorView, 0, 40);
        TextView one = (TextView) view.findViewById(R.id.one);
        TextView two = (TextView) view.findViewById(R.id.two);
        TextView three = (TextView) view.findViewById(R.id.three);
        TextView four = (TextView) view.findViewById(R.id.four);
        TextView five = (TextView) view.findViewById(R.id.five);
        TextView six = (TextView) view.findViewById(R.id.six);
        // All rows are reset to black2 before the row matching textype turns red, so only one row
        // is highlighted.
        resetCorol(one, two, three, four, five, six);
        switch (textype) {
            case "1":
                one.setTextColor(getResources().getColor(R.color.red));
                break;
            case "2":
                two.setTextColor(getResources().getColor(R.color.red));
                break;
            case "3":
                three.setTextColor(getResources().getColor(R.color.red));
                break;
            case "4":
                four.setTextColor(getResources().getColor(R.color.red));
                break;
            case "5":
                five.setTextColor(getResources().getColor(R.color.red));
                break;
            case "6":
                six.setTextColor(getResources().getColor(R.color.red));
                break;
        }

        // The six row listeners differ only in their values. Each one sets type before requesting,
        // so fail judges the failure by the newly chosen type.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                textype = "1";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                index = 1;
                type = "0";
                if (code == 1) {
                    HttpHelper.getWordsGroup("0", C2_ReciteActivity.this, C2_ReciteActivity.this);
                } else {
                    HttpHelper.newWordsGroup("0", C2_ReciteActivity.this, C2_ReciteActivity.this);
                }


            }
        });
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "2";
                mPopupWindow.dismiss();
                index = 1;
                type = "1";
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.getWordsGroup("1", C2_ReciteActivity.this, C2_ReciteActivity.this);
                } else {
                    HttpHelper.newWordsGroup("1", C2_ReciteActivity.this, C2_ReciteActivity.this);
                }
            }
        });
        three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "3";
                index = 1;
                type = "2";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.getWordsGroup("2", C2_ReciteActivity.this, C2_ReciteActivity.this);
                } else {
                    HttpHelper.newWordsGroup("2", C2_ReciteActivity.this, C2_ReciteActivity.this);
                }
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "4";
                index = 1;
                type = "3";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.getWordsGroup("3", C2_ReciteActivity.this, C2_ReciteActivity.this);
                } else {
                    HttpHelper.newWordsGroup("3", C2_ReciteActivity.this, C2_ReciteActivity.this);
                }
            }
        });
        five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "5";
                index = 1;
                type = "4";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.getWordsGroup("4", C2_ReciteActivity.this, C2_ReciteActivity.this);
                } else {
                    HttpHelper.newWordsGroup("4", C2_ReciteActivity.this, C2_ReciteActivity.this);
                }
            }
        });
        six.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textype = "6";
                index = 1;
                type = "5";
                mPopupWindow.dismiss();
                showDialog(getResources().getString(R.string.loading));
                if (code == 1) {
                    HttpHelper.getWordsGroup("5", C2_ReciteActivity.this, C2_ReciteActivity.this);
                } else {
                    HttpHelper.newWordsGroup("5", C2_ReciteActivity.this, C2_ReciteActivity.this);
                }
            }
        });

    }

    /**
     * Gives all six popup rows the same black2 color, the unselected state.
     */
    private void resetCorol(TextView one, TextView two, TextView three, TextView four, TextView five, TextView six) {

        one.setTextColor(getResources().getColor(R.color.black2));
        two.setTextColor(getResources().getColor(R.color.black2));
        three.setTextColor(getResources().getColor(R.color.black2));
        four.setTextColor(getResources().getColor(R.color.black2));
        five.setTextColor(getResources().getColor(R.color.black2));
        six.setTextColor(getResources().getColor(R.color.black2));

    }

    /**
     * 播放音频的对象
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onPause() {
        super.onPause();
        // These calls check for null because onDestroy releases mediaPlayer and then sets it to
        // null.
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mediaPlayer != null)
            mediaPlayer.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews, which must have run first, since Android
        // refuses to unregister a receiver that was never registered.
        unregisterReceiver(cjReceiver);//取消注册Receiver
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
}
