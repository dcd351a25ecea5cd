// Stand-in for UMeng Share (com.umeng.socialize) in this project, not the vendor's code.
// The activity WeChat returns to after a share or sign-in; no WeChat app is present, so it has nothing to pass on and closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
