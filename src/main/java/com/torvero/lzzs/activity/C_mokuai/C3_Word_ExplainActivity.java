/*
 * Shows one word's details fetched from the server by id, reads the word aloud in British or
 * American pronunciation through the iFlytek speech synthesizer, and lets the user move on or move
 * the word to another list. initViews reads the extras, starts the showOne request and creates the
 * synthesizer. success then fills the views or, for the two move requests, broadcasts and closes
 * the screen. The extras code and code1 pick which buttons show and what next and back do, and
 * next and nexts send broadcasts instead of opening screens.
 */
package com.torvero.lzzs.activity.C_mokuai;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.orhanobut.logger.Logger;
import com.torvero.lzzs.R;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.WordBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.AppManager;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单词详解
 */
public class C3_Word_ExplainActivity extends BaseActivity {

    @Bind(R.id.header_tv_center)
    TextView headerTvCenter;
    @Bind(R.id.header_iv_right)
    ImageView headerIvRight;
    @Bind(R.id.lianxiang)
    TextView lianxiang;
    @Bind(R.id.word)
    TextView word;
    @Bind(R.id.word_e)
    TextView wordE;
    @Bind(R.id.word_m)
    TextView wordM;
    @Bind(R.id.iv_laba1)
    ImageView laba1;
    @Bind(R.id.iv_laba2)
    ImageView laba2;
    @Bind(R.id.explain1)
    TextView explain1;
    @Bind(R.id.explain2)
    TextView explain2;
    @Bind(R.id.associate_word)
    TextView associateWord;
    @Bind(R.id.derivative)
    TextView derivative;
    @Bind(R.id.end)
    Button end;
    @Bind(R.id.nexts)
    Button nexts;
    /**
     * Word id from the wid extra; it keys the showOne request, both move requests and the note
     * screen.
     */
    private String win;
    private String title;
    /**
     * Set only by a successful showOne reply, the same branch that makes the speaker icons
     * visible; playPronunciation reads its title.
     */
    private WordBean wordBean;

    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * A value of 1 shows only the next button; any other value, including 0 when the extra is
     * absent, shows ll_ending instead.
     */
    private int code;
    @Bind(R.id.ll_ending)
    LinearLayout ll_ending;
    @Bind(R.id.next)
    Button next;
    /**
     * Chooses next's label and action and how back exits: 1 also closes the recite screen, 2 and 3
     * send a move request, and anything else broadcasts and finishes.
     */
    private int code1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_c3__word__explain;
    }

    @Override
    protected void beforeView() {

    }

    @Override
    protected void initViews() {

        title = getIntent().getExtras().getString("title");
        win = getIntent().getExtras().getString("wid");
        code = getIntent().getExtras().getInt("code");
        code1 = getIntent().getExtras().getInt("code1");

        if ( code == 1) {
            next.setVisibility(View.VISIBLE);
            ll_ending.setVisibility(View.GONE);
        }else {
            next.setVisibility(View.GONE);
            ll_ending.setVisibility(View.VISIBLE);
        }

        if(code1 == 2){
            next.setText("已掌握");
        }else if(code1 == 3){
            next.setText("移入生词本");
        }

        headerTvCenter.setText(title);
        // The loading dialog is closed in success or fail once showOne answers.
        showDialog(getResources().getString(R.string.loading));
        HttpHelper.showOne(win, this, this);

        headerIvRight.setVisibility(View.VISIBLE);
        headerIvRight.setImageResource(R.mipmap.c3_right);

        // Creates the shared synthesizer that playPronunciation and onDestroy later get through
        // getSynthesizer(); the init result code is only logged.
        SpeechSynthesizer.createSynthesizer(this, new InitListener() {
            @Override
            public void onInit(int i) {
                Logger.i("初始化结果===》" + i);
            }
        });

    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void success(JSONObject data, String request, boolean skip) {

        // Built for every reply but sent only by the two move branches.
        Intent intent = new Intent("android.intent.action.MOVE");

        switch (request) {
            case "/WorkLibrary/showOne":
                try {
                    wordBean = ParseUtils.parseJsonObject(data.getString("data"), WordBean.class);
                    word.setText(wordBean.getTitle());
                    // With pronunciationEn ˈæp.l the label reads [英式][ˈæp.l]; a null value would
                    // print as null.
                    wordE.setText("[英式][" + wordBean.getPronunciationEn() + "]");
                    wordM.setText("[美式][" + wordBean.getPronunciationUsa() + "]");
                    laba1.setVisibility(View.VISIBLE);
                    laba2.setVisibility(View.VISIBLE);
                    String s = "";
                    // Each explanation is followed by a newline, so ["n. apple", "adj. x"] becomes
                    // two lines with a trailing break; an empty list leaves the text empty.
                    for (int i = 0; i < wordBean.getExplain().size(); i++) {
                        s = s + wordBean.getExplain().get(i) + "\n";
                    }
                    explain1.setText(s);


                    String ss = "";
                    // Other notes are separated by a blank line rather than a single newline.
                    for (int i = 0; i < wordBean.getOtherNote().size(); i++) {

                        ss = ss + wordBean.getOtherNote().get(i) + "\n\n";
                    }
                    associateWord.setText(ss);
                } catch (JSONException e) {
                    // A parse error is only printed; the views keep their old text and dismiss
                    // below still runs.
                    e.printStackTrace();
                }
                break;

            // Both move replies broadcast android.intent.action.MOVE, record operation (NO for
            // remembered words, YES for new words) and close the screen.
            case "/WorkLibrary/moveRememberWords" :
                sendBroadcast(intent);
                CommonFunction.saveLoginInfo(this,"operation","NO");
                finish();
                break;
            case "/WorkLibrary/moveNewWords":
                sendBroadcast(intent);
                CommonFunction.saveLoginInfo(this,"operation","YES");
                finish();
                break;
        }

        // Runs for every request path, including ones no case matches.
        dismiss();
    }

    @Override
    protected void fail(String requestCode, String message, JSONObject data) {
        dismiss();
        DialogUtils.showLongToast(this, message);
    }

    @OnClick({R.id.header_iv_left, R.id.header_iv_right, R.id.iv_laba1, R.id.iv_laba2, R.id.next, R.id.nexts, R.id.end})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_iv_left:
                // With code1 1, back also closes C2_ReciteActivity through AppManager;
                // onBackPressed repeats this so both exits behave alike.
                if(code1 == 1){
                    AppManager.getInstance().killActivity(C2_ReciteActivity.class, C3_Word_ExplainActivity.class);
                }else {
                    finish();
                }
                break;
            case R.id.header_iv_right:
                //跳转用户笔记
                UIController.toC4_NoteActivity(this, win);

                break;
            case R.id.iv_laba1:
                playPronunciation(1);
                break;
            case R.id.iv_laba2:
                playPronunciation(2);
                break;
            case R.id.next:
                if(code1 == 1){
                    // code1 1 and any value other than 2 or 3 take the same path: broadcast
                    // android.intent.action.NEXT with msg next, then finish.
                    Intent intent = new Intent("android.intent.action.NEXT");
                    intent.putExtra("msg","next");
                    sendBroadcast(intent);
                    finish();
                }else if(code1 == 2){
                    // For 2 and 3 the screen stays open until the move request succeeds, since
                    // finish is called from success.
                    showDialog(getResources().getString(R.string.loading));
                    Log.e("onClick: ", win);
                    HttpHelper.moveRememberWords(win, this, this);
                }else if(code1 ==3){
                    showDialog(getResources().getString(R.string.loading));
                    Log.e("onClick: ", win);
                    HttpHelper.moveNewWords(win, this, this);
                }else {
                    Intent intent = new Intent("android.intent.action.NEXT");
                    intent.putExtra("msg","next");
                    sendBroadcast(intent);
                    finish();
                }
                break;

            case R.id.end:

                // Closes C2_ReciteActivity, C7_NewWordBookActivity and this screen together.
                AppManager.getInstance().
                        killActivity(C2_ReciteActivity.class, C3_Word_ExplainActivity.class, C7_NewWordBookActivity.class);
                break;
            case R.id.nexts: //答题继续
                // Same action as next but with msg nexts, so a receiver can tell the two buttons
                // apart.
                Intent intent = new Intent("android.intent.action.NEXT");
                intent.putExtra("msg","nexts");
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    /**
     * Sets the synthesizer's language parameter, en-gb for 1 and en_us for 2, while any other type
     * keeps the last setting. It then speaks the word title with the shared synthesizer.
     */
    private void playPronunciation(int type) { //1 为英式  2 为美式
        switch (type) {
            case 1:
                SpeechSynthesizer.getSynthesizer().setParameter("language", "en-gb");
                break;

            case 2:
                SpeechSynthesizer.getSynthesizer().setParameter("language", "en_us");
                break;
        }
        SpeechSynthesizer.getSynthesizer().startSpeaking(wordBean.getTitle(), new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                // Closes any dialog still showing once speech starts; the other callbacks do
                // nothing.
                dismiss();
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


    @Override
    public void onBackPressed() {

        if(code1 == 1){
            AppManager.getInstance().killActivity(C2_ReciteActivity.class, C3_Word_ExplainActivity.class);
        }else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player and stops any speech still running; stopSpeaking is called only when
        // getSynthesizer() returned an instance.
        mediaPlayer.release();
        SpeechSynthesizer synthesizer = SpeechSynthesizer.getSynthesizer();
        if (synthesizer != null) {
            synthesizer.stopSpeaking();
        }
        super.onDestroy();
    }
}
