/*
 * Dialog-style activity that offers to dial the number passed in the "mobile" intent extra. Views
 * are found by resource name through ResUtils. Tapping the outer layout or Cancel closes it with
 * the exit animation. The call button opens the dialer prefilled with a tel: URI and then closes;
 * ACTION_DIAL does not place the call itself.
 */
package com.torvero.android.yst.ui.chat.chatcs;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.ToastUtils;

public class CallPhoneDialog extends Activity implements View.OnClickListener {
 private View layoutBtns;
 private Button tvCamera;
 private Button tvCancel;
private Button tvPhoto;
private String   mobile = "";
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  setContentView(ResUtils.getLayoutId(this, "yst_activity_call_dialog"));

  layoutBtns = findViewById(getId("yst_layout_btns"));
  tvCamera = (Button) findViewById(getId("yst_btn_call"));
  tvCancel = (Button) findViewById(getId("yst_btn_cancel"));
   mobile = getIntent().getStringExtra("mobile");
  findViewById(getId("pop_layout")).setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    overridePendingTransition(0, ResUtils.getAnimId(CallPhoneDialog.this,"yst_audio_out"));
    finish();
   }
  });

  // Stretches the dialog window to full width while keeping its height to the content.
  getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);

  tvCamera.setOnClickListener(this);
  tvCancel.setOnClickListener(this);
 }




 /**
  * Ids are resolved by name at runtime, so onClick looks each one up again on every click.
  */
 private int getId(String name){
  return ResUtils.getId(getApplicationContext(), name);
 }





 @Override
 public void onClick(View v) {
  if (v.getId() == getId("yst_btn_call")) {

           // If starting the dialer throws, for example because no app handles the intent, a toast
           // is shown and the dialog still closes.
           try {
               Intent intent = new Intent(Intent.ACTION_DIAL);
               intent.setData(Uri.parse("tel:" + mobile));
               startActivity(intent);
           } catch (Exception ex) {
           	ToastUtils.show(this, "请检查app权限");
				}

   layoutBtns.setVisibility(View.GONE);
   // The enter animation is 0 and yst_audio_out is used as the exit animation when finish runs.
   overridePendingTransition(0, ResUtils.getAnimId(this,"yst_audio_out"));
   finish();
  } else if (v.getId() == getId("yst_btn_cancel")) {
   overridePendingTransition(0, ResUtils.getAnimId(this,"yst_audio_out"));
   finish();
  }
 }
}
