package com.torvero.android.yst.ui.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvero.android.yst.libs.image_tools.ActivityImageView;
import com.torvero.android.yst.libs.image_tools.ImageData;
import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.android.yst.ui.chat.chatcs.AudioSoundPlay;
import com.torvero.android.yst.ui.chat.chatcs.ChatPop;
import com.torvero.android.yst.ui.chat.chatcs.FaceImageUtils;
import com.torvero.android.yst.ui.chat.chatcs.TouchToLongClick;
import com.torvero.android.yst.ui.help_work.ActivityAddWorks;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.db.Yst_DbUtil;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.XmlUtils;
import com.torvero.yst.xmpp.ChatProtocol;

import java.io.File;
import java.util.List;

/**
 * 聊天列表: 对方的消息在左, 自己的在右; 文字(机器人的为html, 链接可点)、图片、语音、视频、位置、商品/订单卡片;
 * 负的 _id 是提示行(客服接入、转接、结束).
 */
public class ChatAdapter extends BaseAdapter {

    public interface ICallback_chat {
        void onSendFileMsg(AdaWrap ada, View view, ChatMsgBean bean, int pos);

        void showSettingInfo(ChatMsgBean bean);

        void reSend(String msgId, String msg, ChatMsgBean bean);

        void addNewRecMsg(String msg, String keyword);

        void sendMsg(String msg);
    }

    /** 一行里的各个控件. */
    public static class AdaWrap {
        public TextView yst_txt_time, yst_txt_sys, yst_txt_percent;
        public View yst_layout_left, yst_layout_right;
        public View yst_contain_left, yst_contain_right;
        public View yst_iv_aud_len_left, yst_iv_aud_len_right;
        public TextView yst_txt_left, yst_txt_right;
        public TextView txt_aud_time_left, txt_aud_time_right;
        public ImageView yst_iv_aud_left, yst_iv_aud_right;
        public View yst_img_left_1, yst_img_right;
        public View yst_iv_img_left, yst_iv_img_right;
        public View yst_video_play_left, yst_video_play_right;
        public View yst_btn_resend;
    }

    private static final int IMG_CORNER = 10;

    private final Activity context;
    private final List<ChatMsgBean> mList;
    private final ICallback_chat callback;
    private String mUserImg;
    private String mRobotImg;
    private final AudioSoundPlay mAudioPlay;
    private final TouchToLongClick mTouch;

    public ChatAdapter(Activity context, List<ChatMsgBean> list, ICallback_chat callback, String userImg, String robotImg) {
        this.context = context;
        this.mList = list;
        this.callback = callback;
        this.mUserImg = userImg;
        this.mRobotImg = robotImg;
        mAudioPlay = new AudioSoundPlay(context);
        mTouch = new TouchToLongClick(context, new TouchToLongClick.ITouchCallback() {
            @Override
            public void onClickEvent(AdaWrap wrap, View rootView, ChatMsgBean bean, int position) {
                openMsg(wrap, bean);
            }

            @Override
            public void onLongClickEvent(AdaWrap wrap, View rootView, ChatMsgBean bean, int position) {
                showPop(rootView, bean);
            }
        });
    }

    public void setUserImg(String userImg) {
        mUserImg = userImg;
        notifyDataSetChanged();
    }

    public void setRobotImg(String robotImg) {
        mRobotImg = robotImg;
        notifyDataSetChanged();
    }

    /** 停止正在播放的语音. */
    public void destoryAudio() {
        mAudioPlay.stop();
    }

    /** 放掉语音; 图片由各自的控件持有, 随界面释放. */
    public void freeeBmp() {
        mAudioPlay.stop();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AdaWrap wrap;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResUtils.getLayoutId(context, "yst_chatnew_item"), parent, false);
            wrap = new AdaWrap();
            wrap.yst_txt_time = (TextView) find(convertView, "yst_txt_time");
            wrap.yst_txt_sys = (TextView) find(convertView, "yst_txt_sys");
            wrap.yst_txt_percent = (TextView) find(convertView, "yst_txt_percent");
            wrap.yst_layout_left = find(convertView, "yst_layout_left");
            wrap.yst_layout_right = find(convertView, "yst_layout_right");
            wrap.yst_contain_left = find(convertView, "yst_contain_left");
            wrap.yst_contain_right = find(convertView, "yst_contain_right");
            wrap.yst_iv_aud_len_left = find(convertView, "yst_iv_aud_len_left");
            wrap.yst_iv_aud_len_right = find(convertView, "yst_iv_aud_len_right");
            wrap.yst_txt_left = (TextView) find(convertView, "yst_txt_left");
            wrap.yst_txt_right = (TextView) find(convertView, "yst_txt_right");
            wrap.txt_aud_time_left = (TextView) find(convertView, "txt_aud_time_left");
            wrap.txt_aud_time_right = (TextView) find(convertView, "txt_aud_time_right");
            wrap.yst_iv_aud_left = (ImageView) find(convertView, "yst_iv_aud_left");
            wrap.yst_iv_aud_right = (ImageView) find(convertView, "yst_iv_aud_right");
            wrap.yst_img_left_1 = find(convertView, "yst_img_left_1");
            wrap.yst_img_right = find(convertView, "yst_img_right");
            wrap.yst_iv_img_left = find(convertView, "yst_iv_img_left");
            wrap.yst_iv_img_right = find(convertView, "yst_iv_img_right");
            wrap.yst_video_play_left = find(convertView, "yst_video_play_left");
            wrap.yst_video_play_right = find(convertView, "yst_video_play_right");
            wrap.yst_btn_resend = find(convertView, "yst_btn_resend");
            convertView.setTag(wrap);
        } else {
            wrap = (AdaWrap) convertView.getTag();
        }
        final ChatMsgBean bean = mList.get(position);

        if (bean._id < 0) {
            wrap.yst_txt_time.setVisibility(View.GONE);
            wrap.yst_layout_left.setVisibility(View.GONE);
            wrap.yst_layout_right.setVisibility(View.GONE);
            wrap.yst_txt_sys.setVisibility(View.VISIBLE);
            wrap.yst_txt_sys.setText(getSystemText(bean));
            return convertView;
        }
        wrap.yst_txt_sys.setVisibility(View.GONE);
        String time = bean.modifyDate == null ? "" : ChatAdapterUtil.getDateFormat(context, bean.modifyDate);
        boolean showTime = bean.sumTime == 0 && time.length() > 0;
        wrap.yst_txt_time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        wrap.yst_txt_time.setText(time);

        boolean left = bean.type == 2;
        wrap.yst_layout_left.setVisibility(left ? View.VISIBLE : View.GONE);
        wrap.yst_layout_right.setVisibility(left ? View.GONE : View.VISIBLE);
        if (left) {
            bindLeft(wrap, bean);
        } else {
            bindRight(wrap, bean);
        }
        mTouch.setLongClickEvent(wrap, bean, position);
        return convertView;
    }

    private void bindLeft(final AdaWrap wrap, final ChatMsgBean bean) {
        String img = ActivityChat.mRobotModel ? mRobotImg : (isEmpty(bean.userImg) ? mUserImg : bean.userImg);
        ChatAdapterUtil.loadImg(context, (ImageView) wrap.yst_img_left_1, img, IMG_CORNER,
                ResUtils.getDrawableId(context, "yst_def_userimg"));
        wrap.yst_img_left_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.showSettingInfo(bean);
            }
        });
        bindContent(wrap.yst_txt_left, wrap.yst_iv_img_left, wrap.yst_video_play_left,
                wrap.yst_iv_aud_len_left, wrap.txt_aud_time_left, bean);
        if (bean.imgSoundType == 2) {
            ChatAdapterUtil.analyseBg_left(context, wrap, bean.soundTime);
        } else if (bean.imgSoundType == 0 && bean.isGoods == 0) {
            String html = bean.message == null ? "" : bean.message;
            if (!isEmpty(bean.relationQuestion)) {
                html += "<br/>" + bean.relationQuestion;
            }
            setHtml(wrap.yst_txt_left, html);
        }
    }

    private void bindRight(final AdaWrap wrap, final ChatMsgBean bean) {
        ChatAdapterUtil.loadImg(context, (ImageView) wrap.yst_img_right, XmlUtils.getFromXml(context, "user_image", ""),
                IMG_CORNER, ResUtils.getDrawableId(context, "yst_def_userimg"));
        bindContent(wrap.yst_txt_right, wrap.yst_iv_img_right, wrap.yst_video_play_right,
                wrap.yst_iv_aud_len_right, wrap.txt_aud_time_right, bean);
        if (bean.imgSoundType == 2) {
            ChatAdapterUtil.analyseBg_right(context, wrap, bean.soundTime);
        } else if (bean.imgSoundType == 0 && bean.isGoods == 0) {
            wrap.yst_txt_right.setText(FaceImageUtils.getImageFromSDCARD(context, bean.message == null ? "" : bean.message));
        }
        wrap.yst_txt_percent.setVisibility(bean.isDoing == 1 ? View.VISIBLE : View.GONE);
        wrap.yst_txt_percent.setText(bean.doPercent + "%");
        wrap.yst_btn_resend.setVisibility(bean.sendOK == 0 && bean.isDoing == 0 ? View.VISIBLE : View.GONE);
        wrap.yst_btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.reSend(bean.msgId, bean.message, bean);
            }
        });
    }

    /** 按消息种类显示文字、图片、语音长条或视频. */
    private void bindContent(TextView txt, View img, View videoPlay, View audioLen, TextView audioTime, ChatMsgBean bean) {
        txt.setMovementMethod(null);
        img.setVisibility(View.GONE);
        videoPlay.setVisibility(View.GONE);
        audioLen.setVisibility(View.GONE);
        audioTime.setVisibility(View.GONE);
        txt.setVisibility(View.VISIBLE);
        int defImg = ResUtils.getDrawableId(context, "yst_def_img");
        if (bean.isGoods == 1 || bean.isGoods == 2) {
            String prefix = bean.isGoods == 1 ? "GOODS_" : "ORDER_";
            txt.setText(XmlUtils.getFromXml(context, prefix + "TITLE", "") + "  "
                    + XmlUtils.getFromXml(context, prefix + "PRICE", ""));
            img.setVisibility(View.VISIBLE);
            ChatAdapterUtil.loadImg(context, (ImageView) img, XmlUtils.getFromXml(context, prefix + "IMG", ""), IMG_CORNER, defImg);
        } else if (bean.imgSoundType == 1) {
            txt.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            ChatAdapterUtil.loadImg(context, (ImageView) img, ChatProtocol.getImgFile(bean.message), IMG_CORNER, defImg);
        } else if (bean.imgSoundType == 4) {
            txt.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            videoPlay.setVisibility(View.VISIBLE);
            ChatAdapterUtil.loadImg(context, (ImageView) img, getVideoImg(bean.message), IMG_CORNER, defImg);
        } else if (bean.imgSoundType == 2) {
            audioLen.setVisibility(View.VISIBLE);
            audioTime.setVisibility(View.VISIBLE);
        } else if (bean.imgSoundType == 3) {
            txt.setText("[位置] " + ChatProtocol.getPosLat(bean.message) + "," + ChatProtocol.getPosLng(bean.message));
        }
    }

    /** 机器人的html回答; 链接: 留言 → 留言框, 转接人工客服 → 转人工按钮, 网址 → 浏览器, 其他 → 作为问题发给机器人. */
    private void setHtml(TextView txt, String html) {
        Spannable text = new SpannableStringBuilder(Html.fromHtml(html));
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            final String href = span.getURL();
            final String label = text.subSequence(start, end).toString();
            text.removeSpan(span);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onLink(href, label);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        txt.setText(text);
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onLink(String href, String label) {
        if ("留言".equals(label)) {
            context.startActivity(new Intent(context, ActivityAddWorks.class));
        } else if ("转接人工客服".equals(label)) {
            View convert = context.findViewById(ResUtils.getId(context, "yst_btn_convert_user"));
            if (convert != null) {
                convert.performClick();
            }
        } else if (href != null && (href.startsWith("http://") || href.startsWith("https://"))) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(href)));
        } else {
            callback.sendMsg(label);
        }
    }

    /** 点一条消息: 语音播放, 图片看大图, 视频播放, 位置打开地图. */
    private void openMsg(AdaWrap wrap, ChatMsgBean bean) {
        try {
            if (bean.imgSoundType == 2) {
                mAudioPlay.play(bean, wrap);
            } else if (bean.imgSoundType == 1) {
                ImageData data = new ImageData(); // the chat's pictures, opened at the tapped one
                for (ChatMsgBean row : mList) {
                    if (row.imgSoundType != 1) continue;
                    if (row == bean) data.index = data.imageList.size();
                    String url = ChatProtocol.getImgFile(row.message);
                    data.imageList.add(FileUtils.getLocalFileName(context, url));
                    data.imageList_Url.add(url);
                }
                Intent intent = new Intent(context, ActivityImageView.class);
                intent.putExtra("ImageData", data);
                context.startActivity(intent);
            } else if (bean.imgSoundType == 4) {
                String url = ChatProtocol.getVideoFile(bean.message);
                File local = new File(FileUtils.getLocalFileName(context, url));
                Uri uri = local.exists() ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", local) : Uri.parse(url);
                context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } else if (bean.imgSoundType == 3) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:"
                        + ChatProtocol.getPosLat(bean.message) + "," + ChatProtocol.getPosLng(bean.message))));
            }
        } catch (Exception e) {
            Lg.error(e);
        }
    }

    /** 长按: 复制或删除. */
    private void showPop(View anchor, final ChatMsgBean bean) {
        ChatPop.showPopView(context, anchor, bean, bean.type == 2 ? 1 : 2, new ChatPop.IChatCallbackPop() {
            @Override
            public void onSend(View tv) {
            }

            @Override
            public void onDelete(View tv) {
                mList.remove(bean);
                try {
                    Yst_DbUtil.getInstance().execSQL("Delete from ChatMsgList Where msgId=?", new Object[]{bean.msgId});
                } catch (Exception e) {
                    Lg.error(e);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onSave(View tv) {
            }
        });
    }

    private String getSystemText(ChatMsgBean bean) {
        String name = bean.recUser == null ? "" : bean.recUser;
        switch (bean._id) {
            case ActivityChat.CHAT_CUSTOMER:
                return "客服 " + name + " 为您服务";
            case ActivityChat.CHAT_TRANSFER:
                return "已为您转接到客服 " + name;
            case ActivityChat.CHAT_CUSTOMER_END:
                return "客服已结束本次会话";
            case ActivityChat.CHAT_SYSTEM_END:
                return "您长时间没有回复, 本次会话已结束";
            default:
                return "";
        }
    }

    /** 视频消息的封面图 {"video":{"imgFile":..}}. */
    private static String getVideoImg(String msg) {
        try {
            return new org.json.JSONObject(msg).getJSONObject("video").optString("imgFile");
        } catch (Exception e) {
            return "";
        }
    }

    private View find(View root, String id) {
        return root.findViewById(ResUtils.getId(context, id));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
