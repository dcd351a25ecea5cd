/*
 * Receives the WeChat SDK's callback after a payment. onCreate and onNewIntent both pass the
 * current intent to an IWXAPI, and the SDK then calls back onResp. For a response of type 5,
 * errCode 0 sends the com.torvero.lzzs.ISBUY broadcast and posts a PayMessage on EventBus, while
 * -2 and every other code only show a toast. Each of these branches finishes the Activity.
 */
package com.torvero.lzzs.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvero.lzzs.R;
import com.torvero.lzzs.bean.PayMessage;
import com.torvero.lzzs.util.commom.DialogUtils;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
    	
    	api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Activity can be reused, so the new intent replaces the old one and goes to the same
		// api created in onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}
	@Override
	public void onResp(BaseResp resp) {
        // 5: WeChat pay response
        if (resp.getType() == 5) {
            Log.e("onResp: ",resp.errCode+"" );
            // -2 is the cancel case and 0 the success case; every other code is treated as a
            // failure.
            if (resp.errCode == -2) {
            	DialogUtils.showLongToast(WXPayEntryActivity.this, "取消支付");
            	finish();
            } else if (resp.errCode == 0) {
            	sendBroadcast(new Intent("com.torvero.lzzs.ISBUY"));
				DialogUtils.showLongToast(this, "支付成功");
				finish();
                //支付成功
                EventBus.getDefault().post(new PayMessage());
			}else{
				DialogUtils.showLongToast(this,"支付失败");
				finish();
			}
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
