/*
 * Runs one customer-service chat screen that talks either to a robot answering service or to a
 * human agent; initCreate picks the mode from the static schedule fields of
 * Chat_GetScheduleModeDao and the launching Intent. History is read page by page from
 * ChatMsgListDao into mList, which backs ChatAdapter, and every send, receipt, upload step and
 * notice changes mList and then refreshes the adapter. Outgoing text goes through sendMsg to
 * MsgSend (human) or Chat_RobotAskDao (robot). A YoukeApi message listener feeds back incoming
 * messages, receipts and transfer, invite and end-session protocol messages. Two timers poll the
 * queue position and close idle human sessions.
 */
package com.torvero.android.yst.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.torvero.android.yst.YoukeApi;
import com.torvero.android.yst.ui.chat.adapter.ChatAdapter;
import com.torvero.android.yst.ui.chat.adapter.ChatCorrelationAdapter;
import com.torvero.android.yst.ui.chat.chatcs.AudioSoundChat;
import com.torvero.android.yst.ui.chat.chatcs.CallPhoneDialog;
import com.torvero.android.yst.ui.chat.chatcs.FaceImageUtils;
import com.torvero.android.yst.ui.chat.chatcs.ImagePhotoChat;
import com.torvero.android.yst.ui.chat.chatcs.ImagePhotoUpload;
import com.torvero.android.yst.ui.chat.chatcs.MsgSend;
import com.torvero.android.yst.ui.help_work.ActivityAddWorks;
import com.torvero.android.yst.ui.users.ActivityUserInfo;
import com.torvero.android.yst.ui.utils.GoodsUtils;
import com.torvero.android.yst.ui.utils.NetCheck;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.api.app.RegServer;
import com.torvero.yst.dao.ChatMsgListDao;
import com.torvero.yst.dao.Chat_BindDao;
import com.torvero.yst.dao.Chat_GetOPInfoDao;
import com.torvero.yst.dao.Chat_GetRobotInfoDao;
import com.torvero.yst.dao.Chat_GetScheduleModeDao;
import com.torvero.yst.dao.Chat_KCXPLoginDao;
import com.torvero.yst.dao.Chat_RobotAskDao;
import com.torvero.yst.dao.Chat_RobotCorrelationDao;
import com.torvero.yst.dao.Chat_RobotSessionDao;
import com.torvero.yst.dao.Chat_ServiceDelNumDao;
import com.torvero.yst.dao.Chat_ZPFLoginDao;
import com.torvero.yst.dao.Chat_putStatisticsDao;
import com.torvero.yst.dao.Chat_putStatistics_endsessionDao;
import com.torvero.yst.dao.Chat_putStatistics_firstmsgDao;
import com.torvero.yst.dao.FaqListDao;
import com.torvero.yst.dao.Faq_DtlDao;
import com.torvero.yst.dao.Faq_TitleDao;
import com.torvero.yst.dao.GetRecordCustomDao;
import com.torvero.yst.dao.ServiceUsersDao;
import com.torvero.yst.dao.UserInfoDao;
import com.torvero.yst.dao.Yst_BaseDao.IDaoCallback;
import com.torvero.yst.dao.beans.ChatMsgBean;
import com.torvero.yst.dao.beans.FaqDtlBean;
import com.torvero.yst.dao.beans.ServiceUserBean;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.listener.NotiListener;
import com.torvero.yst.utils.DateUtils;
import com.torvero.yst.utils.DialogUtils;
import com.torvero.yst.utils.FileDownloadUtils;
import com.torvero.yst.utils.FileUtils;
import com.torvero.yst.utils.KeyBoaardUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.ResUtils;
import com.torvero.yst.utils.RoundProgressDialog;
import com.torvero.yst.utils.StringUtils;
import com.torvero.yst.utils.ToastUtils;
import com.torvero.yst.utils.XmlUtils;
import com.torvero.yst.xmpp.ChatProtocol;
import com.torvero.yst.xmpp.XmppChatListener;
import com.torvero.yst.xmpp.XmppLogin;
import com.torvero.yst.xmpp.XmppSendMsg;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and touch listener. onClick tells views apart by comparing ids
 * looked up by name at runtime through getId, so a new control needs both setOnClickListener(this)
 * and a matching branch there.
 */
public class ActivityChat extends Activity implements View.OnClickListener , View.OnTouchListener {
	
	/**
	 * Intent extra keys. onCreate reads no, name, img, tell and touid; the online key goes to
	 * initOnlineStatus; sendUserId is the fallback key for the peer id when "no" is missing;
	 * CONST_IS_CHATUSERLIST is only used as a key in a debug log.
	 */
	public static final String CONST_NO = "no";
	public static final String CONST_NAME = "name";
	public static final String CONST_IMG = "img";
	public static final String CONST_TELL = "tell";
	public static final String CONST_TOMD5UID = "touid";
	public static final String CONST_IS_CHATUSERLIST = "1";
	public static final String CONST_HELLO_TEXT = "helloText";
	public static final String CONST_STATUS = "online";
	public static final String CONST_sendUserId = "sendUserId";//旧接口
	
	/**
	 * Static, so it is shared by every instance and outlives the activity. initCreate sets it on
	 * each run, setConvertStatus, invite and showChatByService clear it, and the send path, back
	 * handling, keyboard focus and both timers branch on it.
	 */
	public static boolean mRobotModel;//是否是机器人模式
	
	/**
	 * Negative _id values for notice rows added to mList instead of real messages. The end-session
	 * and timeout code checks the last row's _id so the same notice is not appended twice in a
	 * row.
	 */
	public static final int CHAT_CUSTOMER = -1;
	public static final int CHAT_TRANSFER= -2;
	public static final int CHAT_CUSTOMER_END = -4;
	//系统超时未服务
	public static final int CHAT_SYSTEM_END = -5;
	/**
	 * Next local _id for rows this screen sends. It is static, so numbering continues across
	 * activity instances from 10000; addSendMsg and addSendMsg_Goods each take the current value
	 * and increment it.
	 */
	static int mNewRec = 10000;
	ChatAdapter mChatAdapter;
	List<ChatMsgBean> mList;
	ListView mListView;
	
	/**
	 * Last typing-state text sent by sendTempTxt; a call with the same text is skipped so repeated
	 * key events do not resend the same state.
	 */
	String _lastSendTxt = "";
	
	/**
	 * Created lazily by getHandler and used only to post the delayed receipt check in
	 * sendAndWaitBack.
	 */
	Handler mHandler ;
	private RadioGroup radioGroup;
	private ViewPager viewPager;
	
	
	private Faq_DtlDao mFaq_DtlDao;

	/**
	 * Reused by sendTempTxt for typing notifications. It is built on first use for the
	 * mToChatUserNo current at that time and is not rebuilt when the peer later changes.
	 */
	XmppChatListener chat;
	/**
	 * When both MD5 ids are present, mIsServiceUsers is false, incoming single-chat messages are
	 * filtered by sender MD5, and equal values abort the screen as a chat with oneself.
	 */
	private String mToMD5UID;
	private String mFromMD5UID;
	private String mFromUID;
	private ImageView yk_iv_imgbq;
	private View line_faq_content_1;
	private View line_faq_content_2;
	private View line_faq_content_3;
	private ChatCorrelationAdapter mCorrelationAdapter;
	private String mRobotImg;
	private TextView yst_btn_convert_user;
	/**
	 * Peer identity: the id messages are addressed to and stored under, plus display name, avatar
	 * and phone. transfer, invite and showChatByService overwrite all four when the peer changes.
	 */
	private String mToChatUserNo;
	private String mToChatUserName;
	private String mToChatUserImg;
	private String mToChatUserTell;
	/**
	 * Recomputed by initCreate as true when either MD5 id is empty. It selects the service-user
	 * table lookup in initSendUserInfo, the greeting path, FAQ download, and the isServiceUsers
	 * extra passed to ActivityUserInfo.
	 */
	private boolean mIsServiceUsers = true;
	/*分组信息*/
	private String mSubject = "";
	private EditText yst_ed_msg;
	private View yst_btn_send;
	private View yst_btn_send2;
	private View yst_layout_send;
	private View yst_layout_imgpho_all;
	private View yst_layout_audio;
	private View yk_btn_sound;
	private View yk_btn_imgbq;
	private View yst_chatnew_btn_more;
	private View yk_btn_more_audio;
	private View yst_page_faq;
	private TextView txt_faq_content_1;
	private TextView txt_faq_content_2;
	private TextView txt_faq_content_3;
	private View yst_layout_foot_emoj;//表情列表
	/**
	 * Current lower-panel mode, written only by setStatus(BarStatus); touch and click handlers
	 * compare against it to decide whether to fall back to the text bar.
	 */
	private BarStatus mStatus;
	
	private View yst_chat_container_pfview;
	private View yst_chat_container_pjview;
	private View yst_chat_container_login;
	private View yst_chat_container_endsession;
	private View yst_chat_container_correlation;
	private ListView yst_lv_correlation;
	private EditText yst_ed_msg2;
	private TextView yst_comm_title;
	private TextView yst_txt_msg;
	private SwipeRefreshLayout swipeRefreshLayout;
	private View yst_endsession_check;
	private View yst_view_queue;
	private String QUE_TIPS = "您问的是否是以下问题，点击即可得到对应的答案：";
	private TextView yst_txt_text;

	/**
	 * Human-mode sender used by sendMsgTxt; it reports back through onBeforeSend, onSucess and
	 * onFailed.
	 */
	private MsgSend msgSend = new MsgSend(this);
	private AudioSoundChat soundPlay;
	private ImagePhotoChat mImgPho = null;
	
	/**
	 * DAOs are built at field initialisation with this as context, before onCreate runs.
	 */
	private Chat_GetScheduleModeDao dao_scheduleMode = new Chat_GetScheduleModeDao(this);
	private ChatMsgListDao dao_chat = new ChatMsgListDao(this);
	private ServiceUsersDao dao_servers = new ServiceUsersDao(this);
	/**
	 * getNetCallback only builds an anonymous callback and touches no views, so calling it from a
	 * field initialiser before onCreate works; netchk.init runs later in initViews.
	 */
	private NetCheck netchk = new NetCheck(this, getNetCallback());


	
	//ROBOT
	private Chat_RobotSessionDao mRobotSessionDao = new Chat_RobotSessionDao(this, "" + System.currentTimeMillis()/1000);
	/**
	 * Fetches robot name, face and greeting into static fields of Chat_GetRobotInfoDao, which the
	 * callbacks below read after a reply.
	 */
	private Chat_GetRobotInfoDao mRobotInfoDao = new Chat_GetRobotInfoDao(this);
	private Chat_RobotCorrelationDao mRobotCorrelationDao = new Chat_RobotCorrelationDao(this);
	UserInfoDao mUserInfoDao = new UserInfoDao(this);
	/**
	 * True while an upload is reporting progress. The back key and back button do nothing while it
	 * is set, so the screen cannot be left mid-upload until an onAfterSend callback clears it.
	 */
	private boolean mIsUploadFile = false;
	
	/**
	 * Messages exchanged in a human session: successful text sends with a row, messages received
	 * from the peer, and completed uploads. Back navigation offers the end-session rating only
	 * when it is above zero.
	 */
	private int mMsgCnt = 0;
	/**
	 * Only the first invite protocol message is acted on; invite() sets this to false.
	 */
	private boolean isFirstInvite = true;
	
	/**
	 * Time in milliseconds of the last "[已收到]" receipt; getLastTime turns it into whole minutes
	 * for the idle timer, and 0 means none has arrived.
	 */
	private long lastMsgTime;


	/**
	 * Last rating picked; submitPF() without an argument submits it again, defaulting to 4.
	 */
	private int m_pf_level = 4;
	/**
	 * showPFView resets it to 2, a peer end-session sets 1, and the idle timeout sets 3, after
	 * which the end button no longer posts statistics.
	 */
	private int end_mode = 2;//1 --- 对方结束会话   2 --- 客户结束会话  3 --- 系统超时无应答结束会话
	
	/**
	 * History page for dao_chat.getData. initListView reads page 1 and each pull-to-refresh reads
	 * the next, post-incrementing so a page is not read twice.
	 */
	int mPageIndex = 1;
	
	/**
	 * When delete is pressed with one character left the box is about to be empty, so an empty
	 * typing state is sent to the agent; a send error is only logged so the key still works.
	 */
	View.OnKeyListener onKeyListener=new View.OnKeyListener() {
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			//此处填写按下删除键的事件。
			if(yst_ed_msg.getText().toString().length()==1){
				try {
					sendTempTxt("");
				} catch (Exception e) {
					Lg.error("onkeydel:"+e.toString());
				}
			}
		}
		// Returning false lets the EditText still perform the deletion.
		return false;
	}
};

	/**
	 * Peer fields from the Intent and the local ids from Chat_BindDao must be set before
	 * initCreate(true), which uses them to choose the mode and load that peer's history.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResUtils.getLayoutId(this, "yst_activity_chat_new"));
		debug("");
		debug("______________________________________________");
		debug("     "+this.getClass().getSimpleName());
		debug("______________________________________________");
		
		// Starts YoukeApi when hasInit reports false, before any other API call this screen makes.
		if(!YoukeApi.getInstance(this).hasInit()){
			YoukeApi.getInstance(this).onAppStart("");
		}
		
		mToChatUserNo = this.getIntent().getStringExtra(CONST_NO);
		mToChatUserName = this.getIntent().getStringExtra(CONST_NAME);
		mToChatUserImg = this.getIntent().getStringExtra(CONST_IMG);
		mToChatUserTell = this.getIntent().getStringExtra(CONST_TELL);
		mToMD5UID = this.getIntent().getStringExtra(CONST_TOMD5UID);
		mFromMD5UID = Chat_BindDao.getMyMD5UID(this);
		mFromUID = Chat_BindDao.getMyUID(this);
		debug("____my md5:"+mFromUID+",to openfireid:"+mToChatUserNo+","+mToChatUserName+","+mToChatUserImg);

		initCreate(true);
		
	}
	
	/**
	 * Sets up the screen for the current peer. onCreate passes true; showChatByService passes
	 * false after choosing an agent, so the existing list view and mList are kept while mode,
	 * views, listeners and greeting are redone.
	 */
	private void initCreate(boolean isCreate) {
		mIsServiceUsers = isEmpty(mToMD5UID)|| isEmpty(mFromMD5UID) ; 
		
		// ROBOT and ONLYROBOT start a robot session. CUSTOMER means human mode, except that a mode
		// extra equal to CUSTOMER keeps robot mode and opens ActivityAddWorks. Any other value,
		// including the empty string set when switching, uses robot mode only when m_o_c_type is
		// "q" and the peer is not "admin".
		if(Chat_GetScheduleModeDao.ROBOT.equals(Chat_GetScheduleModeDao.showFirst)){
			mRobotModel = true;
			debug("1.机器人model");
			mRobotSessionDao.robotStart();
		}else if(Chat_GetScheduleModeDao.showFirst.equals(Chat_GetScheduleModeDao.CUSTOMER)){
			mRobotModel = false;
			if(Chat_GetScheduleModeDao.CUSTOMER.equals(this.getIntent().getStringExtra("mode"))){
				mRobotModel = true;
				startActivity(new Intent(ActivityChat.this, ActivityAddWorks.class));
			}
		}else if(Chat_GetScheduleModeDao.ONLYROBOT.equals(Chat_GetScheduleModeDao.showFirst)){
			mRobotModel = true;
			debug("2.机器人model");
			mRobotSessionDao.robotStart();
		}else {
			if("q".equals(Chat_GetScheduleModeDao.m_o_c_type) && !"admin".equals(mToChatUserNo)){
				mRobotModel = true;
			}else{
				mRobotModel = false;
			}
			debug("人工model");
		}
		
		//旧接口
		if(mToChatUserNo==null || mToChatUserNo.length()==0){
			// Older callers pass the peer under sendUserId. When both keys are missing a toast is
			// shown and setup continues with an empty peer id.
			mToChatUserNo = this.getIntent().getStringExtra(CONST_sendUserId);
			if(mToChatUserNo==null ||mToChatUserNo.length()==0){
				showMsg("没定义发送用户值:"+CONST_sendUserId);
			}else{
				mToChatUserNo = this.getIntent().getStringExtra(CONST_sendUserId);
				
				initSendUserInfo(mToChatUserNo);
			}
			
		}
	
		
		// Missing name or avatar is filled from the service-user table, or from robot info when
		// mIsServiceUsers is false and robot mode is on.
		if(isEmpty(mToChatUserName)|| isEmpty(mToChatUserImg)){
			initSendUserInfo(mToChatUserNo);
		}
		
			
		//debug
		debug("____"+mToChatUserNo+","+mToChatUserName+","+mToChatUserImg);
		debug("    mIsServiceUsers="+this.getIntent().getStringExtra(CONST_IS_CHATUSERLIST));
		debug("    md5 from="+ mFromMD5UID + ", to:mToMD5UID=" + mToMD5UID);

		// finish() only schedules closing; the rest of initCreate still runs for this call.
		if(!isEmpty(mFromMD5UID) && mFromMD5UID.equals(mToMD5UID) ){
			showMsg("不可以和自己聊天！");
			finish();
		}
		// NotiListener.mChatNotiID names the chat now on screen so notifications can be matched
		// against it: "robot" here for robot sessions, the peer id in onResume, "isNeedNotify" in
		// onPause and null in onDestroy.
		if(mRobotModel){
			NotiListener.mChatNotiID = "robot";
		}else{
			NotiListener.mChatNotiID = mToChatUserNo;
		}
		loadUserNewInfo();
		

		// Every view is looked up by name at runtime and many results are used without null
		// checks, so a missing resource throws here and ends up as a toast instead of a crash.
		try {
			
			initViews();
			initViewPager();//表情翻页
			initOnlineStatus(this.getIntent().getStringExtra(CONST_STATUS));
			setStatus(BarStatus.SEND_STATUS);
			if(isCreate){
				initListView();
			}
			// A goods or order card saved by the host in XmlUtils preferences is shown as a local
			// row and sent to the agent, in human mode only. Both steps do nothing until the XMPP
			// login has completed.
			String goods_title = XmlUtils.getFromXml(this, "GOODS_TITLE", "");
			if(!mRobotModel&&!isEmpty(goods_title)){
				addSendMsg_Goods(1);
				sendGoodsMsgTo();
			}
			
			String order = XmlUtils.getFromXml(this, "ORDER_TITLE", "");
			if(!mRobotModel&&!isEmpty(order)){
				addSendMsg_Goods(2);
				sendOrderMsgTo();
			}
			
			
		} catch (Exception e) {
			Lg.error(e);
			showMsg("资源文件缺失!"+e);
		}
		
		
		setEditListener(yst_ed_msg);
		setEditListener(yst_ed_msg2);
		regListener();
		NotiListener.clearNotification(this);
		initImageClick(findViewById(this.getId("include_chat_event1")));
		
		// Created after the views exist; gallery, camera, video and onActivityResult all go
		// through it.
		mImgPho = new ImagePhotoChat(this, sendMsgForImagePhoto());
		
		// Touching the history returns the bar to text mode unless offline or already there, and
		// hides related questions, keyboard and FAQ; it returns false so the list still scrolls.
		if(this.mListView!=null){
			this.mListView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(mStatus!=BarStatus.NET_ERR&&mStatus!=BarStatus.SEND_STATUS)
						setStatus(BarStatus.SEND_STATUS);
					yst_chat_container_correlation.setVisibility(View.GONE);
					if(isShowKeyBoard()){
						hideKeyBoard();
					}
					hideFaq();
					return false;
				}
			});
		}
		
		
		// Marks this peer's messages as read and notifies listeners with a count of "0".
		dao_servers.clearMsgNum(mToChatUserNo);
		ListenerManager.getInstance().notiChg_MsgChg(mToChatUserNo, getToUID(mSubject), "", "0");
		if(mRobotModel){
			// Robot path: robot name and face are fetched first. ONLYROBOT shows the greeting and
			// hides the transfer button; ONLYCUSTOMER with "q" turns the button into "留言", shows
			// the queue position and polls it every 5 s; otherwise the greeting shows with the
			// transfer button.
			mRobotInfoDao.postData(new IDaoCallback() {
				@Override
				public void exec(boolean isOK, Object result) {
					if(isOK){
						mRobotImg = Chat_GetRobotInfoDao.robotFace;
						mToChatUserName = Chat_GetRobotInfoDao.robotName;
						if(mChatAdapter!=null){
							mChatAdapter.setRobotImg(mRobotImg);
						}
						if(Chat_GetScheduleModeDao.ONLYROBOT.equals(Chat_GetScheduleModeDao.showFirst)){
							setCustTitle(mToChatUserName);
							yst_btn_convert_user.setVisibility(View.GONE);
							saveMyRecMsg(Chat_GetRobotInfoDao.helloText,Chat_GetRobotInfoDao.relationQuestion, true);
						}else if(Chat_GetScheduleModeDao.ONLYCUSTOMER.equals(Chat_GetScheduleModeDao.showFirst)&&"q".equals(Chat_GetScheduleModeDao.m_o_c_type)){
							yst_btn_send2.setClickable(false);
							yst_btn_convert_user.setVisibility(View.VISIBLE);
							yst_btn_convert_user.setText("留言");
							yst_comm_title.setTextSize(14);
							dao_servers.loadData(new IDaoCallback() {
								@Override
								public void exec(boolean isOK, Object result) {
									if(isOK){
										setCustTitle("排队中，您在队伍中的第"+ServiceUsersDao.m_queue_count+"位");
										//添加到队列，开启查询
										try {
											// A fresh Timer is made because the field one may have
											// been cancelled, and the shared task is scheduled on
											// it. Any exception from schedule is swallowed, in
											// which case no polling starts.
											timer = new Timer(true);   
										    timer.schedule(task, 5000, 5000);
										}catch (Exception e) {
											
										}
									}else{
										ToastUtils.show(ActivityChat.this, "访问服务器失败，请稍后重试");
									}
								}
							});
						}else{
							yst_btn_convert_user.setVisibility(View.VISIBLE);
							saveMyRecMsg(Chat_GetRobotInfoDao.helloText,Chat_GetRobotInfoDao.relationQuestion, true);
						}
						gotoBottom();
					}else{
						ToastUtils.show(ActivityChat.this, "请求服务器失败，请稍后重试");
					}
				
				}
			});
		}else if(mIsServiceUsers){
			// Human path: during a transfer mUserInfoDao.helloText is filled and used; otherwise
			// the greeting and avatar come from the service-user bean. An exception here, such as
			// no bean for the peer, is only logged.
			try {
				if(!TextUtils.isEmpty(mUserInfoDao.helloText)){//转移客服的时候
					mChatAdapter.setUserImg(mUserInfoDao.userPhoto);
					saveMyRecMsg(mUserInfoDao.helloText, "", true);
				}else{//人工客服
					mChatAdapter.setUserImg(dao_servers.getUserBean(mToChatUserNo).userPhoto);
					saveMyRecMsg(dao_servers.getUserBean(mToChatUserNo).helloText, "", true);
				}
			} catch (Exception e) {
				Lg.error(e);
			}
			
			// Reports the goods id, or failing that the order id, as the context of this chat;
			// goods wins when both are set.
			String goods = XmlUtils.getFromXml(ActivityChat.this, "GOODS_ID", "");
			if(!isEmpty(goods)){
				GetRecordCustomDao.getIntance(this).postData(goods,"goods",null);
			}else if(!isEmpty(XmlUtils.getFromXml(ActivityChat.this, "ORDER_TITLE", ""))){
				GetRecordCustomDao.getIntance(this).postData(XmlUtils.getFromXml(ActivityChat.this, "ORDER_ID", ""),"order",null);
			}
			createNewChat();
		}
		
		
		// Sends a hidden "bind" message naming the peer to onoffline_server; onDestroy sends the
		// matching "unbind".
		YoukeApi.getInstance(this).sendHideMsg("onoffline_server", String.format("{\"type\":\"bind\",\"data\":{\"sendToUser\":\"%s\",\"kind\":\"android\"}}", mToChatUserNo));
		
		
		connectListener();
	}
	/**
	 * 新连接
	 */
	private void createNewChat() {
		// Opens a statistics record for the session. Only on success is m_chat_id stored and a
		// newChat protocol message carrying the record id and visitor number sent; until then
		// updateOnFirstMsg, updateOnEnd and showEndSession do nothing.
		final Chat_putStatisticsDao statDao = new Chat_putStatisticsDao(this);
		statDao.m_opID = mToChatUserNo;
		statDao.m_op_name = mToChatUserName;
		statDao.postData( new IDaoCallback() {
			
			@Override
			public void exec(boolean isOK, Object result) {
				if(isOK){
					m_chat_id = statDao.m_id;
					try {
						sendFirstMsg("{\"type\":\"newChat\",\"sID\":\""+statDao.m_id+"\",\"vID\":\""+Const.sta_userNo+"\"}");
					} catch (Exception e) {
						Lg.error(e);
					}
				}
			}
		});
	}
	/**
	 * Set once and not cleared, so only the first peer message of this activity is reported, even
	 * after a transfer opens a new record.
	 */
	private boolean hasUpdateFirstMsg = false;
	private String m_chat_id;
	/**
	 * 更新首条消息统计信息
	 */
	private void updateOnFirstMsg() {
		// Needs a statistics record id; without one nothing is reported and the flag stays false.
		if(isEmpty(m_chat_id))
			return;
		if(hasUpdateFirstMsg)
			return;
		hasUpdateFirstMsg = true;
		final Chat_putStatistics_firstmsgDao firstMsgDao = new Chat_putStatistics_firstmsgDao(this);
		firstMsgDao.m_id = m_chat_id;
		
		firstMsgDao.postData( null);
	}
	
	/**
	 * 流程结束
	 * 
	 */
	private void updateOnEnd(final String m_evaluate) {
		// Closes the statistics record with end_mode and the rating ("0" means no rating) and
		// decrements the agent's session count. It then requests finish, thanks the user when
		// rated, sends the endSession protocol message and disables input.
		if(isEmpty(m_chat_id))
			return;
		final Chat_putStatistics_endsessionDao dao = new Chat_putStatistics_endsessionDao(this);
		dao.m_id = m_chat_id;
		dao.m_end_mode = end_mode+"";
		dao.m_evaluate = m_evaluate;
		dao.postData( null);
		Chat_ServiceDelNumDao chatServiceDao = new Chat_ServiceDelNumDao(this);
		chatServiceDao.opID = mToChatUserNo;
		chatServiceDao.postData(null);
		finish();
		if(!m_evaluate.equals("0"))
			ToastUtils.show(ActivityChat.this, "感谢您的反馈");
		sendEndSessionMsg(end_mode,m_evaluate);
		yst_ed_msg.setFocusable(false);
		yst_ed_msg.setClickable(false);
		yst_btn_send.setClickable(false);
		yk_btn_more_audio.setClickable(false);
		yst_chatnew_btn_more.setClickable(false);
	}
	/**
	 * Fetches the agent's latest profile by MD5 and applies it when the name or avatar differs; a
	 * null current value is not compared, so it alone triggers no update.
	 */
	private void loadUserNewInfo() {
		if(isEmpty(mToMD5UID)){
			return;
		}
		final Context self = this;
		Chat_GetOPInfoDao.getIntance(this).postData(mToMD5UID, new IDaoCallback() {
			
			@Override
			public void exec(boolean isOK, Object result) {
				if(isOK){
					
					String name = Chat_GetOPInfoDao.getIntance((Context)self).mRet_UserName;
					String img = Chat_GetOPInfoDao.getIntance((Context)self).mRet_UserPhoto;
					/* --- 更新为最新的信息 --- */
					if((mToChatUserName != null && !mToChatUserName.equals(name)) || (mToChatUserImg != null && !mToChatUserImg.equals(img)) ){
						error("用户资料有变化");
						updateUserInfo(name, img);
					}
				}
			}
		});
	}
	
	
	/**
	 * 更新头像/昵称
	 * @param name
	 * @param imgUrl
	 */
	protected void updateUserInfo(String name, String imgUrl) {
		// Also pushes the avatar into the adapter when it exists and retitles the screen.
		mToChatUserName = name;
		mToChatUserImg = imgUrl;
		if(mChatAdapter!=null){
			mChatAdapter.setUserImg(mToChatUserImg);
		}
		setCustTitle(mToChatUserName);
	}
	/**
	 * 发送商品信息
	 */
	private void sendGoodsMsgTo() {
		// Sends {"type":"goods","data":{...}} as a system message without adding a row or a
		// database record.
		try {
			JSONObject job = getGoodsJson();
			if(job != null){
				sendFirstMsg(job.toString());
			}
			else{
				Lg.error("getGoodsJson is null!");
			}
			
			
		} catch (Exception e) {
			Lg.error(e);
		}
	}
	/**
	 * On a JSON error the partly built object gains a "status" key with the exception text and is
	 * still returned, so callers always receive an object.
	 */
	private JSONObject getGoodsJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "goods");
			json.put("data", getGoodsData());
			return json;
		} catch (JSONException e) {
			Lg.error(e);
			try {
				json.put("status", ""+e);
			} catch (JSONException e1) {
				Lg.error(e1);
			}
			return json;
		}
		
	}
	/**
	 * 	{'title':..., 'image':..., 'price':...}
	 */
	private JSONObject getGoodsData() {
		// Values come from the GOODS_TITLE, GOODS_PRICE and GOODS_IMG preferences, each defaulting
		// to "".
		JSONObject json = new JSONObject();
		try {
			String title = XmlUtils.getFromXml(this, "GOODS_TITLE", "");
			String price = XmlUtils.getFromXml(this, "GOODS_PRICE", "");
			String image = XmlUtils.getFromXml(this, "GOODS_IMG", "");//图片路径
			
			json.put("title", title);
			json.put("image", image);
			json.put("price", price);
			return json;
		} catch (JSONException e) {
			Lg.error(e);
			try {
				json.put("status", ""+e);
			} catch (JSONException e1) {
				Lg.error(e1);
			}
			return json;
		}
	}
	/**
	 * Same as sendGoodsMsgTo but with the order card.
	 */
	private void sendOrderMsgTo() {
		try {
			JSONObject job = getOrderJson();
			if(job != null){
				sendFirstMsg(job.toString());
			}
			else{
				Lg.error("getGoodsJson is null!");
			}
		} catch (Exception e) {
			Lg.error(e);
		}
	}
	/**
	 * Same error handling as getGoodsJson: a "status" key is added and the object is still
	 * returned.
	 */
	private JSONObject getOrderJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "order");
			json.put("data", getOrderData());
			return json;
		} catch (JSONException e) {
			Lg.error(e);
			try {
				json.put("status", ""+e);
			} catch (JSONException e1) {
				Lg.error(e1);
			}
			return json;
		}
		
	}
	/**
	 * Adds order id and time to the fields the goods card carries, all read from ORDER_*
	 * preferences with "" defaults.
	 */
	private JSONObject getOrderData() {
		JSONObject json = new JSONObject();
		try {
			String title = XmlUtils.getFromXml(this, "ORDER_TITLE", "");
			String price = XmlUtils.getFromXml(this, "ORDER_PRICE", "");
			String image = XmlUtils.getFromXml(this, "ORDER_IMG", "");//图片路径
			String orderid = XmlUtils.getFromXml(this, "ORDER_ID", "");
			String time = XmlUtils.getFromXml(this, "ORDER_TIME", "");
			
			json.put("title", title);
			json.put("image", image);
			json.put("price", price);
			json.put("orderid", orderid);
			json.put("time", time);
			return json;
		} catch (JSONException e) {
			Lg.error(e);
			try {
				json.put("status", ""+e);
			} catch (JSONException e1) {
				Lg.error(e1);
			}
			return json;
		}
	}

	/**
	 * Marks this peer as the chat on screen and re-enables the transfer button, which is disabled
	 * after it is tapped.
	 */
	@Override
	public void onResume () {
		super.onResume();
		NotiListener.mChatNotiID = mToChatUserNo;
		YoukeApi.getInstance(this).onResume();
		yst_btn_convert_user.setClickable(true);
	}
	/**
	 * Stops audio playback before pausing; an exception, such as no adapter yet, is ignored.
	 */
	@Override
	public void onPause() {
		YoukeApi.getInstance(this).onPause();
		NotiListener.mChatNotiID = "isNeedNotify";
		try {
			mChatAdapter.destoryAudio();
		} catch (Exception e) {
		}
		super.onPause();
	}
	
	
	/**
	 * Static and fixed when the class loads, so every chat screen in the process sends the same
	 * session id.
	 */
	public static String sessionId = System.currentTimeMillis() + "";
	/**
	 * Sends protocol messages (newChat, goods, order) with no row and no database record; nothing
	 * is sent when not logged in.
	 */
	public void sendFirstMsg(String content) throws Exception {
		if(!XmppLogin.getInstance(this).hasLogin()){
			return;
		}
		
		XmppChatListener c = new XmppChatListener(this, mToChatUserNo, null);
		c.sendMsg(content, System.currentTimeMillis()+"", mSubject,sessionId);
	}
	/**
	 * 初始化设置人信息
	 * 
	 * @param sendUserId
	 */
	private void initSendUserInfo(String sendUserId) {
		// Service mode reads name, avatar and phone from the local service-user table and does
		// nothing if none is found. Robot mode fetches robot info and applies it even when the
		// request failed.
		if(mIsServiceUsers){
			ServiceUserBean bean = dao_servers.getUserBean(sendUserId);
			if(bean!=null){
				mToChatUserName = bean.name;
				mToChatUserImg = bean.userPhoto;
				mToChatUserTell = bean.tell;
				if(mChatAdapter!=null){
					mChatAdapter.setUserImg(mToChatUserImg);
				}
				setCustTitle(mToChatUserName);
			}
		}else if(mRobotModel){
			mRobotInfoDao.postData(new IDaoCallback() {
				@Override
				public void exec(boolean isOK, Object result) {
					mRobotImg = Chat_GetRobotInfoDao.robotFace;
					mToChatUserName = Chat_GetRobotInfoDao.robotName;
					if(mChatAdapter!=null){
						mChatAdapter.setRobotImg(mRobotImg);
					}
				}
			});
		}
	}
	
	/**
	 * Queue-poll pair: once scheduled, the task posts what=1 to handler so the DAO call and UI
	 * updates run on the main thread.
	 */
	private Timer timer = new Timer(true);
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};

	/**
	 * 再次查询队列信息
	 */
	private Handler handler = new Handler() {
		// While still in robot mode, reloads the service list and shows the current queue
		// position; invite cancels and nulls the timer when an agent takes over.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				if(mRobotModel){
					dao_servers.loadData(new IDaoCallback() {
						@Override
						public void exec(boolean isOK, Object result) {
							if(isOK){
								yst_btn_convert_user.setText("留言");
								yst_comm_title.setTextSize(14);
								setCustTitle("排队中，您在队伍中的第"+ServiceUsersDao.m_queue_count+"位");
							}
						}
					});
				}
			}
		}
	};
	
	
	/**
	 * Timers and listeners are released here; each block is wrapped or null-checked because
	 * invite, end-session and timeout code may already have cancelled and nulled these fields.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			timer.cancel();  
			task.cancel();
			timer = null;
			task = null;
		}catch (Exception e) {
			
		}
		
		// lastTimer is null after a peer end-session or idle timeout.
		if(lastTimer!=null) lastTimer.cancel();
		lastHandler.removeMessages(1);
		netchk.unRegListener();
		if(mRobotModel){
			mRobotModel = true;
			debug("2.机器人model");
			// A robot session still open when the screen closes is logged as ended.
			mRobotSessionDao.robotSaveMsg("结束会话",Const.sta_userNo,"robot","2");
		}
		dao_chat.delete();
		dao_servers.delete();
		mChatAdapter.freeeBmp();
		Lg.error("--onDestroy--" + this.getClass().getSimpleName());
		dao_servers.clearMsgNum(mToChatUserNo);
		ListenerManager.getInstance().notiChg_MsgChg(mToChatUserNo, getToUID(mSubject), "", "0");
		mToChatUserNo = "";
		NotiListener.mChatNotiID = null;
		// Unregisters the message listener added in regListener, then unbinds the peer and logs
		// out of the API.
		YoukeApi.getInstance(this).removeMessageListener(mMessageListener);
		
		YoukeApi.getInstance(this).sendHideMsg("onoffline_server", "{\"type\":\"unbind\",\"data\":{\"sendToUser\":\"\",\"kind\":\"android\"}}");
		YoukeApi.getInstance(this).loginOut();
	}
	
	
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			debug("横屏模式");
		}else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			debug("竖屏模式");
		}
	}
	

	//最小重发等待时间
	final int mMinWaitSecond = 8;
	
	
	
	
	/**
	 * Refreshes the title and sets badge text and background from status, where "1" means online.
	 * The badge ends hidden in both modes, so only the title change is visible.
	 */
	private void initOnlineStatus(String status) {
		debug(">>>>设置在线状态:"+status);
		setCustTitle(mToChatUserName);
		TextView txt = (TextView)findViewById(getId("yst_chat_status"));
		if(mRobotModel){
			txt.setVisibility(View.GONE);
		}else{
			if("1".equals(status)){
				txt.setText("在线");
				txt.setBackgroundResource(ResUtils.getDrawableId(this, "yst_online_bg_on"));
			}else{
				txt.setText("离线");
				txt.setBackgroundResource(ResUtils.getDrawableId(this, "yst_online_bg_off"));
			}
			txt.setVisibility(View.GONE);
		}
	}
	
	/*------常规初始部分-----------*/
	
	
	/**
	 * 遍历所有的表情容器的按钮，触发按钮事件
	 * @param view
	 */
	private void initImageClick(View view) {
		// Walks a view tree: delete keys and any ImageView get this as click listener; a
		// LinearLayout with a tag is treated as an emoji button, because onClick reads the tag; an
		// untagged LinearLayout is searched recursively. Other view types are left unchanged.
		if(view==null)return;
		if(view.getId()==getId("yst_keyboard_del_01")
				||view.getId()==getId("yst_keyboard_del_02")
				||view.getId()==getId("yst_keyboard_del_03")
				||view.getId()==getId("yst_keyboard_del_04")
				){
			view.setOnClickListener(this);
		}else  if(view instanceof ImageView){
			view.setOnClickListener(this);
		}else if(view instanceof LinearLayout){
			if(view!=null&&view.getTag()!=null){
				view.setOnClickListener(this);
			}else{
				LinearLayout gp = ((LinearLayout)view);
				for(int i=0;i<gp.getChildCount();i++){
					initImageClick(gp.getChildAt(i));
				}
			}
		}
	}
	/**
	 * 是否在后台运行
	 * 
	 */
	public boolean isRunInBackGround() {
		// True only when the xmpp_run_inbackground preference is "1"; it defaults to "0".
		return "1".equals(XmlUtils.getFromXml(this, "xmpp_run_inbackground", "0"));
	}
	
	
	/**
	 * Finds and wires all views. Order matters: yst_btn_convert_user and the title must exist
	 * before setConvertStatus, and the bottom panels before initCreate calls setStatus.
	 */
	private void initViews() {
		// Registers this device with the server when XMPP has no registration yet.
		if(!XmppLogin.getInstance(this).hasReg()){
			Lg.error("注册并登入>>>>");
			new RegServer(this).regToServer();
		}
		//客服初始化
		setCustTitle("loading...");
		// The queue notice view is inflated once, hidden, and added as the list footer in
		// initListView; its yst_txt_msg acts as a "留言" or rating button in onClick.
		yst_view_queue = LayoutInflater.from(this).inflate(ResUtils.getLayoutId(this, "yst_include_chatnew_item_text"), null);
		yst_view_queue.setVisibility(View.GONE);
		yst_txt_text = (TextView) yst_view_queue.findViewById(this.getId("yst_txt_text"));
		yst_txt_msg = (TextView)yst_view_queue.findViewById(getId("yst_txt_msg"));
		if(yst_txt_msg!=null)
			yst_txt_msg.setOnClickListener(this);
		
		//返回
		View yst_btn_back = findViewById(getId("yst_btn_back"));
		if(yst_btn_back!=null){
			yst_btn_back.setOnClickListener(this);
		}
		//用户信息
		View yst_btn_setting = findViewById(getId("yst_btn_setting"));
		View yst_iv_setting = findViewById(getId("yst_iv_setting"));
		if(yst_btn_setting!=null){
			yst_btn_setting.setOnClickListener(this);
		}
		
		yst_btn_convert_user = (TextView) findViewById(getId("yst_btn_convert_user"));
		yst_btn_convert_user.setOnClickListener(this);
		
		View yst_page_error = findViewById(this.getId("yst_page_error"));
		if(yst_page_error!=null){
			yst_page_error.setOnClickListener(this);
		}
		netchk.init();
		
		yst_layout_send = findViewById(this.getId("yst_layout_send"));		
		yk_btn_sound = findViewById(getId("yk_btn_sound"));
		yk_btn_sound.setOnClickListener(this);
		yst_btn_send = findViewById(getId("yst_btn_send"));
		yst_btn_send.setOnClickListener(this);
		// The send button starts hidden; TextWatcher_Enum shows it and hides "more" while the box
		// has text.
		yst_btn_send.setVisibility(View.GONE);
		yst_btn_send2 = findViewById(getId("yst_btn_send2"));
		yst_btn_send2.setOnClickListener(this);
		yst_chatnew_btn_more = findViewById(getId("yst_chatnew_btn_more"));
		yst_chatnew_btn_more.setOnClickListener(this);
		yst_chatnew_btn_more.setVisibility(View.VISIBLE);
		yk_iv_imgbq = (ImageView)findViewById(getId("yk_iv_imgbq"));
		yk_btn_imgbq = findViewById(getId("yk_btn_imgbq"));
		yk_btn_imgbq.setOnClickListener(this);
		yst_ed_msg = (EditText)findViewById(getId("yst_ed_msg"));
		yst_ed_msg.setOnClickListener(this);
		yst_ed_msg.setOnTouchListener(this);
		
		yst_ed_msg2 = (EditText)findViewById(getId("yst_ed_msg2"));
		yst_ed_msg2.setOnClickListener(this);
		yst_ed_msg2.setOnTouchListener(this);
		
		
		
		
		yst_layout_imgpho_all = findViewById(this.getId("yst_layout_imgpho_all"));//照片选择容器
		View yst_layout_img = findViewById(getId("yst_layout_img")) ;//相册
		yst_layout_img.setOnClickListener(this);
		View yst_layout_pho = findViewById(getId("yst_layout_pho")) ;//相机
		yst_layout_pho.setOnClickListener(this);
		//地理位置
		View yst_layout_pos = findViewById(this.getId("yst_layout_pos"));
		yst_layout_pos.setOnClickListener(this);
		//视频
		View yst_layout_video = findViewById(this.getId("yst_layout_sound")) ;
		yst_layout_video.setOnClickListener(this);

		yst_layout_audio = findViewById(this.getId("yst_layout_audio"));
		yk_btn_more_audio = findViewById(this.getId("yk_btn_more_audio"));
		yk_btn_more_audio.setOnClickListener(this);
		View yk_btn_key_audio = findViewById(this.getId("yk_btn_key_audio")); 
		yk_btn_key_audio.setOnClickListener(this);
		// Records and uploads voice clips, reporting through sendMsgForAudioSoundCallback.
		soundPlay = new AudioSoundChat(this, sendMsgForAudioSoundCallback());
		
		
		
		
		/* FAQ */
		yst_page_faq = findViewById(this.getId("yst_page_faq"));
		txt_faq_content_1 = (TextView)findViewById(getId("txt_faq_content_1")); 
		txt_faq_content_2 = (TextView)findViewById(getId("txt_faq_content_2")); 
		txt_faq_content_3 = (TextView)findViewById(getId("txt_faq_content_3")); 
		line_faq_content_1 = findViewById(getId("line_faq_content_1")); 
		line_faq_content_2 = findViewById(getId("line_faq_content_2")); 
		line_faq_content_3 = findViewById(getId("line_faq_content_3")); 
		txt_faq_content_1.setOnClickListener(this);
		txt_faq_content_2.setOnClickListener(this);
		txt_faq_content_3.setOnClickListener(this);
		
		// The FAQ panel starts hidden; initFaqData downloads FAQ data when the local title table
		// is empty.
		hideFaq();
		initFaqData();
		
		//表情
		yst_layout_foot_emoj = findViewById(this.getId("yst_layout_foot_emoj")); 
		
		// Applies the current mode to the input bars; passing 1 instead would force human layout.
		setConvertStatus(0);	//转接的时候，重新加载界面显示
		
		/*机器人评价 Robot*/
		yst_chat_container_pjview = findViewById(this.getId("yst_chat_container_robot_pjview"));
		View yst_robot_pj_end = findViewById(this.getId("yst_robot_pj_end"));
		View yst_robot_pj_cancel = findViewById(this.getId("yst_robot_pj_cancel"));
		View yst_robot_pj_yes = findViewById(this.getId("yst_robot_pj_yes"));
		View yst_robot_pj_no = findViewById(this.getId("yst_robot_pj_no"));
		
		yst_robot_pj_end.setOnClickListener(this);
		yst_robot_pj_cancel.setOnClickListener(this);
		yst_robot_pj_yes.setOnClickListener(this);
		yst_robot_pj_no.setOnClickListener(this);
		
		
		
		/*登陆信息*/
		
		yst_chat_container_login = findViewById(this.getId("yst_chat_container_login"));
		View yst_btn_login = findViewById(this.getId("yst_btn_login"));
		View yst_login_close = findViewById(this.getId("yst_login_close"));
		yst_login_close.setOnClickListener(this);
		yst_btn_login.setOnClickListener(this);
		// The login panel is shown only when m_is_login is "2".
		if("2".equals(ServiceUsersDao.m_is_login)){
			yst_chat_container_login.setVisibility(View.VISIBLE);
			yst_chat_container_login.setClickable(true);
			yst_chat_container_login.setOnClickListener(this);
		}else{
			yst_chat_container_login.setVisibility(View.GONE);
		}
		/*评价信息*/
		yst_chat_container_endsession = findViewById(this.getId("yst_chat_container_endsession"));
		yst_chat_container_endsession.setVisibility(View.GONE);
		View yst_endsession_end = findViewById(this.getId("yst_endsession_end"));
		View yst_endsession_return = findViewById(this.getId("yst_endsession_return"));
		yst_endsession_check = findViewById(this.getId("yst_endsession_check"));
		yst_endsession_check.setOnClickListener(this);
		yst_endsession_end.setOnClickListener(this);
		yst_endsession_return.setOnClickListener(this);
		
		
		/*评分信息*/
		yst_chat_container_pfview = findViewById(this.getId("yst_chat_container_pfview"));
		yst_chat_container_pfview.setVisibility(View.GONE);
		View yst_pf_1 = findViewById(this.getId("yst_pf_1"));
		View yst_pf_2 = findViewById(this.getId("yst_pf_2"));
		View yst_pf_3 = findViewById(this.getId("yst_pf_3"));
		View yst_pf_4 = findViewById(this.getId("yst_pf_4"));
		View yst_pf_5 = findViewById(this.getId("yst_pf_5"));
		yst_pf_1.setOnClickListener(this);
		yst_pf_2.setOnClickListener(this);
		yst_pf_3.setOnClickListener(this);
		yst_pf_4.setOnClickListener(this);
		yst_pf_5.setOnClickListener(this);
	
		//点击外面屏幕同样消失
		yst_chat_container_endsession.setOnTouchListener(touchListener);
		yst_chat_container_pfview.setOnTouchListener(touchListener);
		yst_chat_container_pjview.setOnTouchListener(touchListener);
		//相关问题部分
		yst_chat_container_correlation = findViewById(this.getId("yst_chat_container_correlation"));
		yst_lv_correlation = (ListView)findViewById(this.getId("yst_lv_correlation"));
	
		yst_ed_msg.setOnKeyListener(onKeyListener);
	}
	View.OnTouchListener touchListener = new View.OnTouchListener() {
	
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// The end-session and rating overlays consume the touch; the robot rating and
			// related-question overlays return false so the touch passes on.
			if(v.getId()==ActivityChat.this.getId("yst_chat_container_endsession")){
				yst_chat_container_endsession.setVisibility(View.GONE);
				return true;
			}
			else if(v.getId()==ActivityChat.this.getId("yst_chat_container_pfview")){
				yst_chat_container_pfview.setVisibility(View.GONE);
				return true;
			}
			else if(v.getId()==ActivityChat.this.getId("yst_chat_container_robot_pjview")){
				yst_chat_container_pjview.setVisibility(View.GONE);
			}else if(v.getId()==ActivityChat.this.getId("yst_chat_container_correlation")){
				yst_chat_container_correlation.setVisibility(View.GONE);
			}
			return false;
		}
	};

	/**
	 * Returns true only when it actually shows the end-session panel, which needs a statistics
	 * record id and a hidden rating panel. If the rating panel is open it is closed instead, and
	 * false lets the back button finish directly.
	 */
	private boolean showEndSession() {
		if(yst_chat_container_endsession.getVisibility()==View.VISIBLE)
			return false;
		
		if(isNotEmpty(m_chat_id)&&yst_chat_container_pfview.getVisibility()!=View.VISIBLE){
			yst_chat_container_endsession.setVisibility(View.VISIBLE);
			yst_chat_container_endsession.setClickable(true);
			yst_chat_container_endsession.setOnClickListener(this);
			return true;
		}else{
			if(yst_chat_container_pfview.getVisibility()==View.VISIBLE)
				yst_chat_container_pfview.setVisibility(View.GONE);
			return false;
		}
	}
	/**
	 * Robot variant: the same panel is shown only when mList has more than one row, beyond the
	 * greeting, and the robot rating panel is hidden.
	 */
	private boolean showRobotSession() {
		if(yst_chat_container_endsession.getVisibility()==View.VISIBLE)
			return false;
		if(mList.size()>1&&yst_chat_container_pjview.getVisibility()!=View.VISIBLE){
			yst_chat_container_endsession.setVisibility(View.VISIBLE);
			yst_chat_container_endsession.setClickable(true);
			yst_chat_container_endsession.setOnClickListener(this);
			return true;
		}else{
			if(yst_chat_container_pjview.getVisibility()==View.VISIBLE)
				yst_chat_container_pjview.setVisibility(View.GONE);
			return false;
		}
	}
	
	/**
	 * Opens the robot rating panel in place of the end-session panel.
	 */
	private void showPJView() {
		if(isShowKeyBoard()){
			hideKeyBoard();
		}
		yst_chat_container_endsession.setVisibility(View.GONE);
		yst_chat_container_pjview.setVisibility(View.VISIBLE);
		yst_chat_container_pjview.setClickable(true);
		yst_chat_container_pjview.setOnClickListener(this);
	}
	/**
	 * end_mode is reset to 2 because a rating the user starts counts as a customer-ended session.
	 */
	public void showPFView() {
		end_mode = 2;
		if(isShowKeyBoard()){
			hideKeyBoard();
		}
		yst_chat_container_endsession.setVisibility(View.GONE);
		yst_chat_container_pfview.setVisibility(View.VISIBLE);
		yst_chat_container_pfview.setClickable(true);
		yst_chat_container_pfview.setOnClickListener(this);
	}
	/**
	 * Stores the chosen level and closes the session with it as the rating.
	 */
	private void submitPF(int m_pf_level) {
		this.m_pf_level = m_pf_level;
		updateOnEnd(m_pf_level+"");
		
	}
	/**
	 * 
	 * 提交评分
	 * 
	 */
	private void submitPF() {
		updateOnEnd(m_pf_level+"");
	}
	
	/**
	 * 隐藏登陆界面
	 * 
	 */
	private void hideLogin() {
		yst_chat_container_login.setVisibility(View.GONE);
	}
	
	
	
	/**
	 * 提交登陆信息
	 * 
	 */
	private void doLogin() {
		// Two-step login: Chat_KCXPLoginDao checks account and password, then its returned fields
		// are copied into Chat_ZPFLoginDao and posted by doLogin(dao). The progress dialog stays
		// up until the second step answers or the first fails.
		EditText userEdit = (EditText)findViewById(this.getId("yst_login_user"));
		EditText pwdEdit = (EditText)findViewById(this.getId("yst_login_pwd"));
		String user = userEdit.getText().toString();
		String pwd = pwdEdit.getText().toString();
		if(isEmpty(user)){
			showMsg("请输入资金账号");
			return;
		}else if(isEmpty(pwd)){
			showMsg("请输入密码");
			return;
		}
		
		
		
		showDailog("请稍后");
		
		//第一次，登陆
		final Chat_KCXPLoginDao kcxpLoginDao = new Chat_KCXPLoginDao(this);
		final Context self = this;
		kcxpLoginDao.postData(user, pwd,  new IDaoCallback() {
			
			@Override
			public void exec(boolean isOK, Object result) {
				if(!isOK){
					hideDailog();
					showMsg("登陆失败!");
					return;
				}
				
				Chat_ZPFLoginDao dao = new Chat_ZPFLoginDao(self);
				dao.guestid = kcxpLoginDao.guestid;
				dao.custid = kcxpLoginDao.custid;
				dao.custprop = kcxpLoginDao.custprop;
				dao.market = kcxpLoginDao.market;
				dao.secuid = kcxpLoginDao.secuid;
				dao.name = kcxpLoginDao.name;
				dao.fundid = kcxpLoginDao.fundid;
				dao.custname = kcxpLoginDao.custname;
				dao.orgid = kcxpLoginDao.orgid;
				dao.singleflag = kcxpLoginDao.singleflag;
				dao.checkpwdflag = kcxpLoginDao.checkpwdflag;
				dao.lastlogindate = kcxpLoginDao.lastlogindate;
				dao.lastlogintime = kcxpLoginDao.lastlogintime;
				dao.lastloginip = kcxpLoginDao.lastloginip;
				dao.lastloginmac = kcxpLoginDao.lastloginmac;
				
				//进入真实登陆
				
				doLogin(dao);
			}
		});
		
		
	}
	/**
	 * 真实登陆
	 */
	protected void doLogin(Chat_ZPFLoginDao dao) {
		// Hides the progress dialog either way and closes the login panel only on success.
		dao.postData(new IDaoCallback() {
			@Override
			public void exec(boolean isOK, Object result) {
				hideDailog();
				if(!isOK){
					showMsg("登陆失败!");
				}else{
					yst_chat_container_login.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Human layout (first send bar, settings shown, transfer hidden) applies when status is 1 or
	 * robot mode is off, and clears mRobotModel. Otherwise the robot bar is used, with the
	 * transfer button unless ONLYROBOT.
	 */
	private void setConvertStatus(int status) {
		View yst_btn_setting = findViewById(getId("yst_btn_setting"));
		View yst_iv_setting = findViewById(getId("yst_iv_setting"));
		yst_btn_convert_user = (TextView) findViewById(getId("yst_btn_convert_user"));
		View yst_layout_send1 = findViewById(getId("yst_layout_send1"));
		View yst_layout_send2 = findViewById(getId("yst_layout_send2"));
		if(status==1||!mRobotModel){
			mRobotModel = false;
			yst_layout_send2.setVisibility(View.GONE);
			yst_layout_send1.setVisibility(View.VISIBLE);
			yst_btn_convert_user.setVisibility(View.GONE);
			
			yst_btn_setting.setVisibility(View.VISIBLE);
			yst_iv_setting.setVisibility(View.VISIBLE);
			
		}else{
			yst_layout_send1.setVisibility(View.GONE);
			yst_layout_send2.setVisibility(View.VISIBLE);
			if(Chat_GetScheduleModeDao.ONLYROBOT.equals(Chat_GetScheduleModeDao.showFirst))
				yst_btn_convert_user.setVisibility(View.GONE);
			else
				yst_btn_convert_user.setVisibility(View.VISIBLE);
			yst_btn_setting.setVisibility(View.GONE);
			yst_iv_setting.setVisibility(View.GONE);
		}
		// ONLYROBOT with "q" overrides both layouts: the robot send button stops taking clicks,
		// the transfer button reads "留言" and the title shows the queue position.
		if(Chat_GetScheduleModeDao.ONLYROBOT.equals(Chat_GetScheduleModeDao.showFirst)&&"q".equals(Chat_GetScheduleModeDao.m_o_c_type)){
			yst_btn_send2.setClickable(false);
			yst_btn_convert_user.setVisibility(View.VISIBLE);
			yst_btn_convert_user.setText("留言");
			yst_comm_title.setTextSize(14);
			setCustTitle("排队中，您在队伍中的第"+ServiceUsersDao.m_queue_count+"位");
		}
	}

	/**
	 * Looks the title view up again on each call, which also refreshes the yst_comm_title field
	 * that other code uses to change the text size.
	 */
	private void setCustTitle(String title) {
		yst_comm_title = (TextView) findViewById(getId("yst_comm_title"));
		if(yst_comm_title!=null)
			yst_comm_title.setText(title);
		else
			showMsg("yst_comm_title资源丢失!");
	}
	/**
	 * Sets up pull-to-refresh for older pages, loads the first page, and wires taps on related
	 * questions.
	 */
	private void initListView() {
		
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(getId("swipeLayout"));
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_green_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            	// After an empty page has been seen, further pulls just stop the spinner.
            	if(isEndRefresh){
            		swipeRefreshLayout.setRefreshing(false);
    			}else{
    				addNewData();
    			}
            }
        });
		
		
		
		mListView = (ListView) findViewById(getId("yst_listView"));
		// The first page is read with mPageIndex 1, which is then advanced so addNewData continues
		// at page 2.
		mList = dao_chat.getData(mToChatUserNo,getToUID(mSubject), mPageIndex++);//读几条记录
		for(Iterator<ChatMsgBean> it = mList.iterator(); it.hasNext();){
			// Rows whose text contains the endSession JSON at a position after index 0 are
			// dropped; a text that begins with it gives index 0 and stays.
			if(it.next().message.indexOf("{\"type\":\"endSession\"")>0){
				it.remove();
			}
		}
		// The footer is added before setAdapter, which ListView requires on older platform
		// versions.
		mListView.addFooterView(yst_view_queue);
		mChatAdapter = new ChatAdapter(this,mList,callback_ada,mToChatUserImg,mRobotImg);
		mListView.setAdapter(mChatAdapter);
	
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	          @Override
	          public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
	        	  System.out.println(">>>>>setOnItemClickListener/pos="+pos+",arg3="+arg3);
	          }
	          });
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	           @Override
	           public boolean onItemLongClick(AdapterView<?> arg0, final View view, final int pos, final long arg3) {
	        	   System.out.println(">>>>>setOnItemLongClickListener/pos="+pos+",arg3="+arg3);
	        	   
	        	   return false;
	           }
		});
		
		// Tapping a related question sends that question's original text as a new message.
		yst_lv_correlation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
				  yst_chat_container_correlation.setVisibility(View.GONE);
				  sendMsg(System.currentTimeMillis()+"", mRobotCorrelationDao.mData.get(pos).getOrignal(),true);
			  }
		});
		
		
		// The context menu handlers only look the item up and do nothing with it.
		registerForContextMenu(mListView);
			gotoBottom();
	}
	
	/**
	 * Reads the next page on a worker thread, pauses a second so the spinner is visible, then a
	 * main-thread handler prepends the rows. An empty page sets isEndRefresh so later pulls stop.
	 * Prepending 10 rows puts them at 0–9 and selects 9, keeping the previously top row in place.
	 */
	protected void addNewData() {
		final Handler refreshHandler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					if(mList_new.size()==0){
						isEndRefresh = true;
						swipeRefreshLayout.setRefreshing(false);
					}else{
						// Transcript mode is disabled so the prepend does not jump the list to the
						// bottom.
						mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
						mList.addAll(0, mList_new);
						mChatAdapter.notifyDataSetChanged();
						int end = mList_new.size();
						if (end > 1) {
							mListView.setSelection(end - 1);
						}
					}
		
				} finally {
					swipeRefreshLayout.setRefreshing(false);
				}
			}
		};
		
		new Thread() {
			@Override
			public void run() {
				mList_new = dao_chat.getData(mToChatUserNo,getToUID(mSubject), mPageIndex++);//读几条记录
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				refreshHandler.sendEmptyMessage(0);
			}
		}.start();
	}
	
	
	// internal vars
    private List<ChatMsgBean> mList_new;
    /**
     * Set once an empty page comes back and not reset during this screen's life.
     */
    private boolean isEndRefresh = false;
	
	/**
	 * Row actions from ChatAdapter; robot-only ones are ignored in human mode.
	 */
	ChatAdapter.ICallback_chat callback_ada = new ChatAdapter.ICallback_chat() {
		@Override
		public void onSendFileMsg(ChatAdapter.AdaWrap ada, View view, ChatMsgBean bean, int pos) {
			reSendFileMsg(view, bean, pos );
		}

		@Override
		public void showSettingInfo(ChatMsgBean bean) {
			showUserInfo(bean);
		}

		@Override
		public void reSend(String msgId_old,String msg,ChatMsgBean bean) {
			reSendFileMsg(bean);
		}

		@Override
		public void addNewRecMsg(final String msg,final String keyword){
			if(mRobotModel){
				saveMyRecMsg(msg,keyword,true);
			}
		}

		@Override
		public void sendMsg(final String msg) {
			if(mRobotModel){
				sendMsgByRobot(System.currentTimeMillis()+"", msg,true);
			}
		}
		
	};
	
	
	
	

	/**
	 * 重发文件
	 * 
	 * @param view
	 * @param bean
	 * @param pos
	 */
	protected void reSendFileMsg(View view, ChatMsgBean bean, int pos) {
		// Both send buttons lead to the same resend; any other view is ignored.
		if(view.getId()==getId("yst_btn_send")){
			reSendFileMsg(bean);
		}else if(view.getId()==getId("yst_btn_send2")){
			reSendFileMsg(bean);
		}
		
	}
	/**
	 * NET_ERR hides every panel; SEND_STATUS shows only the text bar; IMG_PHO_STATUS and EMOJI add
	 * the picker or emoji panel. AUDIO toggles: with the audio panel hidden only it is shown, and
	 * with it visible the keyboard, picker and emoji panels come back. The FAQ panel is hidden in
	 * every case.
	 */
	private void setStatus(BarStatus s) {
		mStatus = s;

		if(s==BarStatus.NET_ERR){
			hideKeyBoard();
			yst_layout_send.setVisibility(View.GONE);
			yst_layout_imgpho_all.setVisibility(View.GONE);
			yst_layout_audio.setVisibility(View.GONE);
			yst_layout_foot_emoj.setVisibility(View.GONE);
		}
		else if(s==BarStatus.SEND_STATUS){
			yst_layout_send.setVisibility(View.VISIBLE);
			yst_layout_imgpho_all.setVisibility(View.GONE);
			yst_layout_audio.setVisibility(View.GONE);
			yst_layout_foot_emoj.setVisibility(View.GONE);
			gotoBottom();
		}else if(s==BarStatus.IMG_PHO_STATUS){
			hideKeyBoard();
			yst_layout_send.setVisibility(View.VISIBLE);
			yst_layout_imgpho_all.setVisibility(View.VISIBLE);
			yst_layout_audio.setVisibility(View.GONE);
			yst_layout_foot_emoj.setVisibility(View.GONE);
			gotoBottom();
		}else if(s==BarStatus.EMOJI){
			hideKeyBoard();
			yst_layout_send.setVisibility(View.VISIBLE);
			yst_layout_imgpho_all.setVisibility(View.GONE);
			yst_layout_audio.setVisibility(View.GONE);
			yst_layout_foot_emoj.setVisibility(View.VISIBLE);
			gotoBottom();
		}else if(yst_layout_audio.getVisibility()==View.VISIBLE){
			showKeyBoard();
			yst_layout_send.setVisibility(View.VISIBLE);
			yst_layout_imgpho_all.setVisibility(View.VISIBLE);
			yst_layout_audio.setVisibility(View.GONE);
			yst_layout_foot_emoj.setVisibility(View.VISIBLE);
			gotoBottom();
		}else{
			hideKeyBoard();
			yst_layout_send.setVisibility(View.GONE);
			yst_layout_imgpho_all.setVisibility(View.GONE);
			yst_layout_audio.setVisibility(View.VISIBLE);
			yst_layout_foot_emoj.setVisibility(View.GONE);
			gotoBottom();
		}
		hideFaq();
	}
	
	
	/**
	 * 拦截返回键，处理用户自己的对话框
	 */
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the innermost layer first: picker, emoji, robot session prompt, rating,
		// end-session, robot rating. It is then blocked during uploads. Human mode with messages
		// offers the end-session prompt, otherwise closes statistics with "0" and finishes; robot
		// mode prompts when mList has more than one row. super is not called for back, so the
		// default back handling is skipped.
		debug("  keyCode="+keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			debug("  form/back!");
			if(yst_layout_imgpho_all.getVisibility()==View.VISIBLE){
				yst_layout_imgpho_all.setVisibility(View.GONE);
				return false;
			}else if(yst_layout_foot_emoj.getVisibility()==View.VISIBLE){
				yst_layout_foot_emoj.setVisibility(View.GONE);
				return false;
			}else if(mRobotModel &&mList.size()>1 ){
				showRobotSession();
				return false;
			}else if(yst_chat_container_pfview.getVisibility()==View.VISIBLE){
				yst_chat_container_pfview.setVisibility(View.GONE);
				return false;
			}else if(yst_chat_container_endsession.getVisibility()==View.VISIBLE){
				yst_chat_container_endsession.setVisibility(View.GONE);
				return false;
			}else if(yst_chat_container_pjview.getVisibility()==View.VISIBLE){
				yst_chat_container_pjview.setVisibility(View.GONE);
				return false;
			}
			if(mIsUploadFile){
				return false;
			}
			if(!mRobotModel){
				//评分
				if(mMsgCnt>0){
					showEndSession();
				}
				else {
					updateOnEnd("0");
					finish();
				}
			}else{
				if(mRobotModel){
					if(mList.size()>1){
						showRobotSession();
					}else{
						finish();
					}
				}
				
			}
			return false;
		} 
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(v.getId()==getId("yst_ed_msg")|| v.getId() == getId("yst_ed_msg2")){
			if(isShowKeyBoard()){
				setStatus(BarStatus.SEND_STATUS);
			}else if(mStatus == BarStatus.IMG_PHO_STATUS|| mStatus == BarStatus.EMOJI|| mStatus == BarStatus.AUDIO){
				setStatus(BarStatus.SEND_STATUS);
			}
			yst_chat_container_correlation.setVisibility(View.GONE);
		}
		return false;
	}
	/**
	 * Loads agents; when none are listed, none is online, or loading fails, the leave-a-message
	 * screen opens. Otherwise, after a 2 s loading dialog, a random online agent becomes the peer,
	 * a CHAT_CUSTOMER notice is added, robot mode is cleared and initCreate(false) rebuilds the
	 * screen.
	 */
	public void showChatByService(Context context, GoodsUtils.ChatActivityListener chatActivityListener){
		final Context mContext = context;
		
	    //获取当前在线客服,根据status,如果有在线客服，则获取客服列表，并随机出一个客服，开始在线聊天，如果获取不到客服或者都不在线
	    //则转到联系我们页面
		final ServiceUsersDao dao_servers = new ServiceUsersDao(mContext);
		dao_servers.loadData(new IDaoCallback() {
			@Override
			public void exec(boolean isOK, Object result) {
				if(isOK){
					//data
					chatUserList.addAll(dao_servers.getData(0));
					// chatUserList is appended to and not cleared, so it also keeps entries from
					// earlier loads and from invite.
					if (chatUserList.size() == 0) {// 未获取到客服信息
						ToastUtils.show(mContext, mContext.getResources().getString(ResUtils.getStringId(mContext, "yst_noonlineusers")));
						mContext.startActivity(new Intent(mContext,ActivityAddWorks.class));
					} else if(!existsOnlineUsers(chatUserList)){ 
						mContext.startActivity(new Intent(mContext,ActivityAddWorks.class));
					}else {
						showLoading(mContext, "", 1);//loading
						final List<ServiceUserBean> swap = new ArrayList<ServiceUserBean>();
						for (int i = 0; i < chatUserList.size(); i++) {
							if ("1".equals(chatUserList.get(i).online)) {
								swap.add(chatUserList.get(i));
							}
						}
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								hideLoading();
								int ra = 0;
								// nextInt is only used with more than one candidate; with 3 online
								// agents the index is 0, 1 or 2, and with one it stays 0.
								Random r = new Random();
								if (swap.size() > 1) {
									ra = r.nextInt(swap.size());
								}
								mToChatUserNo = swap.get(ra).openfireId;
								mToChatUserName = swap.get(ra).name;
								mToChatUserImg = swap.get(ra).userPhoto;
								mToChatUserTell = swap.get(ra).tell;
								ChatMsgBean bean = new ChatMsgBean();
								bean._id = CHAT_CUSTOMER;
								bean.recUser = mToChatUserName;
								mList.add(bean);;
								mRobotModel = false;
								initCreate(false); 
								yst_btn_convert_user.setClickable(true);
							}
						}, 2000);
					}
				}else{
					mContext.startActivity(new Intent(mContext,ActivityAddWorks.class));
				}
			}
		});
	}
	
	/**
	 * True at the first entry whose online is "1"; an empty list gives false.
	 */
	protected static boolean existsOnlineUsers(List<ServiceUserBean> data) {
		for(ServiceUserBean bean:data){
			if("1".equals(bean.online))
				return true;
		}
		return false;
	}
	
	/**
	 * Shared by all instances. showLoading reuses an existing dialog and only changes its message;
	 * hideLoading cancels it and drops the reference so the next show builds a new one with the
	 * caller's context.
	 */
	private static RoundProgressDialog mRoundProgressDialog;
	private static List<String> mHelloListCache = new ArrayList<String>();
	private List<ServiceUserBean> chatUserList = new ArrayList<ServiceUserBean>();
	public static void showLoading(Context context, String info, int index) {
		if (mRoundProgressDialog == null) {
			mRoundProgressDialog = RoundProgressDialog.getInstance(context, info, false, null, index);
		} else {
			mRoundProgressDialog.setMessage(info);
		}
		if (mRoundProgressDialog.isShowing() == false) {
			mRoundProgressDialog.show();
		}
	}

	public static void hideLoading() {
		if (mRoundProgressDialog != null && mRoundProgressDialog.isShowing()) {
			mRoundProgressDialog.cancel();
			mRoundProgressDialog = null;
		}
	}
	
	
	//发送结束会话
	private void sendEndSessionMsg(int mode,String evaluate) {
		// A rating of "0" means none, so the evaluate key is left out. The message is sent without
		// a row or database record.
		if(!evaluate.equals("0"))
			sendMsgTxt(System.currentTimeMillis()+"", 
					"{\"type\":\"endSession\",\"fromWhere\":\"appa\",\"end_mode\":\""+mode+"\",\"evaluate\":\""+evaluate+"\"}",
					false);
		else {
			sendMsgTxt(System.currentTimeMillis()+"", 
					"{\"type\":\"endSession\",\"fromWhere\":\"appa\",\"end_mode\":\""+mode+"\"}",
					false);
			Lg.error("endsession:{\"type\":\"endSession\",\"fromWhere\":\"appa\",\"end_mode\":\""+mode+"\"}");
		
		}
	}
	/**
	 * Whole minutes since the last receipt by integer division, e.g. 299,000 ms gives 4; 0 when no
	 * receipt yet.
	 */
	private long getLastTime() {
		if(lastMsgTime!=0){
			return (System.currentTimeMillis()-lastMsgTime)/1000/60;
		}
		return 0;
	}
	
	@Override
	public void onClick(View v) {
		// FAQ entries are matched first so their taps do nothing here.
		if(v.getId()==getId("txt_faq_content_1")
				||v.getId()==getId("txt_faq_content_2")
				||v.getId()==getId("txt_faq_content_3")
				){
		}else if(v.getId()==getId("yst_txt_msg")){
			
			// The footer's text decides its action: "留言" opens the message form, any other text
			// opens the rating panel.
			if("留言".equals(yst_txt_msg.getText().toString()))
			{
				startActivity(new Intent(ActivityChat.this,ActivityAddWorks.class));
			}
			else {
				showPFView();
			}
		}else if(v.getId()==getId("yst_btn_convert_user")){//YST_convert_User
			if(!NetUtils.getInstance(this).isNetworkConnected()){
				ToastUtils.show(this, "无网络连接");
				return;
			}
			try {
				// With m_o_c_type "q" the first tap turns the button into "留言", shows the queue
				// position and starts polling; later taps open the form.
				if("q".equals(Chat_GetScheduleModeDao.m_o_c_type)){
					if(yst_btn_convert_user.getText().toString().equals("留言"))
					{
						startActivity(new Intent(ActivityChat.this,ActivityAddWorks.class));
					}
					else {
						yst_btn_convert_user.setText("留言");
						yst_comm_title.setTextSize(14);
						dao_servers.loadData(new IDaoCallback() {
							@Override
							public void exec(boolean isOK, Object result) {
								if(isOK){
									setCustTitle("排队中，您在队伍中的第"+ServiceUsersDao.m_queue_count+"位");
									//添加到队列，开启查询
									try {
										timer = new Timer(true);   
									    timer.schedule(task, 5000, 5000);
									}catch (Exception e) {
										
									}
								}
							}
						});
					}
				}else{
					if(yst_btn_convert_user.getText().toString().equals("留言"))
					{
						yst_btn_convert_user.setClickable(false);
						startActivity(new Intent(ActivityChat.this,ActivityAddWorks.class));
					}
					else {
						// Ends and logs the robot session, then clears the schedule statics so the
						// next initCreate takes its last branch; this branch only runs when
						// m_o_c_type is not "q", so that gives human mode.
						mRobotSessionDao.robotSaveMsg("结束会话",Const.sta_userNo,"robot","1");
						mRobotSessionDao.robotEnd("2");
						Chat_GetScheduleModeDao.m_o_r_first = "-1";
						Chat_GetScheduleModeDao.m_o_r_mode = "-1";
						Chat_GetScheduleModeDao.m_is_login = "-1";
						Chat_GetScheduleModeDao.showFirst = "";
						showChatByService(ActivityChat.this, null);
						yst_btn_convert_user.setClickable(false);
					}
				}
			}catch (Exception e) {
			}
		}else if(v.getId()==getId("yst_btn_login")){
			doLogin();
		}else if(v.getId()==getId("yst_login_close")){
			hideLogin();
		}else if(v.getId()==getId("yst_endsession_check")){
			if(!mRobotModel){
				showPFView();//人工评分
			}else{
				showPJView();//机器人评价
			}
		}else if(v.getId()==getId("yst_endsession_end")){
			if(!mRobotModel){
				// After an idle timeout (3) lastHandler has already posted the statistics, so they
				// are not sent twice.
				if(end_mode!=3){
					updateOnEnd("0");
				}
			}else{
				mRobotSessionDao.robotEnd("2");
			}
			finish();
			
		}else if(v.getId()==getId("yst_endsession_return")){
			yst_chat_container_endsession.setVisibility(View.GONE);
		}else if(v.getId()==getId("yst_btn_pf_submit")){
			submitPF();
		}else if(v.getId()==getId("yst_pf_1")){
			submitPF(1);
		}else if(v.getId()==getId("yst_pf_2")){
			submitPF(2);
		}else if(v.getId()==getId("yst_pf_3")){
			submitPF(3);
		}else if(v.getId()==getId("yst_pf_4")){
			submitPF(4);
		}else if(v.getId()==getId("yst_pf_5")){
			submitPF(5);
		}else if(v.getId()==getId("yst_robot_pj_end")){
			mRobotSessionDao.robotEnd("2");
			finish();
		}else if(v.getId()==getId("yst_robot_pj_cancel")){
			yst_chat_container_pjview.setVisibility(View.GONE);
		}else if(v.getId()==getId("yst_robot_pj_yes")){
			mRobotSessionDao.robotEnd("1");
			finish();
		}else if(v.getId()==getId("yst_robot_pj_no")){
			mRobotSessionDao.robotEnd("0");
			finish();
		}
		else if(v!=null && v.getTag()!=null){//N种表情的任意的一种
			debug(v.getTag().toString());
			String emoji = getChiEmoji(v.getTag().toString());
			emoji = "["+emoji+"]";
			yst_ed_msg.append(emoji);

			yst_ed_msg.setText(FaceImageUtils.getImageFromSDCARD(this, yst_ed_msg.getText().toString()));
			int len = yst_ed_msg.getText().toString().length();
			yst_ed_msg.setSelection(len);//光标移动到最后了
		}else if(v.getId()==getId("yst_btn_back")){
			
			if(isShowKeyBoard()){
				hideKeyBoard();
			}
			if(mIsUploadFile){
				return;
			}
			// In human mode with messages, showEndSession is tried first, and the block below only
			// runs when it shows nothing.
			if(mRobotModel|| mMsgCnt<=0 || !showEndSession()){
				if(mRobotModel){
					if(mList.size()>1){
						showRobotSession();
					}else{
						finish();
					}
				}
				else{
					updateOnEnd("0");
					finish();
				}
			}
		}else if(v.getId()==getId("yst_btn_setting")){
			showUserInfo();
		}else if(v.getId()==getId("yst_btn_tel")){
			click_call();
		}else if(v.getId()==getId("yst_page_error")){
			netchk.connectAgain();
		
		}else if(v.getId()==getId("yk_btn_sound")){
			setStatus(BarStatus.AUDIO);
		}
		else if(v.getId() == getId("yst_btn_send")|| v.getId() == getId("yst_btn_send2")){
			if(!NetUtils.getInstance(this).isNetworkConnected()){
				ToastUtils.show(this, "无网络连接");
				return;
			}
			click_send(v);
		}else if(v.getId()==getId("yst_chatnew_btn_more")){
			//点击后，打开照相机/相册/等图板
			if(mStatus==BarStatus.IMG_PHO_STATUS){
				// The "more" button toggles between the picker and the keyboard.
				setStatus(BarStatus.SEND_STATUS);
				showKeyBoard();
			}else{
				setStatus(BarStatus.IMG_PHO_STATUS);
			}
		}else if(v.getId()==getId("yk_btn_imgbq")){
			//点击后，打开表情版
			if(mStatus==BarStatus.EMOJI){
				setStatus(BarStatus.SEND_STATUS);
				showKeyBoard();
				yk_iv_imgbq.setImageResource(ResUtils.getDrawableId(this, "yst_chatnew_iv_imgbq"));
				yst_ed_msg.setFocusable(true);
				yst_ed_msg.setFocusableInTouchMode(true);
				yst_ed_msg.requestFocus();
			}else{
				yk_iv_imgbq.setImageResource(ResUtils.getDrawableId(this, "yst_chatnew_iv_boardkey"));
				setStatus(BarStatus.EMOJI);
			}
		}else if(v.getId()==getId("yst_ed_msg")){
			if(isShowKeyBoard()){
				setStatus(BarStatus.SEND_STATUS);
			}else if(mStatus == BarStatus.IMG_PHO_STATUS|| mStatus == BarStatus.EMOJI|| mStatus == BarStatus.AUDIO){
				setStatus(BarStatus.SEND_STATUS);
			}
			
		}
		else if(v.getId()==getId("yst_layout_img")){//相册
			click_sel_img(v);
		}
		else if(v.getId()==getId("yst_layout_pho")){//相机
			click_take_pho(v);
		}
		else if(v.getId()==getId("yst_layout_pos")){//位置
			click_send_pos(v);
		}
		else if(v.getId()==getId("yst_layout_sound")){//视频
			click_video();
		}
		else if(v.getId()==getId("yk_btn_more_audio")){//语音->表情版
			setStatus(BarStatus.IMG_PHO_STATUS);
		}
		else if(v.getId()==getId("yk_btn_key_audio")){//语音->键盘
			setStatus(BarStatus.SEND_STATUS);
			showKeyBoard();
		}else if( v.getId() == getId("yst_keyboard_del") 
				|| v.getId() == getId("yst_keyboard_del_01")
				|| v.getId() == getId("yst_keyboard_del_02")
				|| v.getId() == getId("yst_keyboard_del_03")
				|| v.getId() == getId("yst_keyboard_del_04")){//键盘
			doDeleteInput();
		}
	}
	/**
	 * Maps "emoji_N" to its Chinese name for N from 1 to 133; other strings and unknown N come
	 * back unchanged. A non-numeric suffix is logged and becomes 0, so "emoji_x" and "emoji_200"
	 * also come back unchanged.
	 */
	public String getChiEmoji(String emoji){
		if(!emoji.startsWith("emoji_"))
			return emoji;
		int left = "emoji_".length();
		String index = emoji.substring(left);
		int idInt = 0;
		try {
			idInt = Integer.valueOf(index);
		} catch (Exception e) {
			Lg.error(e);
		}
		switch (idInt) {
		case 1: return"哈哈";
		case 2: return"微笑";
		case 3: return"开心";
		case 4: return"嘻嘻";
		case 5: return"眨眼";
		case 6: return"色";
		case 7: return"飞吻";
		case 8: return"亲亲";
		case 9: return"调皮";
		case 10: return"吐舌";
		case 11: return"尴尬";
		case 12: return"嘿嘿";
		case 13: return"思考";
		case 14: return"害羞";
		case 15: return"生气";
		case 16: return"愁";
		case 17: return"纠结";
		case 18: return"伤心";
		case 19: return"笑哭";
		case 20: return"流泪";
		case 21: return"感冒";
		case 22: return"尴尬汗";
		case 23: return"恶寒";
		case 24: return"汗";
		case 25: return"惊";
		case 26: return"惊呆";
		case 27: return"生气了";
		case 28: return"怒";
		case 29: return"抓狂";
		case 30: return"好吃";
		case 31: return"病了";
		case 32: return"XXD";
		case 33: return "恶魔";
		case 34: return "奸笑";
		case 35: return"宝宝";
		case 36: return"女人";
		case 37: return"天使";
		case 38: return"外星人";
		case 39: return"便便";
		case 40: return "星星";
		case 41: return "睡觉";
		case 42: return"嘴唇";
		case 43: return"强";
		case 44: return"弱";
		case 45: return"OK";
		case 46: return"耶";
		case 47: return"拜托";
		case 48: return"鼓掌";
		case 49: return"肌肉";
		case 50: return"跳舞";
		case 51: return"夫妇";
		case 52: return"女士帽";
		case 53: return"高跟鞋";
		case 54: return"长靴";
		case 55: return"衬衫";
		case 56: return"裙子";
		case 57: return"比基尼";
		case 58: return"手提包";
		case 59: return"丝带";
		case 60: return"雨伞";
		case 61: return"口红";
		case 62: return"心";
		case 63: return"心碎";
		case 64: return"戒指";
		case 65: return"钻石";
		case 66: return"脚印";
		case 67: return"猪";
		case 68: return"章鱼";
		case 69: return"鲸鱼";
		case 70: return"樱花";
		case 71: return"郁金香";
		case 72: return"好运";
		case 73: return"玫瑰";
		case 74: return"向日葵";
		case 75: return"叶子";
		case 76: return"棕榈树";
		case 77: return"月亮";
		case 78: return"太阳";
		case 79: return"云";
		case 80: return"闪电";
		case 81: return"下雨";
		case 82: return"龙卷风";
		case 83: return"南瓜";
		case 84: return"幽灵";
		case 85: return"圣诞老人";
		case 86: return"礼物";
		case 87: return"派对";
		case 88: return"气球";
		case 89: return"相机";
		case 90: return"手机";
		case 91: return"铃铛";
		case 92: return"钥匙";
		case 93: return"灯泡";
		case 94: return"洗澡";
		case 95: return"吃药";
		case 96: return"打针";
		case 97: return"钱";
		case 98: return"书本";
		case 99: return"调色板";
		case 100: return"麦克风";
		case 101: return"音乐";
		case 102: return"麻将";
		case 103: return "足球";
		case 104: return "滑雪";
		case 105: return "游泳";
		case 106: return "咖啡";
		case 107: return "奶瓶";
		case 108: return "干杯";
		case 109: return "刀叉";
		case 110: return "汉堡";
		case 111: return "煎蛋";
		case 112: return"生日";
		case 113: return"巧克力";
		case 114: return"棒棒糖";
		case 115: return"苹果";
		case 116: return"西瓜";
		case 117: return"草莓";
		case 118: return"医院";
		case 119: return"爱情旅馆";
		case 120: return "火箭";
		case 121: return "飞机";
		case 122: return "高铁";
		case 123: return "公共汽车";
		case 124: return "汽车";
		case 125: return "警车";
		case 126: return"救护车";
		case 127: return"自行车";
		case 128: return"婴儿";
		case 129: return"十八禁";
		case 130: return"红叉";
		case 131: return"红圈";
		case 132: return "三点钟";
		case 133: return "中国国旗";
		}
		
		return emoji;
	}

	/**
	 * 得到ID
	 * 
	 * @param res
	 * @return
	 */
	private int getId(String res) {
		// Resolves a view id by resource name through ResUtils on each call.
		return ResUtils.getId(getApplicationContext(), res);
	}
	
	/**
	 * 跳转到用户设置信息
	 */
	private void showUserInfo() {
		// No profile exists for the robot, so robot mode does nothing.
		if(mRobotModel)return;	
		Intent sender = new Intent(this,ActivityUserInfo.class);
		sender.putExtra(CONST_NO, mToChatUserNo);
		sender.putExtra("mToMD5UID", mToMD5UID);
		sender.putExtra(CONST_NAME, mToChatUserName);
		sender.putExtra("userPhoto", mToChatUserImg);
		sender.putExtra(CONST_TELL, mToChatUserTell);
		if(mIsServiceUsers){
			sender.putExtra("isServiceUsers", "1");
		}else{
			sender.putExtra("isServiceUsers", "0");
		}
		
		startActivity(sender);
	}
	/**
	 * 跳转到用户设置信息
	 */
	private void showUserInfo(ChatMsgBean bean) {
		// Opens the profile of a row's sender, passing only its id plus the peer MD5.
		if(mRobotModel)return;	
		Intent sender = new Intent(this,ActivityUserInfo.class);
		sender.putExtra("no", bean.sendUser);
		sender.putExtra("mToMD5UID", mToMD5UID);
		if(mIsServiceUsers){
			sender.putExtra("isServiceUsers", "1");
		}else{
			sender.putExtra("isServiceUsers", "0");
		}
		
		startActivity(sender);
	}
	
	
	/**
	 * 点击直接打电话给客服
	 */
	private void click_call() {
		// An empty phone number gives a toast instead of the call dialog.
		if (TextUtils.isEmpty(mToChatUserTell)) {
			ToastUtils.show(ActivityChat.this, "号码不能为空");
		} else {
			startActivity(new Intent(this,CallPhoneDialog.class).putExtra("mobile", mToChatUserTell));
		}
	}

	/**
	 * 删除之前输入的字符
	 */
	private void doDeleteInput() {
		clearLastInput();
	}
	/**
	 * Deletes before the cursor: an emoji token when the text before it ends with "]", otherwise
	 * one character. For "hi[微笑]" with the cursor at 6 the two characters end with "]", the last
	 * "[" is at 2, and deleting 2–6 leaves "hi". A cursor at 0 or 1 clears the whole box.
	 */
	protected void clearLastInput() {
		if (yst_ed_msg.getText().toString().length() == 0)
			return;
		if (yst_ed_msg.getText().toString().length() == 1) {
			yst_ed_msg.setText("");
			return;
		}

		// 删除其他
		int post = yst_ed_msg.getSelectionStart();
		if(post<2){
			yst_ed_msg.setText("");
			return;
		}
		Editable et = yst_ed_msg.getText();
		// The two characters just before the cursor; only whether they end with "]" matters.
		String left2 = yst_ed_msg.getText().toString().substring(post - 2, post);
		String full = yst_ed_msg.getText().toString().substring(0, post);
		int start, end;
		if (isEmoji(left2)) {
			int indexEmoji = full.lastIndexOf("[");
			start = (indexEmoji == -1) ? 0 : indexEmoji;
			end = post;
			et.delete(start, end);
		} else {
			et.delete(post - 1, post);
		}
	}

	/**
	 * A string ending with "]" counts as the tail of an emoji token.
	 */
	private boolean isEmoji(String str) {
		return str.endsWith("]");
	}

	/**
	 * 视频拍摄
	 */
	private void click_video() {
		mImgPho.takeVideo();
	}
	
	
	/**
	 * 图片选择
	 * 
	 * @param v
	 */
	private void click_sel_img(View v) {
		mImgPho.selectImage();
	}

	/**
	 * 拍照发送
	 * 
	 * @param v
	 */
	private void click_take_pho(View v) {
		mImgPho.takePhoto();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode!=RESULT_OK)
			return;
		if(this.mImgPho!=null){
			try {
				this.mImgPho.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				Lg.error(e);
				showMsg("哎呀,相机出现异常了,需要重新启动你的手机才行!");
			}
		}
	}
	
	
	/**
	 * 点击发送位置
	 * 
	 * @param v
	 */
	private void click_send_pos(View v) {
		// Needs the host to have registered a location listener on BaseApi; a dialog stays up
		// until a position is reported and sent.
		if(BaseApi.instance.getListenerLocal()==null){
			showMsg("获取位置失败,请定义好api定位方法[setListenerLocal]。");
			return;
		}
		dailog.showDailogLoading("正在获取您的位置,请稍后...");
		BaseApi.instance.getListenerLocal().onExec(new BaseApi.LocalListener(){
			@Override
			public void onSucess(double lat, double lng, String msg) {
				dailog.hideDailogLoading();
				debug(msg);
				sendPos(lat+"",lng+"");
			}
			@Override
			public void onExec(BaseApi.LocalListener listener) {
			}
		});
		
	}
	
	/**
	 * Coordinates are sent as an ordinary message, e.g. 31.2 and 121.5 become
	 * "{lat:31.2,lng:121.5}".
	 */
	protected void sendPos(final String lat,final String lng) {
		String msg = String.format("{lat:%s,lng:%s}",lat,lng);
		sendMsg(System.currentTimeMillis()+"", msg,true);
	}
	/**
	 * Built at field initialisation; used for the location and login progress dialogs.
	 */
	DialogUtils dailog = new DialogUtils(this);

	/**
	 * 发送消息
	 * 
	 * @param v
	 */
	private void click_send(View v) {
		// Robot mode reads the second input box. Text over 500 characters is refused; otherwise
		// both boxes are cleared after sendMsg.
		String msg = this.yst_ed_msg.getText().toString();
		if(mRobotModel)
			msg = yst_ed_msg2.getText().toString();
		if (isNotEmpty(msg)) {
			if(msg.length()>500){
				ToastUtils.show(this,"字数超过500，请删减后再发");
				return;
			}
			sendMsg(System.currentTimeMillis()+"", msg,true);
			this.yst_ed_msg.setText("");
			this.yst_ed_msg2.setText("");
		} else {
			ToastUtils.show(this, "请输入发送内容");
			return;
		}
	}


	/**
	 * Single routing point for text: human mode needs a peer id and goes to sendMsgTxt, robot mode
	 * to sendMsgByRobot.
	 */
	private void sendMsg(String msgId, String msgText,boolean isAddView) {
		if(!mRobotModel){
			if(isEmpty(mToChatUserNo)){
				showMsg("出现异常错误,发送对象丢失!");
				return;
			}
			sendMsgTxt(msgId,msgText,isAddView);
		}else{
			sendMsgByRobot(msgId, msgText,true);
		}
	}
	/**
	 * 发送消息给机器人
	 * @param msgId 
	 * @param msg 
	 * @param isAddView 
	 */
	private void sendMsgByRobot(final String msgId, final String msg,final boolean isAddView) {
		// Shows the row as sending, logs it to the robot session and asks the robot. The callback
		// stores the message as sent even when the request failed, clears the pending state by id,
		// and, only on success in robot mode, shows the answer with its related questions.
		if(!NetUtils.getInstance(this).isNetworkConnected()){
			ToastUtils.show(this, "无网络连接");
			return;
		}
		if(!mRobotModel){
			return;
		}
		if(isAddView){
			addSendMsg(msgId, mToChatUserNo, msg,1,0,0,1);
		}
		mRobotSessionDao.robotSaveMsg(msg,Const.sta_userNo,"robot","0");
		
		mChat_RobotAskDao.postData(msg, Const.sta_userNo, new IDaoCallback() {
			@Override
			public void exec(boolean isOK, Object result) {
				dao_chat.insertSendMsg(Const.sta_userNo, mToChatUserNo, msg,msgId,true,mSubject);// saveDao
				if(updateBackMsg(msgId)){
					mChatAdapter.notifyDataSetChanged();
				}
				else{
					error("消息id不存在呢:"+msgId);
				}
				if(isOK && mRobotModel){
					saveMyRecMsg(mChat_RobotAskDao.ret_data,mChat_RobotAskDao.relationQuestion,true);
				}
			}
		});
	}
	/**
	 * Shared instance from getIntance; its ret_data and relationQuestion are read in the ask
	 * callback.
	 */
	private final Chat_RobotAskDao mChat_RobotAskDao = Chat_RobotAskDao.getIntance(this);
	
	/**
	 * Shows a locally produced incoming message, such as a greeting, robot answer or timeout
	 * warning; offline or empty text shows nothing. Ids are "autoRec_" or "robot_" plus the
	 * current milliseconds.
	 */
	private void saveMyRecMsg(final String msg, final String relationQuestion, final boolean isAdd) {
		if(!NetUtils.getInstance(this).isNetworkConnected()){
			return;
		}
		if(StringUtils.isEmpty(msg)){
			return;
		}
		String recMsgId = "autoRec_" + System.currentTimeMillis();
		if(mRobotModel){
			recMsgId = "robot_" + System.currentTimeMillis();
			// Answers containing "multiple-list" are logged to the robot session under a fixed
			// label instead of their full text.
			if(msg.contains("multiple-list")){
				mRobotSessionDao.robotSaveMsg("查询结果","robot",Const.sta_userNo,"0");
			}else{
				mRobotSessionDao.robotSaveMsg(msg,"robot",Const.sta_userNo,"0");
			}
		}
		
		// isAdd false shows the row without storing it, as the timeout warning does.
		if(isAdd)
			dao_chat.insertRecMsg(mToChatUserNo, Const.sta_userNo, msg,recMsgId,"","");
		addRecMsg(mToChatUserNo,recMsgId, msg,null,relationQuestion);
		initOnlineStatus("1");
		dao_servers.clearMsgNum(mToChatUserNo);
		ListenerManager.getInstance().notiChg_MsgChg(mToChatUserNo, getToUID(mSubject), "", "0");
	}
	/**
	 * Human send through MsgSend: onBeforeSend adds a sending row, onSucess clears the inputs,
	 * counts and stores the message, and onFailed stores it as failed and replaces the row with a
	 * failed one. The reconnect check is armed after every call.
	 */
	private void sendMsgTxt(String msgId,final String msg,final boolean isAddView){
		// A missing connection is only logged; the send is still attempted.
		if(!YoukeApi.getInstance(this).isConnect()){
			Lg.error("isconnect:连接失败");
		}
		
		msgSend.sendMsg(msgId, msg, mToChatUserNo,mSubject, new BaseApi.SendMessageListener() {
			
			@Override
			public void onSucess(String msgId, String toUser,String msgText) {
				yst_ed_msg.setText("");
				yst_ed_msg2.setText("");
				if (isAddView) {
					mMsgCnt=mMsgCnt+1;
					dao_chat.insertSendMsg(Const.sta_userNo, toUser, msg,msgId,true,mSubject);// saveDao
				}
				
			}
			
			@Override
			public void onFailed(String msgId, String toUser, String msgText, String errMsg) {
				error("发送失败/onFailed>>>"+errMsg);
				
				if (isAddView) {
					dao_chat.insertSendMsg(Const.sta_userNo, mToChatUserNo, msg,msgId,false,mSubject);
					addSendMsg(msgId, toUser, msgText, 0,0,0,0);
				}
					
				
			}
			
			@Override
			public void onBeforeSend(String msgId, String toUser, String msgText) {
				if (isAddView){
					// Audio rows carry their length; an empty or "0" length is shown as 0.
					if(ChatProtocol.isAudioFile(msg)){
						String times = ChatProtocol.getAudioTimes(msg);
						if(times==null||times.length()==0 || "0".equals(times)){
							
							addSendMsg(msgId, toUser, msgText,1,0,0,1);
						}else{
							addSendMsg(msgId, toUser, msgText, 1,0,Integer.valueOf(times),1);
						}
					}else{
						addSendMsg(msgId, toUser, msgText, 1,0,0,1);
					}
				
				}
			}
		},sessionId);
		sendAndWaitBack();//发送+等待反馈 
	}
	/**
	 * Failed image and video rows are uploaded again from the local copy, failed audio again with
	 * its stored length. Everything else, including file rows not marked failed, is resent as text
	 * under the same id.
	 */
	private void reSendFileMsg(ChatMsgBean bean) {
		String msgText = bean.message;
		if(ChatProtocol.isImgFile(msgText)&&bean.sendOK==0){
			
			String path = FileUtils.getLocalFileName(this, ChatProtocol.getImgFile(msgText));
			reSendFile( new File(path),bean);
		}else if(ChatProtocol.isVideoFile(msgText) && bean.sendOK==0){
			String path = FileUtils.getLocalFileName(this, ChatProtocol.getVideoFile(msgText));
			reSendFile( new File(path),bean);
		}else if(ChatProtocol.isAudioFile(msgText) && bean.sendOK==0){
			String path = FileUtils.getLocalFileName(this, ChatProtocol.getAudioFile(msgText));
			reSendAudioFile(new File(path),bean);
		}else{
			//非文件的重发
			reSendFailedMsg(bean.msgId,msgText,bean);
		}
	}
	
	private void reSendFile( File file,ChatMsgBean bean) {
				// The row is marked sending before the upload; the callbacks are keyed to the old
				// id so progress and final state update this row.
				bean.isDoing = 1; //发送过程中
				bean.sendOK = 1; //这个发送成功
				new ImagePhotoChat(this,reSendMsgForImagePhoto( bean.msgId)).uploadFileToServer(file);
				mChatAdapter.notifyDataSetChanged();
	}
	private void reSendAudioFile( File file,ChatMsgBean bean) {
		bean.isDoing = 1; //发送过程中
		bean.sendOK = 1; //这个发送成功
		String times = ChatProtocol.getAudioTimes(bean.message);
		// A missing length becomes 1 second, and a parse error keeps 1.
		if(times==null||times.length()==0)times = "1";
		int sendTime = 1;
		try{
			sendTime = Integer.valueOf(times);
		}catch (Exception e) {
			error(e);
		}
		new AudioSoundChat(this, reSendMsgForAudioSoundCallback(bean.msgId)).sendFileToServer(file.getAbsolutePath(),sendTime);
		mChatAdapter.notifyDataSetChanged();
	}
	/**
	 * 重发消息
	 * 
	 * @param msgId
	 */
	protected void reSendFailedMsg(String msgId, String msgText,ChatMsgBean bean ) {
		//去掉重发的label
		bean.sendOK = 1;
		//重新发送
		bean.isDoing = 1; /* -表示在发送的过程之中 */
		// isAddView false, so no new row or database record; the existing row's flags were already
		// reset above.
		sendMsg(msgId, msgText,false);
		mChatAdapter.notifyDataSetChanged();
	}

	
	/*------发送等待反馈-----------*/
	private Handler getHandler(){
		// Created on first use on the calling thread's looper.
		if(mHandler==null)
			mHandler = new Handler();
		return mHandler;
		
	}
	/**
	 * Set on every send and cleared by updateBackMsg when any receipt matches; the count tracks
	 * how many delayed checks are outstanding.
	 */
	protected boolean mNeedRefresh = false;
	int mRefreshMsgCount = 0;
	//消息是否发送成功的标识
	protected void sendAndWaitBack() {
		// After mMinWaitSecond seconds, a flag still set triggers reConnetServer. The flag is
		// shared by all sends: with A sent at 0 s and B at 3 s, a receipt for B at 4 s also
		// cancels A's reconnect at 8 s.
		mNeedRefresh = true; 
		mRefreshMsgCount++; 
		getHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(mNeedRefresh){
					if(mRefreshMsgCount>0){
						Lg.error("___________________重新连接服务器>>>>>");
						reConnetServer();
					}
				}
				mRefreshMsgCount--; 
				debug("发送标记 mRefreshMsgCount:"+mRefreshMsgCount);
			 
			}
		}, mMinWaitSecond*1000 );
	}
	/**
	 * 重新连接服务器
	 */
	protected void reConnetServer() {
		
		// Offline: rows sending for over 1 s become failed. Already logging in: wait. Logged in:
		// disconnect and log in again, then resend pending text on success or mark sending rows
		// failed on error. Not logged in and not logging in: nothing happens.
		if(!NetUtils.getInstance(this).isNetworkConnected()){
			Lg.error("reConnetServer:"+"本地网络错误!");
			try {
				if(updateOverToFailed(1))
					mChatAdapter.notifyDataSetChanged();
			} catch (ParseException e) {
				error(e);
			}
		}else if(XmppLogin.getInstance(this).isLogining()){
			Lg.info("reConnetServer:"+"正在连接中。。。");
		}else if(XmppLogin.getInstance(this).hasLogin()){
			Lg.info("reConnetServer:"+"断开连接");
			XmppLogin.getInstance(this).disconnect();

				Lg.info("reConnetServer:"+"自动登入中。。。。。。");
				XmppLogin.getInstance(this).autoLoginServer(new BaseApi.LoginListener() {
					@Override
					public void onSucess() {
						debug("___________重新发送正在发送的消息_____________");
						reSendFailedMsg();
						mChatAdapter.notifyDataSetChanged();
					}
					
					@Override
					public void onFailed(int errCode, String errMsg) {
						try {
							if(updateOverToFailed(1))
								mChatAdapter.notifyDataSetChanged();
						} catch (ParseException e) {
							error(e);
						}
					}
					
				});
			
		}
		
	}
	/**
	 * 重发发送中的信息
	 */
	protected void reSendFailedMsg() {
		// Every row still sending or marked failed is sent again directly through XmppSendMsg
		// under its own id, skipping image and audio; no rows are added.
		for(ChatMsgBean bean:mList){
			if(bean.isDoing==1||bean.sendOK==0){
				if(ChatProtocol.isImgFile(bean.message)||ChatProtocol.isAudioFile(bean.message)){
					Lg.info("图片/语音不重发："+bean.message);
				}else{
					debug(">>>>重发："+bean.message+","+bean.msgId);
					XmppSendMsg.getInstance(this).sendMsg(bean.msgId, bean.recUser, bean.message, mSubject, null,sessionId);
				}
			}
		}
	}
	/**
	 * 刷新状态
	 * @param msgId
	 */
	protected boolean updateBackMsg(String msgId) {
		// Marks the first row with this id as delivered in the database and clears its sending
		// flag and the shared refresh flag; sendOK is left unchanged. Returns false when no row
		// matches or the list is null.
		if(mList == null)return false;
		boolean isTrue = false;
		for(ChatMsgBean bean:mList){
			if(!msgId.equals(bean.msgId))continue;
			updateSucessMsgToDb( bean.msgId);
			bean.isDoing = 0;
			mNeedRefresh = false;
			isTrue = true;
			break;
		}
		return isTrue;
	}
	/**
	 * 发送超时状态变成发送失败
	 * @param second 
	 * @throws ParseException 
	 */
	protected boolean updateOverToFailed(int second) throws ParseException {
		// Rows still sending whose modifyDate is earlier than now minus second become failed in
		// memory and the database. With second 1, a row modified at 10:00:05 checked at 10:00:08
		// fails. Dates of 11 characters or fewer are skipped.
		boolean rtn = false;
		for(ChatMsgBean bean:mList){
			//在发送状态
			if(bean.isDoing==1){
				
				String long1 = bean.modifyDate;
				Date overDate = DateUtils.addSecond(new Date(), -1*second);
				String long2 = DateUtils.formatDateTime(overDate);
								
				if(long1!=null&&long1.length()>11){
					long t1 = DateUtils.parseDateTime(long1).getTime();
					long t2 = DateUtils.parseDateTime(long2).getTime();
					if(t1<t2){//超时->变成失败
						bean.sendOK = 0;// 失败
						bean.isDoing = 0;
						bean.doPercent = 0; //
						error(bean.msgId+","+bean.message+"消息没收到回执，强制标记失败!");
						updateFailedToDb( bean.msgId);
						rtn = true;
					}
				}
			}
		}
		return rtn;
	}
	/**
	 * 更新为发送失败
	 * @param msgId 
	 */
	protected void updateFailedToDb(String msgId) {
		dao_chat.updateErrorMsg(msgId);
	}
	/**
	 * 更新成功的
	 */
	protected void updateSucessMsgToDb(String msgId) {
		dao_chat.updateSucessMsgToDb(msgId);
	}
	//正在输入的状态判断
	private void setEditListener(EditText et) {
		// Each box gets its own watcher instance; a null box is skipped.
		if(et!=null)
			et.addTextChangedListener(new TextWatcher_Enum());
	}
	
	/**
	 * 发送正在输入状态
	 * 
	 * @param txt
	 * @throws Exception 
	 */
	public void sendTempTxt(String txt) throws Exception {

		// Human-mode typing indicator, skipped when not logged in or when the text equals the last
		// one sent. The text is JSON-quoted, so "hi" becomes {"type":"inputState","value":"hi"}
		// and embedded quotes stay valid.
		if(mRobotModel)return;
		
		if(!XmppLogin.getInstance(this).hasLogin()){
			return;
		}
		
		if(chat==null){
			chat = new XmppChatListener(this, mToChatUserNo, null);
		}
		
		if(txt.equals(_lastSendTxt))return;

		//{"type":"inputState","value":"5"}
		chat.sendCallbackMsg("{\"type\":\"inputState\",\"value\":"+JSONObject.quote(txt)+"}", System.currentTimeMillis()+"",mSubject);
		
		if(!txt.equals(_lastSendTxt)){
			_lastSendTxt = txt;
		}
		
	}
	
	
	/**
	 * Network loss marks the peer offline; login success does nothing.
	 */
	private NetCheck.INetCallback getNetCallback() {
		return new NetCheck.INetCallback() {
			
			@Override
			public void onNetError() {
				initOnlineStatus("0");
			}
			
			@Override
			public void onLoginSucess() {
				
			}
		};
	}
	
	
	/**
	 * 判断当前消息是否已存在
	 * 
	 * @param msgId
	 * @return
	 */
	private boolean isExistMsg(String msgId) {
		// Linear scan of mList comparing message ids.
		boolean rtn = false;
		// 遍历
		for (int i = 0; i < mList.size(); i++) {
			ChatMsgBean bean = mList.get(i);
			if (bean.msgId.equals(msgId)) {
				rtn = true;
				break;
			}
		}
		return rtn;

	}
	/**
	 * 登陆监听
	 */
	private void regListener() {
		// The previous listener is removed before adding a new one, so rerunning initCreate after
		// choosing an agent does not register twice.
		netchk.regListener();
		YoukeApi.getInstance(this).removeMessageListener(mMessageListener);
		YoukeApi.getInstance(this).addMessageListener(mMessageListener = new BaseApi.MessageListener() {
			
			@Override
			public void onSingleChatMsg(String fromUser,String fromMd5, String msgId , String msgText, String msgDate,String extra) {
				// With a known peer MD5 only that sender is accepted; otherwise every message
				// falls through to the user-id check below.
				if(!isEmpty(mToMD5UID)){//不为空才判断出错
					if(!fromMd5.equals(mToMD5UID))
						return;
				}
				
					// Hidden protocol messages are skipped. Others are acknowledged as "已收到" under
					// their id, but only those from the current peer are shown and counted, and
					// the first one reports to statistics.
					if(!isHideProtocol(msgText,fromUser,msgId)){
						debug(fromUser+" 发来消息:"+msgText+","+msgId); 
						try {
							new XmppChatListener(ActivityChat.this, "server", null).sendCallbackMsg("已收到", msgId,"");
						} catch (Exception e) {
						}
						if(fromUser.equals(mToChatUserNo)){
							addRecMsg(fromUser, msgId, msgText,msgDate,"");
							initOnlineStatus("1");
							dao_servers.clearMsgNum(mToChatUserNo);
							ListenerManager.getInstance().notiChg_MsgChg(mToChatUserNo, getToUID(mSubject), "", "0");
							mMsgCnt=mMsgCnt+1;
							updateOnFirstMsg();
						}else{
							debug(fromUser+" <> "+mToChatUserNo);
						}
					}
				
			}

			
			
			@Override
			public void onGroupChatMsg(String groupId, String fromUser,String msgId, String msgText, String msgDate, String extra) {
				if(!groupId.equals(mToChatUserNo))return;
				
				debug(fromUser+" 群发来消息:"+msgText);
			}
			
			@Override
			public void onFailed(String msgId, String errMsg) {
				debug("错误消息:"+errMsg);
			}

			
			@Override
			public void onOtherMsg(String typeStatus, String fromUser, String msgId, String msgText, String msgName,String msgDate) {
				// Protocol dispatch: transfer, end session, invite, online and offline markers,
				// then receipts.
				if(ChatProtocol.isTransfer(msgText)){//转移
					yst_chat_container_correlation.setVisibility(View.GONE);
					transfer(msgText);
				}else if(ChatProtocol.isEndSession(msgText)){
					// Agent ended the session: statistics close with end_mode 1 when a record
					// exists, a CHAT_CUSTOMER_END notice is added unless the last row already is
					// one, input is locked and the idle timer stops.
					if(!mRobotModel){
						end_mode = 1;
						if(isNotEmpty(m_chat_id)){
							Chat_putStatistics_endsessionDao dao=new Chat_putStatistics_endsessionDao(ActivityChat.this);
							dao.m_id = m_chat_id;
							dao.m_end_mode = end_mode+"";
							dao.m_evaluate = "0";
							dao.postData(null);
							Chat_ServiceDelNumDao chatServiceDao = new Chat_ServiceDelNumDao(ActivityChat.this);
							chatServiceDao.opID = mToChatUserNo;
							chatServiceDao.postData(null);
							sendEndSessionMsg(end_mode,"0");
						}
						yst_chat_container_correlation.setVisibility(View.GONE);
						if(isShowKeyBoard()){
							hideKeyBoard();
						}
						setStatus(BarStatus.SEND_STATUS);
							ChatMsgBean bean1 = new ChatMsgBean();
							bean1._id = CHAT_CUSTOMER_END;
							if(mList.get(mList.size()-1)._id != CHAT_CUSTOMER_END){
								mList.add(bean1);;
							}
							mChatAdapter.notifyDataSetChanged();
						yst_btn_send.setClickable(false);
						yst_ed_msg.setFocusable(false);
						yst_ed_msg.setHint("会话已结束");
						yk_btn_sound.setClickable(false);
						yk_btn_more_audio.setClickable(false);
						yst_chatnew_btn_more.setClickable(false);
						yk_btn_imgbq.setClickable(false);
						if(lastTask!=null) lastTask.cancel();
						if(lastTimer!=null) lastTimer.cancel();
						lastTask = null;
						lastTimer = null;
					}
				}else if(ChatProtocol.isInvite(msgText)){
					// Only the first invite is handled: queue polling stops and the queue footer
					// is hidden before switching agents.
					try {
						if(isFirstInvite){
							yst_chat_container_correlation.setVisibility(View.GONE);
							task.cancel();
							timer.cancel();
							task = null;
							timer = null;
							yst_view_queue.setVisibility(View.GONE);
							invite(msgText);
						}
					} catch (Exception e) {
					}
					
				}else if("[在线]".equals(msgText)){
					if(mToChatUserNo.equals(fromUser)){
						initOnlineStatus("1");
					}
				}else if("[离线]".equals(msgText)){
					if(mToChatUserNo.equals(fromUser)){
							initOnlineStatus("0");
					}
				}
				else{
					debug(fromUser+" [onOtherMsg]发来其他类型消息:type="+typeStatus+","+msgId+","+msgText);
					// A receipt restarts the idle timer from now, firing at once and then every
					// minute, unless the session timed out or the timer was already stopped. The
					// field timer is never scheduled at construction, so idle checking starts with
					// the first receipt.
					if("[已收到]".equals(msgText)){
						lastMsgTime = System.currentTimeMillis();
						try {
							if(end_mode!=3 && lastTask!=null){
								if(lastTimer!=null) lastTimer.cancel();
								lastTask.cancel();
								lastTask = new TimerTask() {
									public void run() {
										lastHandler.sendEmptyMessage(1);
									}
								};
								lastTimer = new Timer(true);
								lastTimer.schedule(lastTask, 0, 1*60*1000);
							}
						}catch (Exception e) {
							
						}
					}
					// Ids starting with "_" and empty texts are not matched against pending rows.
					if(isNotEmpty(msgId)){
						if(isNotEmpty(msgText)&&!msgId.startsWith("_")){
							if(updateBackMsg(msgId)){
								mChatAdapter.notifyDataSetChanged();
							}
							else{
								error("消息id不存在呢:"+msgId);
							}
						}
					}
				}
				
			}

		});
	}
	
	/**
	 * Idle watcher: lastTask posts what=1 to lastHandler so the check runs on the main thread.
	 */
	private Timer lastTimer = new Timer(true);   
	private TimerTask lastTask = new TimerTask()  {   
	      public void run()   {   
	           Message message = new Message();  
	           message.what = 1;  
	           lastHandler.sendMessage(message);  
	      }   
	};   
	private Handler lastHandler = new Handler()  {   
		public void handleMessage(Message msg)   {   
			super.handleMessage(msg);   
			if (msg.what == 1)  {
				// Human mode only. With app_endtime 5, minute 4 shows an unsaved warning and
				// minute 5 ends the session with end_mode 3 and evaluate "3", adds a timeout
				// notice, locks input and stops the timer; later minutes do nothing.
				if(!mRobotModel){
					//超时未收到消息
					if(getLastTime()>=Chat_GetScheduleModeDao.app_endtime-1 && getLastTime()<Chat_GetScheduleModeDao.app_endtime){
						Lg.error("4分钟");
						saveMyRecMsg("【系统】很久没有收到您的消息啦，我们将在一分钟后结束会话哦", "", false);
					}else if(getLastTime()>=Chat_GetScheduleModeDao.app_endtime && getLastTime()<Chat_GetScheduleModeDao.app_endtime+1){
						try {
							Lg.error("5分钟");
							lastTimer.cancel();
							lastTask.cancel();
							lastTimer = null;
							lastTask = null;
						}catch (Exception e) {
						}
						ChatMsgBean bean3 = new ChatMsgBean();
						bean3._id = CHAT_SYSTEM_END;
						if(mList.get(mList.size()-1)._id != CHAT_SYSTEM_END){
							mList.add(bean3);;
						}
						mChatAdapter.notifyDataSetChanged();
						end_mode=3;
						sendEndSessionMsg(end_mode,"0");
						Chat_putStatistics_endsessionDao dao=new Chat_putStatistics_endsessionDao(ActivityChat.this);
						dao.m_id = m_chat_id;
						dao.m_end_mode = end_mode+"";
						dao.m_evaluate = "3";
						dao.postData(null);
						yst_ed_msg.setFocusable(false);
						yst_ed_msg.setClickable(false);
						yst_btn_send.setClickable(false);
						yst_ed_msg.setHint("会话已结束");
						yk_btn_sound.setClickable(false);
						yk_btn_more_audio.setClickable(false);
						yst_chatnew_btn_more.setClickable(false);
						yk_btn_imgbq.setClickable(false);
						setStatus(BarStatus.SEND_STATUS);
					}
				}
			}
		}   
	}; 
	private int check_time = 60;

	/**
	 * Tells the new agent who handled the chat before.
	 */
	private void sendTransferMsg(final String oldName,final String newUser) {
		sendMsgTxt(System.currentTimeMillis()+"", 
				"{\"type\":\"transfer\",\"opsID\":\""+newUser+"\",\"opsName\":\""+oldName+"\"}",
				false);
	}
	
	/**
	 * 转移
	 */
	private void transfer(final String msgText) {
		// Loads the new agent's profile, then closes the old record with end mode "1" and
		// decrements the old agent before the peer fields change, so those go to the old agent. It
		// then opens a new record, announces the transfer, adds transfer and joined notices and
		// shows the new greeting. A failure only hides the loading dialog.
		try {
			showLoading(this, "", 1);
			JSONObject json = new JSONObject(msgText);
			mUserInfoDao.openfireId = json.optString("opsID");
			mUserInfoDao.loadData(new IDaoCallback() {
				@Override
				public void exec(boolean isOK, Object result) {
					if(isOK){
						hideLoading();
								Chat_putStatistics_endsessionDao dao=new Chat_putStatistics_endsessionDao(ActivityChat.this);
								dao.m_id = m_chat_id;
								dao.m_end_mode = "1";
								dao.m_evaluate = "0";
								dao.postData(null);
						sendEndSessionMsg(2,"0");
						Chat_ServiceDelNumDao chatServiceDao = new Chat_ServiceDelNumDao(ActivityChat.this);
						chatServiceDao.opID = mToChatUserNo;
						chatServiceDao.postData(null);
						String olduser = mToChatUserName;
						mToChatUserNo = mUserInfoDao.opID;
						mToChatUserName = mUserInfoDao.name;
						mToChatUserImg = mUserInfoDao.userPhoto;
						mToChatUserTell = mUserInfoDao.tell;
						createNewChat();
						sendTransferMsg(olduser, mToChatUserNo);
						updateOnFirstMsg();
						ChatMsgBean bean = new ChatMsgBean();
						bean._id = CHAT_TRANSFER;
						bean.recUser = mToChatUserName;
						mList.add(bean);;
						
						
						ChatMsgBean bean1 = new ChatMsgBean();
						bean1._id = CHAT_CUSTOMER;
						bean1.recUser = mToChatUserName;
						bean1.userImg = mUserInfoDao.userPhoto;
						mList.add(bean1);;
						mChatAdapter.setUserImg(mUserInfoDao.userPhoto);
						saveMyRecMsg(mUserInfoDao.helloText, "", true);
						mChatAdapter.notifyDataSetChanged();
					}else{
						hideLoading();
					}
				}
			});
		} catch (Exception e) {
			hideLoading();
		}
	}
	/**
	 * 转接
	 */
	private void invite(final String msgText) {
		// An agent's invite moves the user from the robot queue to human chat: the agent's profile
		// is loaded, added to chatUserList, sent an invite with the visitor number, and the
		// schedule statics are reset. showChatByService then picks at random among all online
		// entries, the inviting agent included.
		try {
			final JSONObject json = new JSONObject(msgText);
			mUserInfoDao.openfireId = json.optString("opsID");
			mUserInfoDao.loadData(new IDaoCallback() {
				@Override
				public void exec(boolean isOK, Object result) {
					if(isOK){
						mToChatUserNo = json.optString("opsID");
						mToChatUserName = mUserInfoDao.name;
						mToChatUserImg = mUserInfoDao.userPhoto;
						mToChatUserTell = mUserInfoDao.tell;
						ServiceUserBean bean = new ServiceUserBean();
						bean.opID=json.optString("opsID");;
						bean.openfireId=mUserInfoDao.opID;
						bean.name=mUserInfoDao.name;
						bean.helloText=mUserInfoDao.helloText;
						bean.userPhoto=mUserInfoDao.userPhoto;
						bean.tell=mUserInfoDao.tell;
						bean.online = "1";
						chatUserList.add(bean);
						mToChatUserNo = mUserInfoDao.opID;
						sendMsgTxt(System.currentTimeMillis()+"", "{\"type\":\"invite\",\"guestId\":\""+Const.sta_userNo+"\"}", false);
						
						Chat_GetScheduleModeDao.m_o_r_first = "-1";
						Chat_GetScheduleModeDao.m_o_r_mode = "-1";
						Chat_GetScheduleModeDao.m_o_c_type = "-1";
						Chat_GetScheduleModeDao.showFirst = "";
						mRobotModel = false;
						isFirstInvite = false;
						showChatByService(ActivityChat.this, null);
					}
				}
			});
		} catch (Exception e) {
		}
	
	}
	
	/**
	 * Delegates to ChatProtocol; the sender and id are not used.
	 */
	protected boolean isHideProtocol(String msgText, String fromUser, String msgId) {
		return ChatProtocol.isHideProtocol(msgText);
		
		
	}

	/**
	 * Shows a received image once it is cached locally: an existing file shows at once, otherwise
	 * it is downloaded on a worker thread. Success, a missing file and failure all post what 0, so
	 * the row appears either way; an exception thrown by the download call is only logged and adds
	 * no row.
	 */
	protected void downLoadImgAndSendMsg(final String urlFile, String imageUrl, final String fromUser, final String msgId, final String msgTextOld, final String msgDate) {
		final String saveToFile = FileUtils.getLocalFileName(this, urlFile);
		if(new File(saveToFile).exists()){
			addRecMsg(fromUser, msgId, msgTextOld,msgDate,"");
			return;
		}
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what==0){
					addRecMsg(fromUser, msgId, msgTextOld,msgDate,"");
				}
			}
		};
		new Thread(){
			public void run() {
				try {

					FileDownloadUtils.doDownlad_noThread(urlFile, saveToFile, new FileDownloadUtils.ICallbackDownload() {
						@Override
						public void sucess(String msg) {
							handler.sendMessage(handler.obtainMessage(0,msg));//成功
						}
						
						@Override
						public void failed_noFindFile(String msg) {
							Lg.error(msg);
							handler.sendMessage(handler.obtainMessage(0,msg));//无法找到
						}
						
						@Override
						public void failed(String msg) {
							Lg.error(msg);
							handler.sendMessage(handler.obtainMessage(0,msg));//失败
						}
						
						@Override
						public void dowloading(String saveToName, int percent) {
						}

						@Override
						public void connecting(String saveToName) {
						};
					});

				} catch (Exception e) {
					
					Lg.error(e);
				}
			};
		}.start();
		    
			
	}
	
	
	
	/**
	 * Upload lifecycle for new pictures and videos. Progress marks an upload in progress.
	 * onAfterSend sends the server message under the same id without a new row, copies the file to
	 * the server's name, sets the row state and counts the message.
	 */
	private ImagePhotoUpload.ICallbackChat sendMsgForImagePhoto() { 
		return new ImagePhotoUpload.ICallbackChat() {


			@Override
			public void onBeforeSend(String msgId, String msg, String extra,File file) {
				//追加->上面显示; the upload gives no url yet (msg is null), so the row shows the local file
				if(extra.endsWith(".mp4"))
					addSendMsg(msgId, mToChatUserNo, String.format(ChatProtocol.CHAT_PRO_VIDEO, file.getAbsolutePath(), "", 0),1,4,0,1);
				else
					addSendMsg(msgId, mToChatUserNo, String.format(ChatProtocol.CHAT_PRO_IMAGE, extra),1,1,0,1);
			}

			@Override
			public void onAfterSend(String msgId, String msg, String extra,File file,boolean isSucess) {
				mIsUploadFile = false;
				sendMsg(msgId,msg,false);//只提交
				//复制文件->将较早前的文件
				chgFileToNewFile(msgId,msg,file);
				updateUploadStatus(msgId, isSucess);
				mMsgCnt = mMsgCnt+1;
				mChatAdapter.notifyDataSetChanged();
			}

			@Override
			public void onUploadProcess(String msgId, String msg,File file, int percent) {
				mIsUploadFile = true;
				debug("上传进度:"+percent);
				updateUploadPercent(msgId,percent);
				mChatAdapter.notifyDataSetChanged();
			}

			
		};
	}
	
	/**
	 * 重发图片
	 * @param msgId_old 
	 * @return
	 */
	private ImagePhotoUpload.ICallbackChat reSendMsgForImagePhoto(final String msgId_old) { 
		// Progress and final state go to the original row id, while onBeforeSend adds a row under
		// the upload's own id.
		return new ImagePhotoUpload.ICallbackChat() {
			@Override
			public void onBeforeSend(String msgId, String msg, String extra,File file) {
				//追加->上面显示
				addSendMsg(msgId, mToChatUserNo, msg,1,1,0,1);
			}

			@Override
			public void onAfterSend(String msgId, String msg, String extra,File file,boolean isSucess) {
				mIsUploadFile = false;
				String oldMsgId = msgId_old;
				sendMsg(oldMsgId,msg,false);//只提交
				// The stored message text is replaced with the server message under the old id.
				updateLocalMsgContent(oldMsgId, msg);
				chgFileToNewFile(oldMsgId,msg, file);//复制文件->将较早前的文件
				updateUploadStatus(oldMsgId, isSucess);
				mChatAdapter.notifyDataSetChanged();
			}

			@Override
			public void onUploadProcess(String msgId, String msg,File file, int percent) {
				String oldMsgId = msgId_old;
				mIsUploadFile = true;
				debug("上传进度:"+percent);
				updateUploadPercent(oldMsgId,percent);
				mChatAdapter.notifyDataSetChanged();
			}
		};
	}
	/**
	 * 更新
	 * @param msgId_old
	 * @param msg
	 */
	protected void updateLocalMsgContent(String msgId_old, String msg) {
		dao_chat.updateSucessMsgToDb(msgId_old,msg);
	}
	/**
	 * Renames only the first row with the old id.
	 */
	protected void updateMsgId(String oldMsgId, String newMsgId) {
		for(ChatMsgBean bean:mList){
			if(bean.msgId.equals(oldMsgId)){
				bean.msgId = newMsgId;//将新的给还原
				break;
			}
		}
	}
	
	/**
	 * 修改文件名为系统的新文件名命名
	 * @param msgId
	 * @param msg
	 * @param file
	 */
	protected void chgFileToNewFile(String msgId, String msg, File file) {
		
		// Copies the local file under the file name the server assigned, in the same folder, so a
		// later lookup by that name finds it locally; when copying throws, the file is renamed
		// instead. For an .mp4 the matching .jpg thumbnail is renamed alongside.
		String newFileName = getNewFileName(msg);//新传的文件名->已重命名
		if(newFileName==null){
			error("getNewFileName is null!");
			return;
		}
		debug("修改之前的老文件为新发送的文件：new file name:"+newFileName);
		String newLocalFile = file.getParentFile().getPath()+File.separator+newFileName;
		debug("修改之前的老文件为新发送的文件：newLocalFile:"+newLocalFile);
		try {
			FileUtils.copyFile(file.getAbsolutePath(),newLocalFile);
		} catch (Exception e) {
			Lg.error(e);
			file.renameTo(new File(newLocalFile));
		}
		
		//mp4
		if(newLocalFile.endsWith(".mp4")){
			String oldJpg = file.getAbsolutePath().replace(".mp4", ".jpg");
			if(new File(oldJpg).exists()){
				String newLocalJpg = newLocalFile.replace(".mp4", ".jpg");
				new File(oldJpg).renameTo(new File(newLocalJpg));
			}
		}
	}
	/**
	 * 获取新的文件名
	 * @param msg
	 * @return
	 */
	protected String getNewFileName(String msg) {
		// Reads the "image" object, or "video" when there is no image, and returns the text after
		// the last "/" of its fileName: "up/x.jpg" gives "x.jpg". null when there is no slash
		// after index 0 or the JSON cannot be parsed.
		try {
			JSONObject job = new JSONObject(msg);
			Object img = job.opt("image");
			Object audio = job.opt("video");
			if(img==null&&audio!=null){
				img = audio;
			}
			if(img!=null){
				JSONObject newJ = new JSONObject(img+"");
				Object file = newJ.opt("fileName");
				if(file!=null && (file+"").indexOf("/")>0){
					return (file+"").substring((file+"").lastIndexOf("/")+1);
				}
			}
		} catch (JSONException e) {
			Lg.error(e);
		}
		return null;
	}
	
	/**
	 * Voice uploads: a recorded length of 0 is shown as 1 second; the rest follows the picture
	 * upload flow.
	 */
	private AudioSoundChat.ICallbackAudio sendMsgForAudioSoundCallback() { 
		return new AudioSoundChat.ICallbackAudio() {

			@Override
			public void onBeforeSend(String msgId, String msg, File file,int times) {
				debug("上传前显示消息:"+msg);
				addSendMsg(msgId, mToChatUserNo, msg,1,2,(times==0)?(1):(times),1);
			}

			@Override
			public void onAfterSend(String msgId, String msg, File file,int times,boolean isSucess) {
				mIsUploadFile = false;
				debug("上传后,发送消息 :"+msg+","+isSucess);
				sendMsg(msgId,msg,false);
				mMsgCnt = mMsgCnt+1;
				chgFileToNewFile(msgId, msg, file);//复制文件->将较早前的文件
				updateUploadStatus(msgId, isSucess);
				mChatAdapter.notifyDataSetChanged();
			}

			@Override
			public void onUploadProcess(String msgId, String msg,File file, int percent) {
				mIsUploadFile = true;
				debug("上传进度:"+percent);
				updateUploadPercent(msgId,percent);
				mChatAdapter.notifyDataSetChanged();
			}
		};
	}
	
	/**
	 * Only the first row with this id is touched, and only while sending. At 100% it stops sending
	 * and is marked sent or failed by current connectivity; other values just store the percent.
	 */
	protected void updateUploadPercent(String msgId, int percent) {
		for(ChatMsgBean bean:mList){
			if(msgId.equals(bean.msgId)){
				if(bean.isDoing==1){
					if(percent==100){
						bean.isDoing = 0;
						if(NetUtils.getInstance(this).isNetworkConnected()){
							bean.sendOK = 1; 
						}else{
							bean.sendOK = 0; 
						}
					}else{
						bean.doPercent = percent; 
					}
				}
				break;
			}
		}
	}
	/**
	 * Sets the first row with this id to sent or failed and clears its sending flag; a missing id
	 * changes nothing but still refreshes the adapter.
	 */
	protected void updateUploadStatus(String msgId, boolean isSucess) {
		if(isSucess==false){
			for(ChatMsgBean bean:mList){
				if(msgId.equals(bean.msgId)){
					bean.isDoing = 0; 
					bean.sendOK = 0; //失败
					break;
				}
			}
		}else{
			for(ChatMsgBean bean:mList){
				if(msgId.equals(bean.msgId)){
					bean.isDoing = 0; 
					bean.sendOK = 1; 
					break;
				}
			}
		}
		mChatAdapter.notifyDataSetChanged();
	}
	/**
	 * Voice resend: progress and final state go to the original row id while onBeforeSend adds a
	 * row under the new id.
	 */
	private AudioSoundChat.ICallbackAudio reSendMsgForAudioSoundCallback(final String msgId_old) { 
		return new AudioSoundChat.ICallbackAudio() {

			@Override
			public void onBeforeSend(String msgId, String msg, File file,int times) {
				addSendMsg(msgId, mToChatUserNo, msg,1,2,times,1);
			}

			@Override
			public void onAfterSend(String msgId, String msg, File file,int times,boolean isSucess) {
				String oldMsgId = msgId_old;
				mIsUploadFile = false;
				debug("上传后,发送消息 :"+msg+","+isSucess);
				sendMsg(oldMsgId,msg,false);//只提交
				chgFileToNewFile(oldMsgId, msg, file);//复制文件->将较早前的文件
				updateUploadStatus(oldMsgId, isSucess);
				mChatAdapter.notifyDataSetChanged();
			}

			@Override
			public void onUploadProcess(String msgId, String msg,File file, int percent) {
				String oldMsgId = msgId_old;
				mIsUploadFile = true;
				debug("上传进度:"+percent);
				updateUploadPercent(oldMsgId,percent);
				mChatAdapter.notifyDataSetChanged();
			}
		};
	}

	/*------显示出来即可：等待回执-----------*/
	/**
	 * 收到的消息一过来，就显示出来
	 * @param sendUser 
	 * @param msgId 
	 * @param msgText 
	 * @param msgDate 
	 * @param relationQuestion 
	 */
	protected void addRecMsg(final String sendUser, String msgId, String msgText,String msgDate, String relationQuestion) {
		// Kind codes: 0 text, 1 image, 2 audio, 3 map position, 4 video; audio and video lengths
		// are parsed from the message. Media rows get isShowText 0, and a missing date becomes
		// now.
		int isByte = 0;
		int times = 0;
		if(ChatProtocol.isImgFile(msgText)){
			isByte = 1;
		}else if(ChatProtocol.isAudioFile(msgText)){
			isByte = 2;
			times = Integer.valueOf(ChatProtocol.getAudioTimes(msgText));
		}else if(ChatProtocol.isMapPos(msgText)){//1.地图
			isByte = 3;
		}else if(ChatProtocol.isVideoFile(msgText)){//2.视频
			isByte = 4;
			times = Integer.valueOf(ChatProtocol.getVideoTimes(msgText));
		}else{//文本或未知格式的
			isByte = 0;
		}
		String time = msgDate;
		if(isEmpty(msgDate)){
			time = DateUtils.formatDateTime(new Date());
		}
		// The time gap resets the running sum when it exceeds 60, or when the sum exceeds 300: a
		// gap of 30 on a sum of 280 gives 310, which resets to 0.
		int showTime = dao_chat.getDiffTime(sendUser,Const.sta_userNo);
		int lastTime = dao_chat.getLastSumTime(sendUser,Const.sta_userNo)+showTime;
		if(showTime>60)
			lastTime=0;
		if(lastTime>60*5)
			lastTime=0;
		int isShowText = 1;
		if(ChatProtocol.isImgFile(msgText) || ChatProtocol.isAudioFile(msgText) || ChatProtocol.isVideoFile(msgText))
			isShowText = 0;
		ChatMsgBean bean = new ChatMsgBean(99999,msgId,sendUser,Const.sta_userNo, msgText,2,isShowText,showTime,isByte,times,time,0,lastTime,0,getFromUID(mSubject),getToUID(mSubject),relationQuestion,mToChatUserImg);
		mList.add(bean);
		mChatAdapter.notifyDataSetChanged();
		gotoBottom();
	}
	/**
	 * endSession protocol text and the "欢迎语" placeholder are never shown. Any row already holding
	 * this id is removed first, so a resend or failure replaces its row instead of duplicating it.
	 */
	protected void addSendMsg(String msgId, String mToChatUserNo, String msgText,int isAdd, int isByte,int times, int isOK) {
		//过滤协议->不加入本地显示
		if(ChatProtocol.isEndSession(msgText)){
			return;
		}
		if(msgText.equals("欢迎语")){
			return;
		}
		String time = DateUtils.formatDateTime(new Date());
		int showTime = dao_chat.getDiffTime(Const.sta_userNo,mToChatUserNo);
		int lastTime = dao_chat.getLastSumTime(Const.sta_userNo,mToChatUserNo)+showTime;
		if(showTime>60)
			lastTime=0;
		if(lastTime>60*5)
			lastTime=0;
		
		debug("  add new id:"+mNewRec);
		for(int i=0;i<mList.size();i++){
			if(msgId.equals(mList.get(i).msgId)){
				mList.remove(i);
			}
		}
		
		ChatMsgBean bean = new ChatMsgBean(mNewRec++,msgId,Const.sta_userNo,mToChatUserNo, msgText,1,isAdd,showTime,isByte,times,time,isOK,lastTime,0,getFromUID(mSubject),getToUID(mSubject),"","");
		mList.add(bean);
		mChatAdapter.notifyDataSetChanged();
		gotoBottom();
	}
	/**
	 * Adds the goods (1) or order (2) card row with a fixed placeholder text and isOK 0; nothing
	 * is added before XMPP login.
	 */
	protected void addSendMsg_Goods(int isGoods) {
		if(!XmppLogin.getInstance(this).hasLogin()){
			return;
		}
		String toUser = mToChatUserNo;
		String msgId = System.currentTimeMillis()+"";
		String msgText = "xxxxxxxxxxx";
		int isAdd = 1;
		int isByte = 0;
		
		String time = DateUtils.formatDateTime(new Date());
		int showTime = dao_chat.getDiffTime(Const.sta_userNo,toUser);
		int lastTime = dao_chat.getLastSumTime(Const.sta_userNo,toUser)+showTime;
		if(showTime>60)
			lastTime=0;
		if(lastTime>60*5)
			lastTime=0;
		int isOK = 0;
		
		
		debug("  add new id:"+mNewRec);
		ChatMsgBean bean = new ChatMsgBean(mNewRec++,msgId,Const.sta_userNo,toUser, msgText,1,isAdd,showTime,isByte,0,time,isOK,lastTime,isGoods,getFromUID(mSubject),getToUID(mSubject),"","");
		mList.add(bean);
		mChatAdapter.notifyDataSetChanged();
		gotoBottom();
	}
	
	/**
	 * Text before the first underscore of the subject: "12_34" gives "12"; no underscore, or one
	 * at index 0, gives "".
	 */
	private String getFromUID(String mSubject) {
		if(mSubject.indexOf("_")>0){
			return mSubject.substring(0,mSubject.indexOf("_"));
		}
		return "";
	}
	/**
	 * Text after the first underscore: "12_34" gives "34", with the same empty cases as
	 * getFromUID.
	 */
	private String getToUID(String mSubject) {
		if(mSubject.indexOf("_")>0){
			return mSubject.substring(mSubject.indexOf("_")+1);
		}
		return "";
	}
	/**
	 * 显示到底部
	 */
	public void gotoBottom(){
		// Switches to always-scroll transcript mode for one second so rows added meanwhile keep
		// the list at the bottom, then disables it so prepending older pages does not jump.
		if( mListView == null){
			return;
		}
		mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);//id改变也滚动
		int end = mChatAdapter.getCount()-1;
		mListView.setSelection(end);
		mChatAdapter.notifyDataSetChanged();
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
			}
		}, 1000);
	}
	
	/*------常规：全局事件判断-----------*/
	private BaseApi.MessageListener mMessageListener;

		/**
		 * The item under the menu is looked up but not used.
		 */
		@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		mListView.getItemAtPosition(info.position);
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		mListView.getItemAtPosition(info.position);
		return true;
	}
	/*------常规初始部分-----------*/
	

	/*------表情翻页部分-----------*/

	private void initViewPager() {
		// Keeps the dot radio group and the emoji pager in step both ways; mLastIndex avoids
		// repainting the dots when the page has not changed.
		radioGroup = (RadioGroup) findViewById(getId("radiogroup_emoji_circle"));
		if (radioGroup == null) {
			error("radioGroup is not design!");
			return;
		}

		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = 1;
				if (checkedId == getId("tab_bar_lab1")) {
					viewPager.setCurrentItem(0);
					index = 1;
				} else if (checkedId == getId("tab_bar_lab2")) {
					viewPager.setCurrentItem(1);
					index = 2;
				}else if (checkedId == getId("tab_bar_lab3")) {
					viewPager.setCurrentItem(2);
					index = 3;
				}else if (checkedId == getId("tab_bar_lab4")) {
					viewPager.setCurrentItem(3);
					index = 4;
				}
				if(index!=mLastIndex){
					setStatus(index);
					mLastIndex = index;
				}
			}
		});

		viewPager = (ViewPager) findViewById(ResUtils.getId(this, "yst_viewpager"));
		if (viewPager == null) {
			error("viewPager is not design!");
			return;
		}

		// The pager is given the single pre-inflated emoji page from getActCls.
		viewPager.setAdapter(new ActPagerAdapter(getActCls()));
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageSelected(int position) {
				boolean isPx = true;
				if (position == 2) {
					isPx = false;
				}
				if (!isPx)
					System.out.println("user control it cannot moving!");
				if (position == 0) {
					radioGroup.check(getId("tab_bar_lab1"));
				} else if (position == 1) {
					radioGroup.check(getId("tab_bar_lab2"));
				} else if (position == 2) {
					
					radioGroup.check(getId("tab_bar_lab3"));
				} else if (position == 3) {
					
					radioGroup.check(getId("tab_bar_lab4"));
				}
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});

		radioGroup.check(ResUtils.getId(this, "tab_bar_lab1"));
	}

	private int mLastIndex = -1;
	
	/**
	 * Separate overload from setStatus(BarStatus): paints dot 1 to 4 as active and the rest gray;
	 * any other index leaves all gray.
	 */
	protected void setStatus(int index) {
		debug("index="+index);
		RadioButton lab1 = (RadioButton) findViewById(getId("tab_bar_lab1"));
		RadioButton lab2 = (RadioButton) findViewById(getId("tab_bar_lab2"));
		RadioButton lab3 = (RadioButton) findViewById(getId("tab_bar_lab3"));
		RadioButton lab4 = (RadioButton) findViewById(getId("tab_bar_lab4"));
		
		lab1.setBackgroundResource(ResUtils.getDrawableId(this, "yst_dot_gray2"));
		lab2.setBackgroundResource(ResUtils.getDrawableId(this, "yst_dot_gray2"));
		lab3.setBackgroundResource(ResUtils.getDrawableId(this, "yst_dot_gray2"));
		lab4.setBackgroundResource(ResUtils.getDrawableId(this, "yst_dot_gray2"));
		if(index==1){
			lab1.setBackgroundResource(ResUtils.getDrawableId(this, "yst_dot_gray1"));
		}else if(index==2){
			lab2.setBackgroundResource(ResUtils.getDrawableId(this, "yst_dot_gray1"));
		}else if(index==3){
			lab3.setBackgroundResource(ResUtils.getDrawableId(this, "yst_dot_gray1"));
		}else if(index==4){
			lab4.setBackgroundResource(ResUtils.getDrawableId(this, "yst_dot_gray1"));
		}
	}

	/**
	 * Pages are pre-inflated views held in the list; instantiateItem adds the view at that
	 * position and isViewFromObject compares by identity.
	 */
	class ActPagerAdapter extends PagerAdapter {
		List<View> list = new ArrayList<View>();

		public ActPagerAdapter(ArrayList<View> ls) {
			list = ls;
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));
		}

		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * One page only, so the pager shows a single emoji sheet.
	 */
	private ArrayList<View> getActCls() {
		ArrayList<View> ls = new ArrayList<View>();
		ls.add(getView("yst_include_chat_foot_emoimgs_viewpager_item1"));
		return ls;
	}

	/**
	 * Each inflated page gets its emoji buttons wired through initImageClick.
	 */
	private View getView(String layoutName) {
		View view = this.getLayoutInflater().inflate(ResUtils.getLayoutId(this, layoutName), null);
		if(view!=null){
			initImageClick(view.findViewById(getId("include_chat_event1")));
		}
		return view;
	}
	/*------表情翻页部分-----------*/

	private Faq_TitleDao dao_title;

	/**
	 * Attached to both boxes but reads yst_ed_msg, or yst_ed_msg2 in robot mode, rather than the
	 * changed text it is given.
	 */
	class TextWatcher_Enum implements TextWatcher {
		boolean isInputBusing = false;
		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Empty text resets the bar: send button hidden, "more" shown, and the FAQ hidden in
			// service mode.
			if (s == null || s.length() == 0) {

				if (isInputBusing) {
					return;
				} 
				// setText("") fires this method again; the flag makes that inner call return at
				// once.
				isInputBusing = true;
				yst_ed_msg.setText("");
				isInputBusing = false;

				yst_btn_send.setVisibility(View.GONE);
				yst_chatnew_btn_more.setVisibility(View.VISIBLE);
				if (mIsServiceUsers) {
					hideFaq();
				}
			} else {
				// data
				if(yst_ed_msg.getText()!=null){
					// Each change queries related questions for the current text and shows the
					// list only when results come back.
					String key = yst_ed_msg.getText().toString();
					if(mRobotModel)key = yst_ed_msg2.getText().toString();
					mRobotCorrelationDao.postData(key, new IDaoCallback() {
						
						@Override
						public void exec(boolean isOK, Object result) {
							if(isOK){
								if(mRobotCorrelationDao.mData.size()>0){
									yst_chat_container_correlation.setVisibility(View.VISIBLE);
									Log.e("correlation_tag", "correlation:"+mRobotCorrelationDao.mData.size());
							    	mCorrelationAdapter = new ChatCorrelationAdapter(mRobotCorrelationDao.mData, ActivityChat.this);
							    	yst_lv_correlation.setAdapter(mCorrelationAdapter);
							    	mCorrelationAdapter.notifyDataSetChanged();
								}else{
									yst_chat_container_correlation.setVisibility(View.GONE);
								}
							}
						}
					});
					// Human mode also sends the typing state, and the send button shows while
					// there is text.
					if(!mRobotModel){
						try {
							sendTempTxt(key);//正在输入
						}catch (Exception e) {
							Lg.error(e);
						}
					}
					
					if(isEmpty(key)){
						yst_btn_send.setVisibility(View.GONE);
						yst_chatnew_btn_more.setVisibility(View.VISIBLE);
						hideFaq();
					}else{
						yst_btn_send.setVisibility(View.VISIBLE);
						yst_chatnew_btn_more.setVisibility(View.GONE);
					}
				}
			}
		}

	}
	/**
	 * DAOs are created once. In service mode the FAQ list is downloaded only when the local title
	 * table is empty.
	 */
	private void initFaqData() {
		if (dao_title == null) {
			dao_title = new Faq_TitleDao(this);
		}
		if (mFaq_DtlDao == null) {
			mFaq_DtlDao = new Faq_DtlDao(this);
		}
		if(mIsServiceUsers){
			if (dao_title.findList().size() == 0) {
				final FaqListDao dao = new FaqListDao(this);
				dao.loadData(null);
			}
		}

	}

	/**
	 * Hides the three slots, fills up to the first three matches by title and shows the panel when
	 * there is at least one.
	 */
	private void loadFaqList(String key) {
		if(yst_page_faq==null)
			return;
		txt_faq_content_1.setVisibility(View.GONE);
		line_faq_content_1.setVisibility(View.GONE);
		txt_faq_content_2.setVisibility(View.GONE);
		line_faq_content_2.setVisibility(View.GONE);
		txt_faq_content_3.setVisibility(View.GONE);
		line_faq_content_3.setVisibility(View.GONE);
		
		if (mFaq_DtlDao == null) {
			mFaq_DtlDao = new Faq_DtlDao(this);
		}
		
		List<FaqDtlBean> list = mFaq_DtlDao.searchTitle(key);
		int index = 1;
		if(list.size()>0){
			showFaq();
		}else{
			hideFaq();
		}
		for(FaqDtlBean bean:list){
			if(index==1){
				txt_faq_content_1.setText(bean.title);
				txt_faq_content_1.setTag(bean.title);
				txt_faq_content_1.getBackground().setAlpha(180);
				txt_faq_content_1.setVisibility(View.VISIBLE);
				line_faq_content_1.setVisibility(View.VISIBLE);
			}
			else if(index==2){
				txt_faq_content_2.setText(bean.title);
				txt_faq_content_2.setTag(bean.title);
				txt_faq_content_2.getBackground().setAlpha(180);
				txt_faq_content_2.setVisibility(View.VISIBLE);
				line_faq_content_2.setVisibility(View.VISIBLE);
			}
			else if(index==3){
				txt_faq_content_3.setText(bean.title);
				txt_faq_content_3.setTag(bean.title);
				txt_faq_content_3.getBackground().setAlpha(180);
				txt_faq_content_3.setVisibility(View.VISIBLE);
				line_faq_content_3.setVisibility(View.VISIBLE);
			}
			
			// Stops after the third match even when more were found.
			if(index>=3)break;
			index++;
		}
	}

	
	private void hideFaq() {
		if (yst_page_faq != null) {
			yst_page_faq.setVisibility(View.GONE);
		}
	}
	private void showFaq() {
		if (yst_page_faq != null) {
			yst_page_faq.setVisibility(View.VISIBLE);
		}
	}
	
	
	/*------差异化输入内容-----------*/
	protected void showKeyBoard() {
		// Focus moves to the text box only in human mode; robot mode uses the other box.
		KeyBoaardUtils.showKeyBoard(this);
		try {
			if(!mRobotModel){
				yst_ed_msg.setFocusable(true);//获取焦点 再输入文字
				yst_ed_msg.setFocusableInTouchMode(true);
				yst_ed_msg.requestFocus();
			}
		} catch (Exception e) {
		}
	}
	protected boolean isShowKeyBoard() {
		return KeyBoaardUtils.isShowKeyBoard(this);
	}
	protected void hideKeyBoard() {
		KeyBoaardUtils.hideKeyBoard(this);
	}
	
	
	/*------差异化输入内容-----------*/
	
	
	protected boolean isEmpty(String s){
		// Delegates to StringUtils.isEmpty; isNotEmpty is its negation.
		return StringUtils.isEmpty(s);
	}
	protected boolean isNotEmpty(String s){
		return !isEmpty(s);
	}
	protected void showDailog(String txt) {
		dailog.showDailogLoading(txt);
	}
	protected void hideDailog() {
		dailog.hideDailogLoading();
	}
	protected void showMsg(String msg){
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
	protected void debug(String msg) {
		Lg.debug(msg);
	}
	protected void error(String msg) {
		Lg.error(msg);
	}
	protected void error(Exception e) {
		Lg.error(e);
	}
	
	
	/**
	 * Lower-panel modes used by setStatus(BarStatus).
	 */
	private enum BarStatus{
		NET_ERR,SEND_STATUS,IMG_PHO_STATUS,EMOJI,AUDIO;
	}
	
	private void connectListener() {
	}
}
