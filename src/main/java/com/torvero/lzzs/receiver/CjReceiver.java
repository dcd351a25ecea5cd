/*
 * Forwards each received broadcast to the Handler given at construction, wrapping the Intent in a
 * new Message tagged with arg1 = 1 so the Handler's thread does the actual handling.
 */
package com.torvero.lzzs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 广播接收器
 */
public class CjReceiver  extends BroadcastReceiver {
    public Message message=null;
    public Handler handler;
    public CjReceiver(Handler handler){
        this.handler=handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
            message=new Message();
            // The marker 1 lets the Handler tell these messages apart, and a new Message is built
            // every time because one already sent cannot be queued again.
            message.arg1=1;
            message.obj=intent;
            handler.sendMessage(message);

    }

}
