/*
 * Shows the membership screen and starts a membership purchase. initViews fills the avatar, name
 * and tier badge from intent extras and locks or highlights the two tier cards by "typeVip".
 * initDatas asks the server for prices, and the "/Buy/returnVip" reply in success fills
 * myVipBeanList, the list and money. A card tap sets vipType and money, and a buy tap opens a
 * picker whose choice sets typePay and calls buyVip. The "/Buy/buyy" reply is then routed by that
 * typePay, and the Alipay path returns through mHandler on the main thread.
 */
package com.torvero.lzzs.activity.D_mokuai;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torvero.lzzs.R;
import com.torvero.lzzs.activity.A_mokuai.PayWebActivity;
import com.torvero.lzzs.adapter.VipTypeAdapter;
import com.torvero.lzzs.alipay.PayResult;
import com.torvero.lzzs.base.BaseActivity;
import com.torvero.lzzs.bean.MyVipBean;
import com.torvero.lzzs.controller.UIController;
import com.torvero.lzzs.internet.HttpHelper;
import com.torvero.lzzs.util.commom.CommonFunction;
import com.torvero.lzzs.util.commom.DialogUtils;
import com.torvero.lzzs.util.commom.ParseUtils;
import com.torvero.lzzs.util.commom.ValidationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VipCenterActivity extends BaseActivity {

	@Bind(R.id.tv_buy)
	TextView tv_buy;
	@Bind(R.id.tv_name)
	TextView tv_name;
	@Bind(R.id.tv_type)
	ImageView tv_type;
	@Bind(R.id.head)
	ImageView head;//头
	@Bind(R.id.tv_money)
	TextView tv_money;//vip价钱
	@Bind(R.id.tv_money1)
	TextView tv_money1;//vip会员价钱
	@Bind(R.id.listView)
	ListView listView;//adapter
	@Bind(R.id.header_tv_center)
	TextView headerTvCenter;
	@Bind(R.id.header_tv_right)
	TextView headerTvRight;
	@Bind(R.id.rl_normal_vip)
	RelativeLayout rl_normal_vip;
	@Bind(R.id.rl_supper_vip)
	RelativeLayout rl_supper_vip;

	@Override
	protected void beforeView() {

	}

	/**
	 * Stays null until the price reply has been parsed, and card taps do nothing while it is null.
	 */
	private MyVipBean myVipBeanList;
	/**
	 * Price string sent with buyVip. The price load sets it to vipA, and card taps switch it
	 * between vipA and vipB.
	 */
	private String money;
	/**
	 * Payment code read by success and onPause. It starts at "1", and the picker sets "2" for
	 * WeChat or "4" for quick pay just before each buyVip request.
	 */
	private String typePay = "1";
	VipTypeAdapter vipTypeAdapter;
	/**
	 * Tier sent with buyVip: "2" for the normal card, "3" for the super card. The default of "2"
	 * matches money defaulting to vipA.
	 */
	private String vipType = "2";

	/**
	 * Kept as a field so the dialog's own button listener can reach it and dismiss it.
	 */
	private Dialog dialogVIP;

	/**
	 * The Handler is built while the activity is created, so handleMessage runs on the main thread
	 * and can show toasts and dialogs for a result posted from the payment thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				@SuppressWarnings("unchecked")
				PayResult pay_Result = new PayResult((Map<String, String>) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				pay_Result.getResult();// 同步返回需要验证的信息

				String resultStatus = pay_Result.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) { // 支付成功
					// On success, sends the ISBUY broadcast to any registered receiver, then
					// closes this screen.
					Intent intent = new Intent("com.torvero.lzzs.ISBUY");
					sendBroadcast(intent);
					Toast.makeText(VipCenterActivity.this, "支付成功", Toast.LENGTH_SHORT)
							.show();
					finish();
				} else {// 支付失败
					// Any other status keeps the screen open and shows a dialog that only
					// dismisses itself.
					dialogVIP = DialogUtils.Hit(VipCenterActivity.this,
							new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							dialogVIP.dismiss();
						}
					});
				}
			}

		}
	};

	private IWXAPI api;

	@Override
	protected int getContentViewId() {
		return R.layout.activity_vip_center;
	}

	@Override
	protected void initViews() {
		api = WXAPIFactory.createWXAPI(VipCenterActivity.this, "WX_APP_ID_PLACEHOLDER");
		headerTvCenter.setText("会员中心");
		headerTvRight.setVisibility(View.VISIBLE);
		headerTvRight.setText("推荐");
		// "3".equals tolerates a missing extra. For "3", buy and both cards are disabled. For "2",
		// both cards are disabled and the super card gets vip_bg_rect1, the same background a tap
		// uses to mark a selection.
		if ("3".equals(getIntent().getStringExtra("typeVip"))) {
			tv_buy.setEnabled(false);
			tv_buy.setBackgroundResource(R.drawable.vip_button1);
			tv_type.setVisibility(View.VISIBLE);
			Glide.with(VipCenterActivity.this).load(R.mipmap.supper_vip).into(tv_type);
			rl_normal_vip.setEnabled(false);
			rl_supper_vip.setEnabled(false);
			rl_supper_vip.setBackgroundResource(R.drawable.vip_bg_rect);
			rl_normal_vip.setBackgroundResource(R.drawable.vip_bg_rect);
		} else if ("2".equals(getIntent().getStringExtra("typeVip"))) {
			tv_type.setVisibility(View.VISIBLE);
			Glide.with(VipCenterActivity.this).load(R.mipmap.ic_1).into(tv_type);
			rl_normal_vip.setEnabled(false);
			rl_supper_vip.setEnabled(false);
			rl_normal_vip.setBackgroundResource(R.drawable.vip_bg_rect);
			rl_supper_vip.setBackgroundResource(R.drawable.vip_bg_rect1);
		} else {
			// Cards stay enabled for other tiers; the normal badge shows only when "isVip" is "1".
			Glide.with(VipCenterActivity.this).load(R.mipmap.normal_vip).into(tv_type);
			if (getIntent().getStringExtra("isVip").equals("1")) {
				tv_type.setVisibility(View.VISIBLE);
			} else {
				tv_type.setVisibility(View.GONE);
			}
		}

		String header = getIntent().getStringExtra("header");
		String name = getIntent().getStringExtra("name");
		if (!ValidationUtils.isEmpty(header)) {
			// A value containing "http" is loaded as a full URL; otherwise it is treated as a path
			// on the image host, e.g. "/a.png" is appended to the host. An empty header leaves
			// head unchanged.
			if (header.contains("http")) {
				Glide.with(VipCenterActivity.this).load(header).asBitmap().placeholder(R.mipmap.zw_head).error(R.mipmap.d1_headportrait).into(head);
			} else {
				Glide.with(VipCenterActivity.this).load("http://img.example:8082" + header).asBitmap().placeholder(R.mipmap.zw_head).error(R.mipmap.d1_headportrait).into(head);
			}
		}
		tv_name.setText(name);
	}

	@Override
	protected void initDatas() {
		// The loading dialog is closed by success or fail, whichever the reply reaches.
		showDialog(getResources().getString(R.string.loading));
		HttpHelper.vipCenter(this, this);
	}

	@Override
	protected void success(JSONObject r, String url, boolean isLogin) {
		dismiss();
		switch (url) {
			case "/Buy/returnVip":
				try {

					// On JSONException myVipBeanList stays null and money stays unset, so card
					// taps remain no-ops and buyVip would send a null price.
					myVipBeanList = ParseUtils.parseJsonObject(r.getString("data"), MyVipBean.class);
					vipTypeAdapter = new VipTypeAdapter(VipCenterActivity.this, myVipBeanList);
					listView.setAdapter(vipTypeAdapter);
					money = myVipBeanList.getVip().getVipA();
					tv_money.setText(myVipBeanList.getVip().getVipA());
					tv_money1.setText(myVipBeanList.getVip().getVipB());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case "/Buy/buyy":
				// 1为支付宝，2为微信，其余走网页支付
				if (typePay.equals("1")) {

					try {
						// "sign" is the signed order string that PayTask expects.
						mALipay(r.getString("sign"));
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					try {
						Logger.i(r.toString());
						if (typePay.equals("2")) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							// Here "sign" is used as a URL and opened by whatever app handles
							// VIEW, and this screen finishes.
							Uri content_url = Uri.parse(r.getString("sign"));
							intent.setData(content_url);
							startActivity(intent);
							finish();
						} else {
							Logger.i(r.toString());
							// For the remaining code, "4", the URL goes to PayWebActivity as
							// "payUrl" and this screen stays open.
							Intent intent = new Intent(VipCenterActivity.this, PayWebActivity.class);
							intent.putExtra("payUrl", r.getString("sign"));
							startActivity(intent);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * payV2 blocks until the payment UI returns, so it runs on a new thread and hands its result
	 * map to mHandler with what 1, the only code the handler acts on.
	 */
	private void mALipay(final String orderInfo) {
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(VipCenterActivity.this);
				// 调用支付接口，获取支付结果
				Map<String, String> result = alipay.payV2(orderInfo, true);
				Log.i("msp", result.toString());

				Message msg = new Message();
				msg.what = 1;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		new Thread(payRunnable).start();
	}

	@Override
	protected void onPause() {
		// After a WeChat choice, pausing (for the browser or the phone screen) also closes the
		// loading dialog.
		if (typePay.equals("2")) {
			dismiss();
		}
		super.onPause();
	}

	@Override
	protected void fail(String errorCode, String msg, JSONObject r) {
		dismiss();
		DialogUtils.showLongToast(this, msg);
	}

	@OnClick({R.id.header_iv_left, R.id.tv_buy, R.id.header_tv_right, R.id.rl_normal_vip, R.id.rl_supper_vip})
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.header_tv_right:
			UIController.toOtherActivity(this, D26_RecommendActivity.class);
			break;
		case R.id.tv_buy:
			List<String> optionsItems = new ArrayList<>();
			optionsItems.add("微信");
			optionsItems.add("支付宝");
			optionsItems.add("快捷支付");
			conditionSelector(optionsItems);
			break;
		case R.id.header_iv_left:
			finish();
			break;
		case R.id.rl_normal_vip:
			// vipType is set before the null check, so a tap before prices load records "2"
			// without changing money or backgrounds.
			vipType = "2";
			if (myVipBeanList == null || myVipBeanList.getVip() == null) {
			    return;
            }
			money = myVipBeanList.getVip().getVipA();
			rl_normal_vip.setBackgroundResource(R.drawable.vip_bg_rect1);
			rl_supper_vip.setBackgroundResource(R.drawable.vip_bg_rect);
			break;
		case R.id.rl_supper_vip:
            // Unlike the normal card, this returns before touching vipType, so a tap before load
            // changes nothing.
            if (myVipBeanList == null || myVipBeanList.getVip() == null) {
                return;
            }
			vipType = "3";
			money = myVipBeanList.getVip().getVipB();
			rl_supper_vip.setBackgroundResource(R.drawable.vip_bg_rect1);
			rl_normal_vip.setBackgroundResource(R.drawable.vip_bg_rect);
			break;
		}
	}

	/**
	 * 条件选择器
	 *
	 * @param optionsItems
	 */
	private void conditionSelector(final List<String> optionsItems) {
		// Users whose "typeVip" is "3" get a toast instead of the picker.
		if ("3".equals(getIntent().getStringExtra("typeVip"))) {
			Toast.makeText(VipCenterActivity.this, "您已购买全部会员", Toast.LENGTH_SHORT).show();
			return;
		}
		//条件选择器
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				//返回的分别是三个级别的选中位置

				if (optionsItems.get(options1).equals("快捷支付")) {
					// Without a stored phone number the user is sent to D7_ChangePhoneActivity and
					// no request or loading dialog starts.
					if (CommonFunction.getLoginInfo(VipCenterActivity.this, "current_user_phone").isEmpty()) {
						UIController.toOtherActivity(VipCenterActivity.this, D7_ChangePhoneActivity.class);
						return;
					}
					showDialog(getResources().getString(R.string.loading));
					// typePay must be set before buyVip so that success routes the reply to
					// PayWebActivity.
					typePay = "4";
					HttpHelper.buyVip(typePay, vipType, money, VipCenterActivity.this, VipCenterActivity.this);
				} else if (optionsItems.get(options1).equals("微信")) {
					if (CommonFunction.getLoginInfo(VipCenterActivity.this, "current_user_phone").isEmpty()) {
						UIController.toOtherActivity(VipCenterActivity.this, D7_ChangePhoneActivity.class);
						return;
					}
					showDialog(getResources().getString(R.string.loading));
					typePay = "2";
					HttpHelper.buyVip(typePay, vipType, money, VipCenterActivity.this, VipCenterActivity.this);
				} else {
					DialogUtils.showLongToast(VipCenterActivity.this, "暂未实现，敬请期待！");
				}
			}
		}).setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
				.setLineSpacingMultiplier(2.0f)
				.setSubmitText("确认")//确定按钮文字
				.setCancelText("取消")//取消按钮文字
				.setTitleText("")//标题
				.setSubCalSize(15)//确定和取消文字大小
				.setTitleSize(18)//标题文字大小
				.setTitleColor(getResources().getColor(R.color.color_5C5C5C))//标题文字颜色
				.setSubmitColor(getResources().getColor(R.color.color_5C5C5C))//确定按钮文字颜色
				.setCancelColor(getResources().getColor(R.color.color_5C5C5C))//取消按钮文字颜色
				.setContentTextSize(15)//滚轮文字大小
				.setLinkage(false)//设置是否联动
				.setCyclic(false, false, false)//循环与否
				.setSelectOptions(1)  //设置默认选中项
				.build();
		// The single list is the only wheel, so options2 and options3 go unused in the listener.
		pvOptions.setPicker(optionsItems);
		pvOptions.show();
	}

}
