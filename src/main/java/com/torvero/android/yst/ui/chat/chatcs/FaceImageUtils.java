package com.torvero.android.yst.ui.chat.chatcs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.faces.FaceCacheTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天里的表情: 把文字中的 "[微笑]" 这类表情名换成表情图(drawable emoji_N).
 * 表情名与编号的对应取自 ActivityChat.getChiEmoji, 所以 context 须是聊天界面.
 */
public class FaceImageUtils extends com.torvero.yst.utils.faces.FaceImageUtils {
    private static final int EMOJI_COUNT = 133;
    private static Map<String, String> sNameToTag;

    public static SpannableString getImageFromSDCARD(Context ctx, String text) {
        SpannableString value = new SpannableString(text);
        if (!(ctx instanceof ActivityChat)) {
            return value;
        }
        Map<String, String> names = getNameToTag((ActivityChat) ctx);
        float ds = calcDs((ActivityChat) ctx);
        int start = text.indexOf('[');
        while (start >= 0) {
            int end = text.indexOf(']', start);
            if (end < 0) {
                break;
            }
            String tag = names.get(text.substring(start + 1, end));
            Drawable drawable = tag == null ? null : getDrawable(ctx, tag, ds);
            if (drawable != null) {
                value.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, end + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start = text.indexOf('[', end + 1);
            } else {
                start = text.indexOf('[', start + 1);
            }
        }
        return value;
    }

    private static synchronized Map<String, String> getNameToTag(ActivityChat chat) {
        if (sNameToTag == null) {
            sNameToTag = new HashMap<String, String>();
            for (int i = 1; i <= EMOJI_COUNT; i++) {
                String tag = "emoji_" + i;
                sNameToTag.put(chat.getChiEmoji(tag), tag);
            }
        }
        return sNameToTag;
    }

    private static Drawable getDrawable(Context ctx, String tag, float ds) {
        Drawable cached = FaceCacheTool.getInstance().get(tag);
        if (cached != null) {
            return cached;
        }
        int id = ResUtils.getDrawableId(ctx, tag);
        if (id == 0) {
            return null;
        }
        Drawable drawable = ctx.getResources().getDrawable(id);
        drawable.setBounds(0, (int) (2 * ds), (int) (24 * ds), (int) (26 * ds));
        FaceCacheTool.getInstance().put(tag, drawable);
        return drawable;
    }
}
