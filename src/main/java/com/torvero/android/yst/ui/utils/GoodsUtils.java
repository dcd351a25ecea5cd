/*
 * Records which goods or order page the user is on, shows a shared loading dialog, and routes the
 * user into a chat with either a robot or a human agent. visitGoods stores the goods id in the
 * static mGoodId and in XML storage; leaveGoods reads that id back, so each leave must follow a
 * visit. showChatActivity is the main entry point: it fetches the routing mode, then calls
 * showChatByRobot or showChatByService, and each of these starts ActivityChat or ActivityAddWorks
 * from an async DAO callback. Those callbacks share the static pd dialog through showLoading and
 * hideLoading.
 */
package com.torvero.android.yst.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.torvero.android.yst.ui.chat.ActivityChat;
import com.torvero.android.yst.ui.help_work.ActivityAddWorks;
import com.torvero.yst.dao.Chat_GetRobotInfoDao;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.PutTmtDao;
import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.dao.Yst_BaseDao;
import com.torvero.yst.dao.beans.SendHideChatTools;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.dao.goods.GlobalGoodsRuleDao;
import com.torvero.yst.dao.goods.GoodsInfoDao;
import com.torvero.yst.dao.goods.GoodsRuleDao;
import com.torvero.yst.dao.goods.NewConDao;
import com.torvero.yst.dao.goods.beans.GoodsInfo;
import com.torvero.yst.dao.goods.beans.NewConBean;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.JustRunUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.RoundProgressDialog;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 商品统计埋点
 */
public class GoodsUtils {

	/**
	 * Set by visitGoods and cleared at the end of leaveGoods; leaveGoods logs an error and does
	 * nothing while it is null.
	 */
	private static String mGoodId;

	public static void saveMyInfo(Context context, String userName, String callNumber, String email, String qq, String text) {
		XmlUtils.saveToXml(context, "user_userName", userName);
		XmlUtils.saveToXml(context, "user_callNumber", callNumber);
		XmlUtils.saveToXml(context, "user_email", email);
		XmlUtils.saveToXml(context, "user_qq", qq);
		XmlUtils.saveToXml(context, "user_text", text);
	}

	public static void visitGoods(Context context, String goodsId, String goodsTitle, String goodsPrice, String goodsImg, String userName, String userImg, String callNumber, String email, String qq, String text) {
		// Kept in a static field so that leaveGoods, which takes only a context, knows which goods
		// to close.
		mGoodId = goodsId;
		GoodsInfoDao.getInstance(context).insert(goodsId, goodsTitle, goodsPrice, goodsImg);
		XmlUtils.saveToXml(context, "GOODS_ID", goodsId);
		XmlUtils.saveToXml(context, "GOODS_TITLE", goodsTitle);
		XmlUtils.saveToXml(context, "GOODS_PRICE", goodsPrice);
		XmlUtils.saveToXml(context, "GOODS_IMG", goodsImg);
		XmlUtils.saveToXml(context, "user_userName", userName);
		XmlUtils.saveToXml(context, "user_image", userImg);
		XmlUtils.saveToXml(context, "user_callNumber", callNumber);
		XmlUtils.saveToXml(context, "user_email", email);
		XmlUtils.saveToXml(context, "user_qq", qq);
		XmlUtils.saveToXml(context, "user_text", text);

		// 进的时候更新规则
		if (GoodsRuleDao.getInstance(context).exists(goodsId)) {
			GoodsRuleDao.getInstance(context).getShowTipsBean(goodsId, true);
		} else {
			GoodsInfo g = GoodsInfoDao.getInstance(context).getData(goodsId);
			if (g == null) {
				// No stored info for this id means there are no counters to check, so no global
				// rule is evaluated.
				return;
			}
			int diffSecond = g.diffSecond;
			int sumTimes = g.sumTimes;
			GlobalGoodsRuleDao.getInstance(context).getShowTipsBean(g, diffSecond, sumTimes, true);
		}

	}

	/**
	 * Closes the visit started by visitGoods, then takes a screenshot when either the goods rule
	 * or the global rule returns a tip bean. The context is cast to Activity, so it must be one.
	 */
	public static void leaveGoods(Context context) {
		if (mGoodId == null) {
			Lg.error("mGoodId is null!!!!!!!!!!!");
			return;
		}
		String goodsId = mGoodId;
		GoodsInfoDao.getInstance(context).onEndGoods(goodsId);

		// 离开商品的时候更新规则
		// 如果有规则，直接截屏
		if (GoodsRuleDao.getInstance(context).getShowTipsBean(goodsId, false) != null) {
			ShotScreenUtil.shotScreenToBmp((Activity) context);
		} else {
			GoodsInfo g = GoodsInfoDao.getInstance(context).getData(goodsId);
			if (g == null) {
				return;
			}
			int diffSecond = g.diffSecond;
			int sumTimes = g.sumTimes;
			// 通过公司的信息
			if (GlobalGoodsRuleDao.getInstance(context).getShowTipsBean(g, diffSecond, sumTimes, false) != null) {
				ShotScreenUtil.shotScreenToBmp((Activity) context);
			}
		}

		// Cleared only after the rule checks; the early return above leaves it set.
		mGoodId = null;
	}

	/**
	 * Fire-and-forget upload: the result is only logged, and showChatActivity calls this with a
	 * null bean.
	 */
	public static void postConnInfo(Context context, NewConBean bean) {
		NewConDao newConDao = new NewConDao(context);
		newConDao.paramBean = bean;
		newConDao.loadData(new Yst_BaseDao.IDaoCallback() {

			public void exec(boolean success, Object result) {
				if (success) {
					Lg.debug("post sucess");
				} else {
					Lg.error(result + "");
				}
			}
		});
	}

	/**
	 * Builds "key=value" pairs joined by commas and adds Chinese labels and units to known keys.
	 * Example: {viSum=3} gives "viSum程序访问总次数=3次". Entries with a null key are skipped.
	 */
	public static String getMapStr(Map<String, String> params) {
		StringBuilder s = new StringBuilder("");
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (e.getKey() != null) {
				String key = e.getKey().toString();
				String value = e.getValue();
				// 日期显示样式特殊处理
				if ("inTime".equals(key)) {
					// Only a value exactly 10 characters long gets ">>" and a formatted date
					// appended; other lengths are left as they are.
					if (value.length() == 10) {
						value += ">>" + DateUtils.formatDateTime(DateUtils.convertLongToDate(Long.parseLong(value)));
					}
				}
				// 修改样式，字段名和值加上说明
				if ("viTime".equals(key)) {
					// Unlike the other labelled keys, viTime also gets a leading space.
					key = " " + key + "程序访问时长";
					value += "秒";
				}
				if ("viSum".equals(key)) {
					key += "程序访问总次数";
					value += "次";
				}
				if ("goodsViTime".equals(key)) {
					key += "商品访问时长";
					value += "秒";
				}
				if ("goodsViSumTime".equals(key)) {
					key += "商品访问总时长";
					value += "秒";
				}
				if ("goodsViSum".equals(key)) {
					key += "商品访问总次数";
					value += "次";
				}
				s.append("," + key + "=" + value);
			}
		}
		String mapStr = s.toString();
		// Each pair is written with a leading comma, so the first character is cut off; an empty
		// map gives an empty builder and returns "".
		if (mapStr == null || mapStr.length() <= 1) {
			return "";
		} else {
			return mapStr.substring(1);
		}
	}

	/**
	 * A single dialog is shared by every caller. It is created with the caller's context and music
	 * whenever it is not showing, and calls made while it shows only change the message.
	 */
	private static RoundProgressDialog pd;

	public static void showLoading(Context context, String message, int music) {
		// A new dialog is built only when none is showing, so the context and music of a later
		// call are ignored while one is on screen.
		if (pd == null || !pd.isShowing()) {
			pd = RoundProgressDialog.getInstance(context, message, true, null, music);
		} else {
			pd.setMessage(message);
		}

		if (!pd.isShowing()) {
			pd.show();
		}
	}

	public static void hideLoading() {
		if (pd != null && pd.isShowing()) {
			pd.cancel();
			// Set to null so that the next showLoading builds a fresh dialog.
			pd = null;
		}
	}

	public interface ChatActivityListener {

		// 显示和隐藏回调函数
		void beforeShow();

		void afterShow();

	}

	/**
	 * Runs the chat routing on a network check. The mode fetch is async, while the leaveGoods
	 * call, the delayed connection post and the tracking post are started right away and do not
	 * wait for it. new Handler() binds to the calling thread's Looper, so this must run on such a
	 * thread, usually the UI thread.
	 */
	public static void showChatActivity(final Context context, final ChatActivityListener listener) {

		if (NetUtils.getInstance(context).isNetworkConnected()) {
			// 1、显示，隐藏回调
			if (listener != null) {
				listener.beforeShow();
			}

			GoodsUtils.showLoading(context, "", 0);
			// 2、获取分流模式
			Chat_GetScheduleModeDao mo = new Chat_GetScheduleModeDao(context);
			// Hides loading and calls afterShow first, then picks a route from the static fields
			// that the DAO fills in.
			mo.loadData(new Yst_BaseDao.IDaoCallback() {

				public void exec(boolean success, Object result) {
					// 显示后回调
					if (listener != null) {
						listener.afterShow();
					}
					hideLoading();
					if (!success) {
						Lg.debug(result + "");
						// 1、有网络 2、有信号
						if (NetUtils.getInstance(context).isNetworkConnected() && "q".equals(Chat_GetScheduleModeDao.m_o_c_type)) {
							// 获取失败只能走机器人
							showChatByRobot(Chat_GetScheduleModeDao.ROBOT, context, listener);
						}

					} else {
						hideLoading();
						if (Chat_GetScheduleModeDao.ONLYROBOT.equals(Chat_GetScheduleModeDao.showFirst)) {
							// 仅机器人，机器人处理
							showChatByRobot(Chat_GetScheduleModeDao.ONLYROBOT, context, listener);
						} else if (Chat_GetScheduleModeDao.ROBOT.equals(Chat_GetScheduleModeDao.showFirst)) {
							// 机器人优先
							showChatByRobot(Chat_GetScheduleModeDao.ROBOT, context, listener);
						} else if (Chat_GetScheduleModeDao.CUSTOMER.equals(Chat_GetScheduleModeDao.showFirst)) {
							// 人工优先
							showChatByService(context, listener);
						} else {
							// When showFirst matches none of the three modes, the "q" type still
							// opens the robot chat, passing ONLYCUSTOMER on when that is the mode
							// and ROBOT otherwise; any other type goes to a human agent.
							if ("q".equals(Chat_GetScheduleModeDao.m_o_c_type)) {
								if (Chat_GetScheduleModeDao.ONLYCUSTOMER.equals(Chat_GetScheduleModeDao.showFirst)) {// 如果仅人工，机器人模式
									showChatByRobot(Chat_GetScheduleModeDao.ONLYCUSTOMER, context, listener);
								} else {
									showChatByRobot(Chat_GetScheduleModeDao.ROBOT, context, listener);
								}

							} else {
								// 人工优先
								showChatByService(context, listener);
							}
						}
					}

				}
			});

			// 3、提交在线连接信息
			leaveGoods(context);
			// The connection info is posted 1000 ms later, after leaveGoods has updated the goods
			// record.
			new Handler().postDelayed(new Runnable() {

				public void run() {
					GoodsUtils.postConnInfo(context, null);
				}
			}, 1000);

			// 4、判断商品访问规则，发送数据
			boolean justHasRun = JustRunUtils.justHasRunMin(context, "goods_track_post", 60);
			if (!justHasRun) {

				new Handler().postDelayed(new Runnable() {

					public void run() {
						{
							String data = SendHideChatTools.getIntance(context).getGoodsTractData() + "";
							Lg.info(data);
							PutTmtDao.getIntance(context).postData(PutTmtDao.TmtType.track, data, new Yst_BaseDao.IDaoCallback() {

								@Override
								public void exec(boolean success, Object result) {
								}
							});
						}

					}
				}, 2000);

			}
		} else {
			ToastUtils.show(context, "无网络连接");
		}
	}

	// 人工
	public static void showChatByService(final Context context, final ChatActivityListener listener) {

		// 方式1、得到在线用户
		// 方式2、随机产生一个用户
		final ServiceUsersDao dao_servers = new ServiceUsersDao(context);

		dao_servers.loadData(new Yst_BaseDao.IDaoCallback() {

			public void exec(boolean success, Object result) {

				if (success) {

					List<ServiceUserBean> list = dao_servers.getData(0);

					if (list.size() == 0) {// 如果仅人工，并且没有用户的时候，跳转意见反馈
						if (Chat_GetScheduleModeDao.ONLYCUSTOMER.equals(Chat_GetScheduleModeDao.showFirst)) {
							context.startActivity(new Intent(context, ActivityAddWorks.class));
						} else {
							GoodsUtils.showChatByRobot(Chat_GetScheduleModeDao.CUSTOMER, context, listener);
						}
					} else if (!existsOnlineUsers(list)) {// 如果仅人工，并且没有在线用户的时候，跳转意见反馈
						if (Chat_GetScheduleModeDao.ONLYCUSTOMER.equals(Chat_GetScheduleModeDao.showFirst)) {
							context.startActivity(new Intent(context, ActivityAddWorks.class));
						} else {
							GoodsUtils.showChatByRobot(Chat_GetScheduleModeDao.CUSTOMER, context, listener);
						}

					} else {
						// 方式1、得到在线用户
						if (ServiceUsersDao.mResultType == ServiceUsersDao.ResultType.CHAT) {// 逻辑一，得到用户直接进聊天界面
							ServiceUserBean b = list.get(0);
							Lg.debug("打开聊天界面..." + b);
							Intent intent = new Intent(context, ActivityChat.class);
							intent.putExtra("no", b.openfireId);
							intent.putExtra("name", b.name);
							intent.putExtra("img", b.userPhoto);
							intent.putExtra("tell", b.tell);
							intent.putExtra("online", "1");
							context.startActivity(intent);
							if (listener != null) {
								listener.afterShow();
							}
						} else {// 逻辑二：再在线用户中取一个，然后聊天

							GoodsUtils.showLoading(context, "", 1);

							// Not empty here: existsOnlineUsers already found at least one agent
							// with online "1".
							final List<ServiceUserBean> swap = new ArrayList<ServiceUserBean>();
							// 只取在线用户
							for (int i = 0; i < list.size(); i++) {
								if ("1".equals(list.get(i).online)) {
									swap.add(list.get(i));
								}
							}

							// Waits 3000 ms with the loading dialog (music 1), then picks a random
							// online agent. Example: with 3 online agents, nextInt(3) gives an
							// index from 0 to 2.
							new Handler().postDelayed(new Runnable() {

								public void run() {
									GoodsUtils.hideLoading();

									Random rand1 = new Random();
									int random = 0;
									if (swap.size() > 1) {
										random = rand1.nextInt(swap.size());
									}

									Intent intent = new Intent(context, ActivityChat.class);
									intent.putExtra("no", swap.get(random).openfireId);
									intent.putExtra("name", swap.get(random).name);
									intent.putExtra("img", swap.get(random).userPhoto);
									intent.putExtra("tell", swap.get(random).tell);
									intent.putExtra("online", "1");
									context.startActivity(intent);

								}
							}, 3000);
						}

					}
				} else {
					context.startActivity(new Intent(context, ActivityAddWorks.class));

				}

			}
		});
	}

	// 机器人
	protected static void showChatByRobot(final String mode, final Context context, final ChatActivityListener listener) {

		Lg.debug("robot>>>打开聊天界面...");
		Chat_GetRobotInfoDao dao = new Chat_GetRobotInfoDao(context);
		dao.loadData(new Yst_BaseDao.IDaoCallback() {

			public void exec(boolean success, Object result) {
				if (success) {

					Intent intent = new Intent(context, ActivityChat.class);
					intent.putExtra("no", "loading...");
					intent.putExtra("name", "loading...");
					intent.putExtra("img", "loading...");
					intent.putExtra("tell", "loading...");
					intent.putExtra("online", "1");
					intent.putExtra("mode", mode);// 模式
					context.startActivity(intent);
					if (listener != null) {
						listener.afterShow();
					}

				} else {
					 ToastUtils.show(context, "访问服务器失败，请稍后重试");
				}
			}
		});

	}

	/**
	 * Agents count as online only when their online field equals the string "1"; an empty list
	 * returns false.
	 */
	protected static boolean existsOnlineUsers(List<ServiceUserBean> list) {
		for (ServiceUserBean s : list) {
			if ("1".equals(s.online)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 埋点，订单详情统计数据存放（本地简单实现）
	 */
	public static void visitOrder(Context context, String ORDER_ID, String ORDER_TIME, String ORDER_TITLE, String ORDER_PRICE, String ORDER_IMG) {
		XmlUtils.saveToXml(context, "ORDER_ID", ORDER_ID);
		XmlUtils.saveToXml(context, "ORDER_TIME", ORDER_TIME);
		XmlUtils.saveToXml(context, "ORDER_TITLE", ORDER_TITLE);
		XmlUtils.saveToXml(context, "ORDER_PRICE", ORDER_PRICE);
		XmlUtils.saveToXml(context, "ORDER_IMG", ORDER_IMG);

	}

	public static void leaveOrder(Context context) {
		XmlUtils.saveToXml(context, "ORDER_ID", "");
		XmlUtils.saveToXml(context, "ORDER_TIME", "");
		XmlUtils.saveToXml(context, "ORDER_TITLE", "");
		XmlUtils.saveToXml(context, "ORDER_PRICE", "");
		XmlUtils.saveToXml(context, "ORDER_IMG", "");

	}

	/**
	 * The literal text "null" in any case counts as empty as well, so "NULL" returns true.
	 */
	public static boolean isEmpty(String str) {
		return str == null || "".equals(str) || "null".equalsIgnoreCase(str);
	}

}
