/*
 * Connects to an XMPP server and logs in through one process-wide instance, tracking progress in
 * the static LOGIN_STATUS field that every entry point reads and writes. login checks the network
 * and the current status, then runs conAndLogin on a background thread. conAndLogin tries the
 * connection twice and logs in; if login fails it closes, reconnects and logs in once more.
 * Progress goes out as numbered messages to two Handlers: one turns codes 51–63 into
 * ListenerManager notifications, the other turns 0/1 into the caller's success or failure
 * callback. Credentials are saved to XML preferences and to a database backup, and read back from
 * XML first with the database as fallback.
 */
package com.torvero.yst.xmpp;

import android.content.Context;
import android.os.Handler;

import com.torvero.android.yst.YoukeApi;
import com.torvero.yst.api.BaseApi;
import com.torvero.yst.api.Const;
import com.torvero.yst.dao.sys.Yst_SysParamDao;
import com.torvero.yst.listener.ListenerManager;
import com.torvero.yst.utils.JustRunUtils;
import com.torvero.yst.utils.Lg;
import com.torvero.yst.utils.NetUtils;
import com.torvero.yst.utils.XmlUtils;

import java.util.Date;

import org.jivesoftware.smack.ConnectionListener;

/**
 * 登陆类
 */
public class XmppLogin {

	/**
	 * Kept for the singleton's lifetime; only the first getInstance caller's context is stored,
	 * since later arguments are ignored.
	 */
	Context context;

	/**
	 * These codes are stored in LOGIN_STATUS and passed as the status of LoginListener.onFailed;
	 * they are separate from the 51–63 codes that handler_status receives.
	 */
	public static final int STATUS_CONNECTING = 1;
	public static final int STATUS_CONNECT_SUCESS = 2;
	public static final int STATUS_LOGINING = 3;
	public static final int STATUS_SUCESS = 7;
	public static final int STATUS_CONNECT_FAILED = 8;
	public static final int STATUS_LOGIN_FAILED = 9;
	public static final int STATUS_PWD_ERROR = 92;
	public static final int STATUS_PWD_NULL = 93;

	/**
	 * volatile so the double-checked locking in getInstance never hands out a half-built object.
	 */
	private static volatile XmppLogin instance;

	XmppPacketReg pckReg;
	public static final String LOGIN_USER_NAME = "xmpp_loginUser";
	public static final String LOGIN_USER_PASSWORD = "xmpp_loginPassword";
	public static final String LOGIN_RESOURCE = "youkechat";

	/**
	 * Shared static state with no locking, written from the background login thread and read by
	 * login, hasLogin, isLogining and isPwdError; 0 means idle, set by disconnect and loginOut.
	 */
	public static int LOGIN_STATUS = 0; // 临时存放登录状态

	private XmppLogin(Context context) {
		this.context = context;
		pckReg = XmppPacketReg.getInstance(context);
	}

	public static XmppLogin getInstance(Context context) {
		if (instance == null) {
			synchronized (XmppLogin.class) {
				if (instance == null) {
					instance = new XmppLogin(context);
				}
			}
		}
		return instance;
	}
	/**
	 * Held so regLoginListener can remove the previous listener before adding a new one, keeping
	 * at most one of ours on the connection.
	 */
	private ConnectionListener mConnectionListener;

	/**
	 * Rejects the request at once, through the callback and a ListenerManager notification, when
	 * there is no network or the status is connecting, logging in or success; any other status (0,
	 * 8, 9, 92, 93) goes ahead. Example: with LOGIN_STATUS 3 the caller gets onFailed(3, …) plus
	 * notiLogining, and no thread starts.
	 */
	public synchronized void login(final String user, final String password,
			final BaseApi.LoginListener callback) {

		if (!NetUtils.getInstance(context).isNetworkConnected()) {
			error("网络异常.");
			if (callback != null) {
				callback.onFailed(1, "网络异常");
			}
			ListenerManager.getInstance().notiNetworkClose();
			return;
		} else if (LOGIN_STATUS == STATUS_CONNECTING) {
			error("please wait,connecting server...");
			if (callback != null) {
				callback.onFailed(STATUS_CONNECTING, "正在连接中，稍后再重新登陆");
			}
			// 告诉其他 描述 后台已经在登录中了
			ListenerManager.getInstance().notiConnecting();
			return;
		} else if (LOGIN_STATUS == STATUS_LOGINING) {
			error("please wait,logining server...");
			if (callback != null) {
				callback.onFailed(STATUS_LOGINING, "正在登陆中，稍后再重新登陆");
			}
			// 告诉其他 描述 后台已经在登录中了
			ListenerManager.getInstance().notiLogining();
			return;
		} else if (LOGIN_STATUS == STATUS_SUCESS) {
			error("error, has login server!");
			if (callback != null) {
				callback.onFailed(STATUS_SUCESS, "已经登陆");
			}
			ListenerManager.getInstance().notiLoginSucess();
			return;
		}

		// The no-arg Handler binds to the calling thread's Looper, so the callback runs on the
		// thread that called login. what 1 gives onFailed with the LOGIN_STATUS at handling time
		// and msg.obj as text; any other what gives onSucess, and exceptions thrown by onSucess
		// are swallowed.
		final Handler handler_login = new Handler() {
			public void handleMessage(android.os.Message msg) {

				if (msg.what == 1) {
					if (callback != null) {
						callback.onFailed(LOGIN_STATUS, "" + msg.obj);
					}
				} else {
					try {
						if (callback != null) {
							callback.onSucess();
						}
					} catch (Exception e) {
					}
				}

			};
		};

		// Maps 51 connecting, 52 connected, 53 connect failed, 61 logging in, 63 login failed and
		// 62 success. The password-error test comes before 62 and reads LOGIN_STATUS when the
		// message is handled. So a 62 that arrives while the status is 92 yields notiLoginFailed
		// instead of success.
		final Handler handler_status = new Handler() {
			public void handleMessage(android.os.Message msg) {

				debug(msg.what + "状态通知");
				if (msg.what == 51) {
					// 通知正在连接
					ListenerManager.getInstance().notiConnecting();
				} else if (msg.what == 52) {
					// 通知连接成功
					ListenerManager.getInstance().notiConnectSucess();
				} else if (msg.what == 53) {
					// 通知连接失败
					ListenerManager.getInstance().notiConnectFailed();
				} else if (msg.what == 61) {
					// 通知正在登陆
					ListenerManager.getInstance().notiLogining();
				} else if (msg.what == 63) {
					// 通知登陆失败
					ListenerManager.getInstance().notiLoginFailed();
				} else if (LOGIN_STATUS == STATUS_PWD_ERROR) {
					ListenerManager.getInstance().notiLoginFailed();
				} else if (msg.what == 62) {
					// 通知登陆成功
					ListenerManager.getInstance().notiLoginSucess();
				}

			};
		};

		// Connecting blocks, so it runs off the caller's thread. An exception escaping conAndLogin
		// marks the login failed (keeping 92 if set) and sends 63 and a what-1 network error.
		new Thread() {
			public void run() {
				try {
					conAndLogin(user, password, handler_login, handler_status);
				} catch (Exception e) {
					error("网络异常.");
					if (LOGIN_STATUS != STATUS_PWD_ERROR) {
						LOGIN_STATUS = STATUS_LOGIN_FAILED;
					}
					if (handler_status != null) {
						handler_status.sendMessage(handler_status.obtainMessage(
								63, null));
					}
					if (handler_login != null) {
						handler_login.sendMessage(handler_login.obtainMessage(
								1, "网络异常."));
					}
				}
			};
		}.start();
	}

	/**
	 * Runs synchronously and returns true once logged in. The first connect gets a null
	 * loginHandler, so its failure is not reported to the caller. The retry passes loginHandler,
	 * so a second failure reaches the caller.
	 */
	public boolean conAndLogin(String user, String password,
			Handler loginHandler, Handler statusHandler) throws Exception {

		// 连接服务器
		boolean connSucess = connServer(null, statusHandler);// 第一次不要丢异常出去
		if (!connSucess) {
			info("重新连接一次试试");
			connSucess = connServer(loginHandler, statusHandler);
		}

		if (connSucess) {
			// 直接登录
			boolean alWaysLogin = loginServerRes(user, password, null,
					statusHandler);
			if (alWaysLogin || hasLogin()) {
				if (loginHandler != null)
					loginHandler
							.sendMessage(loginHandler.obtainMessage(0, null));
				return true;
			} else {
				// 直接登录失败，再重新登录一次
				info("重新登陆一次试试");
				// Closing first matters because connectServer only opens a connection when
				// isConnect is false; without it the stale connection would be reused.
				XmppConnUtils.getInstance(context).closeConnect();
				// 重连接
				connSucess = connServer(loginHandler, statusHandler);
				if (connSucess) {
					try {
						// This last attempt passes loginHandler, so its own success or failure
						// message reaches the caller.
						return loginServerRes(user, password, loginHandler,
								statusHandler);
					} catch (Exception e) {
						error(e);
						throw e;
					}
				}
			}
		} else {
			error("两次连接都失败了.");
		}

		return false;
	}

	/**
	 * Order of steps: status 3 and message 61, register the packet listener, log in, attach the
	 * connection listener, save credentials, stamp the time, then status 7 with messages 62 and 0.
	 * Any exception gives status 9 (keeping 92), message 63 and a what-1 reason run through
	 * convertErrMsg.
	 */
	private boolean loginServerRes(String loginId, String pwd,
			Handler loginHandler, Handler statusHandler) {
		if (!NetUtils.getInstance(context).isNetworkConnected()) {
			error("网络异常.");
			LOGIN_STATUS = STATUS_LOGIN_FAILED;
			if (statusHandler != null) {
				statusHandler.sendMessage(statusHandler.obtainMessage(
						63, null)); // 登陆失败
			}
			if (loginHandler != null) {
				loginHandler.sendMessage(loginHandler.obtainMessage(1, "网络异常."));
			}
			return false;
		}
		try {
			LOGIN_STATUS = STATUS_LOGINING;
			if (statusHandler != null) {
				statusHandler
						.sendMessage(statusHandler.obtainMessage(61, null));
			}
			debug("is logining to server..." + loginId);
			// 先注册消息监听器
			pckReg.regMsgListener();
			// 登录
			loginToServer(loginId, pwd, null);
			// 注册监听器
			regLoginListener();
			// 保存基本信息
			saveInfoToLocal(loginId, pwd);
			debug("_____________________");
			debug("-->>>>>恭喜,连接成功:" + loginId);
			debug("_____________________");
			// disconnect reads this stamp and ignores calls within 5 seconds of a successful
			// login.
			JustRunUtils.setJustHasRun(context, "loginSucess", new Date());
			LOGIN_STATUS = STATUS_SUCESS;

			if (statusHandler != null) {
				statusHandler
						.sendMessage(statusHandler.obtainMessage(62, null));
			}

			// 通知登陆成功
			if (loginHandler != null) {
				loginHandler.sendMessage(loginHandler.obtainMessage(0, null));
			}
			return true;
		} catch (Exception e) {
			error(e);
			// loginToServer sets 92 on an authentication failure; keeping it lets callers tell a
			// wrong password from other failures.
			if (LOGIN_STATUS != STATUS_PWD_ERROR)
				LOGIN_STATUS = STATUS_LOGIN_FAILED;

			if (statusHandler != null) {
				statusHandler.sendMessage(statusHandler.obtainMessage(
						63, null)); // 登陆失败
			}
			if (loginHandler != null) {
				loginHandler.sendMessage(loginHandler.obtainMessage(
						1,
						"登陆失败，原因:"
								+ convertErrMsg(("" + e))));
			}
			return false;
		}

	}

	/**
	 * 注册链接监听器
	 */
	private void regLoginListener() {
		// On the first call this removes nothing, because mConnectionListener is still null.
		unRegLoginListener();
		mConnectionListener = new ConnectionListener() {

			@Override
			public void reconnectionSuccessful() {
			}

			@Override
			public void reconnectionFailed(Exception e) {
			}

			@Override
			public void reconnectingIn(int seconds) {
			}

			@Override
			public void connectionClosedOnError(final Exception e) {
				// Matches only when "conflict" appears after the first character of the exception
				// text, e.g. in the message after the class name. The other-device listener is
				// invoked on the main looper, and only if one is registered when the close
				// happens.
				if (e != null
						&& e.toString().indexOf("conflict") > 0) {

					error("--===========================");
					error(" 此帐号在其他设备登录了:" + e);
					error("--===========================");

					if (YoukeApi.getInstance(context)
							.getLoginOnOtherDeviceListener() != null) {
						new Handler(context.getMainLooper())
								.post(new Runnable() {
									@Override
									public void run() {
										YoukeApi.getInstance(context)
												.getLoginOnOtherDeviceListener()
												.onLoginOnOtherError(
														e,
														"此帐号在其他设备登录了");
									}
								});
					}

				} else {
					error("连接被异常中断!");
					error(e);
				}
			}

			@Override
			public void connectionClosed() {
			}
		};
		XmppConnUtils.getInstance(context).getConnectObj()
				.addConnectionListener(mConnectionListener);
	}

	/**
	 * 解除连接监听器
	 */
	private void unRegLoginListener() {
		if (mConnectionListener != null) {
			XmppConnUtils.getInstance(context).getConnectObj()
					.removeConnectionListener(mConnectionListener);
		}
	}

	/**
	 * 连接到服务器
	 * 
	 * @param loginHandler
	 * @param statusHandler
	 * @return
	 */
	private boolean connServer(Handler loginHandler, Handler statusHandler) {

		// Returns false instead of throwing. On failure it sets status 8 and sends 53, and, when a
		// loginHandler is given, a what-1 reason run through convertErrMsg.
		try {
			debug("____is connecting to server...");
			LOGIN_STATUS = STATUS_CONNECTING;
			if (statusHandler != null) {
				statusHandler.sendMessage(statusHandler.obtainMessage(
						51, null)); // 正在连接
			}
			// Passing null makes connectServer rethrow, so every connect failure lands in the
			// catch below.
			connectServer(null);
			LOGIN_STATUS = STATUS_CONNECT_SUCESS;
			if (statusHandler != null) {
				statusHandler.sendMessage(statusHandler.obtainMessage(
						52, null)); // 连接成功
			}
			debug("--connect sucess--");
			return true;
		} catch (Exception e) {
			LOGIN_STATUS = STATUS_CONNECT_FAILED;
			if (statusHandler != null) {
				statusHandler.sendMessage(statusHandler.obtainMessage(
						53, null)); // 连接失败
			}

			if (loginHandler != null) {
				loginHandler.sendMessage(loginHandler.obtainMessage(
						1,
						"连接失败，原因:"
								+ convertErrMsg(("" + e))));
			}
		}
		return false;
	}

	/**
	 * 保存用户名
	 */
	public void saveInfoToLocal(String loginId, String pwd) {
		// Written to XML and to the database backup; getLoginId and getLoginPwd fall back to the
		// backup when the XML value is empty.
		XmlUtils.saveToXml(context, LOGIN_USER_NAME, loginId);
		XmlUtils.saveToXml(context, LOGIN_USER_PASSWORD, pwd);
		//做备份
		Yst_SysParamDao.getInstance(context).saveParamToDB(LOGIN_USER_NAME, loginId);
		Yst_SysParamDao.getInstance(context).saveParamToDB(LOGIN_USER_PASSWORD, pwd);
	}

	public String getLoginId() {
		String s = XmlUtils.getFromXml(context, LOGIN_USER_NAME, "");
		if (s == null || s.length() == 0) {
			// 取得备份中得值
			s = Yst_SysParamDao.getInstance(context).getParamFromDB(LOGIN_USER_NAME, "");
		}
		// Updated on every call, even when both stores are empty and s is "".
		Const.sta_userNo = s;
		return s;
	}

	public String getLoginPwd() {
		String s = XmlUtils.getFromXml(context, LOGIN_USER_PASSWORD, "");
		if (s == null || s.length() == 0) {
			// 取得备份中得值
			s = Yst_SysParamDao.getInstance(context).getParamFromDB(LOGIN_USER_PASSWORD, "");
		}
		
		return s;
	}

	/**
	 * When JustRunUtils reports the "autoLoginServer" key as run within the last 10 seconds, the
	 * request is refused with onFailed(1, …). Otherwise stored credentials are passed to login,
	 * with a no-op listener if none was given.
	 */
	public synchronized void autoLoginServer(final BaseApi.LoginListener listener) {

		/**
		 * 10秒有效
		 */
		if (JustRunUtils.justHasRunSec(context, "autoLoginServer", 10)) {
			// 10秒内已登陆过
			if (listener != null) {
				listener.onFailed(1, "autoLoginServer/just is runing.");
			} else {
				debug("autoLoginServer/just is runing.");
			}
			return;
		}

		debug("________>>>>>>>自动登陆服务器....");
		String loginId = getLoginId(), pwd = getLoginPwd();
		if (loginId == null || loginId.length() == 0 || pwd == null
				|| pwd.length() == 0) {
			debug("username/password is null.");
			// Sets status 92 while the callback gets 93. Since 92 does not block login, a later
			// call still proceeds, and isPwdError returns true meanwhile.
			LOGIN_STATUS = STATUS_PWD_ERROR;
			if (listener != null) {
				listener.onFailed(STATUS_PWD_NULL, "username/password is null.");
			}
		} else {
			if (listener != null) {
				login(loginId, pwd, listener);
			} else {
				login(loginId, pwd, new BaseApi.LoginListener() {

					public void onSucess() {
					}

					public void onFailed(int status, String msg) {
					}
				});
			}
		}
	}

	/**
	 * 这里因为线程原因用这个方法，会出现当前登陆状态是登陆中
	 * 其它thread在这种方法中，会已经查询到已经在登陆了 所以监听得出去了
	 * @param listener
	 */
	public void autoLoginServerInThread(final BaseApi.LoginListener listener) {

		// Runs conAndLogin on the caller's thread with no handlers, so it skips login's status
		// checks and sends no ListenerManager notifications. Empty credentials set status 93 here,
		// unlike 92 in autoLoginServer.
		debug("____inthread:自动登陆服务器...");
		String loginId = getLoginId(), pwd = getLoginPwd();
		if (loginId == null || loginId.length() == 0 || pwd == null
				|| pwd.length() == 0) {
			loginId = Yst_SysParamDao.getInstance(context).getParamFromDB(LOGIN_USER_NAME, "");
			pwd = Yst_SysParamDao.getInstance(context).getParamFromDB(LOGIN_USER_PASSWORD, "");
			if (loginId == null || loginId.length() == 0 || pwd == null
					|| pwd.length() == 0) {
				debug("username/password is null.");
				LOGIN_STATUS = STATUS_PWD_NULL;
				if (listener != null) {
					listener.onFailed(STATUS_PWD_NULL,
							"username/password is null.");
				}
				return;
			}
		}

		try {
			boolean loginSucess = conAndLogin(loginId, pwd, null, null);
			if (listener != null) {
				if (loginSucess) {
					listener.onSucess();
				} else {
					// Reports STATUS_PWD_ERROR separately so the caller can ask for a new password
					// instead of retrying.
					if (LOGIN_STATUS != STATUS_PWD_ERROR) {
						listener.onFailed(STATUS_LOGIN_FAILED, "login failed");
					} else
						listener.onFailed(STATUS_PWD_ERROR,
								"login failed,pwd error!");
				}
			}

		} catch (Exception e) {
			// An exception here only updates the status; the listener is not called.
			error("网络异常.");
			if (LOGIN_STATUS != STATUS_PWD_ERROR)
				LOGIN_STATUS = STATUS_LOGIN_FAILED;

		}
	}

	public void disconnect() {

		// Within 5 seconds of a successful login the whole disconnect is skipped, status included;
		// this also applies when loginOut calls it.
		if (JustRunUtils.justHasRunSec(context, "loginSucess", 5)) {
			debug("just login sucess!");
			return;
		}
		LOGIN_STATUS = 0;
		debug("取消消息监听");
		pckReg.unRegListener();
		XmppConnUtils.getInstance(context).closeConnect();
		debug("断开连接.");
	}

	/**
	 * 已经登陆返回true，否则返回假FALSE
	 * @return
	 */
	public boolean hasLogin() {

		// Both conditions are required. When the status is 7 but the connection is gone, it
		// notifies connect failed and calls disconnect, which resets the status to 0 unless inside
		// the 5-second window.
		boolean hasLogin = LOGIN_STATUS == STATUS_SUCESS
				&& XmppConnUtils.getInstance(context).isConnect();
		if (hasLogin) {
			return true;
		} else if (LOGIN_STATUS == STATUS_SUCESS) {
			// 说明后台把连接断开了,状态没改到
			error("说明后台把连接断开了,状态没改到!!!!!!!!");
			ListenerManager.getInstance().notiConnectFailed();
			disconnect();
		}
		return false;
	}

	/**
	 * 是否正在登陆中
	 * @return
	 */
	public boolean isLogining() {
		return LOGIN_STATUS == STATUS_CONNECTING
				|| LOGIN_STATUS == STATUS_LOGINING;
	}

	/**
	 * 是否注册过
	 * @return
	 */
	public boolean hasReg() {
		// Reads XML only, without the database fallback used by getLoginId and getLoginPwd.
		String s = XmlUtils.getFromXml(context, LOGIN_USER_NAME, "");
		String p = XmlUtils.getFromXml(context,
				LOGIN_USER_PASSWORD, "");
		return p != null && p.length() != 0 && s != null && s.length() != 0;
	}

	public boolean isPwdError() {
		return LOGIN_STATUS == STATUS_PWD_ERROR;
	}

	/**
	 * 退出登陆, by default ,password will bt clear!
	 */
	public void loginOut() {
		loginOut(true);
	}

	/**
	 * 退出登陆
	 * @param clearPwd 是否清空密码
	 */
	public void loginOut(boolean clearPwd) {

		// Reset here so the status is 0 even when disconnect returns early within the 5-second
		// window.
		LOGIN_STATUS = 0;
		try {
			disconnect();
			// Only the XML password is cleared; the database backup keeps it, so getLoginPwd can
			// still recover it.
			if (clearPwd) {
				XmlUtils.saveToXml(context,
						LOGIN_USER_PASSWORD, "");
			}

		} catch (Exception e) {
			error(e);
		}

	}

	// ------------------------------连接服务器---------------------------------

	/**
	 * 登录服务器
	 * @param username
	 * @param password
	 * @param handler
	 */
	public void loginToServer(String username, String password, Handler handler)
			throws Exception {
		if (username == null || username.length() == 0 || password == null
				|| password.length() == 0) {
			throw new Exception("username or password is null,cannot login");
		}
		try {
			
			// Skips the Smack login when already logged in on a live connection; status 7 is set
			// either way.
			if (!hasLogin()) {
				XmppConnUtils.getInstance(context).getConnectObj()
						.login(username, password, LOGIN_RESOURCE);
			}
			
			LOGIN_STATUS = STATUS_SUCESS;
			if (handler != null) {
				handler.sendMessage(handler.obtainMessage(0, null));
			}
		} catch (Exception e) {

			String err = "" + e;
			// The server's "already logged in" error counts as success.
			if (err.indexOf("Already logged in to server") >= 0) {
				error("_______>>>>已经登录了");
				LOGIN_STATUS = STATUS_SUCESS;
				if (handler != null)
					handler.sendMessage(handler.obtainMessage(0, null));
			} else {

				// On authentication failure the status becomes 92 and the password is blanked in
				// both stores, so later auto-logins report an empty password. With a null handler,
				// as loginServerRes passes, the exception is rethrown.
				if (err.indexOf("authentication failed") >= 0) {
					error("_________________>>>>>>>>>>>>>>>密码错误啦,估计被后台修改了!");
					LOGIN_STATUS = STATUS_PWD_ERROR;
					XmlUtils.saveToXml(context,
							LOGIN_USER_PASSWORD, "");
					Yst_SysParamDao.getInstance(context).saveParamToDB(LOGIN_USER_PASSWORD, "");
					// 密码错误清空记录
				}
				if (handler == null)
					throw e;
				handler.sendMessage(handler.obtainMessage(1, "登陆失败，原因:" + e));
			}
		}
	}

	/**
	 * 连接到服务器
	 * @param handler
	 */
	private void connectServer(Handler handler) throws Exception {
		// Opens a connection only when none is live; with a null handler, failures are rethrown
		// instead of sent.
		try {
			if (!XmppConnUtils.getInstance(context).isConnect()) {
				XmppConnUtils.getInstance(context).openConnect(handler);
			}
			if (handler != null)
				handler.sendMessage(handler.obtainMessage(0, null));
		} catch (Exception e) {
			if (handler == null)
				throw e;
			handler.sendMessage(handler.obtainMessage(1, "连接失败，原因:" + e));
		}
	}

	/**
	 * Checks substrings in order; the first match prefixes a user-facing hint to the original
	 * text, and unmatched text is returned unchanged. Example: "java.net.ConnectException:
	 * Connection refused" gets the retry hint followed by that same text.
	 */
	protected String convertErrMsg(String msg) {
		/*
		 * a. 当指定服务器IP出错： java.net.UnknownHostException: Host is unresolved:
		 * b. 当指定服务器超时（如网络异常）： java.net.SocketException: Network is
		 * unreachable
		 * c. 当指定服务器超时（如网络异常）： java.net.ConnectException: Connection
		 * timed out d. 当服务器未启动（或未安装xmpp服务器）：
		 * org.jivesoftware.smack.XMPPException: Error connecting to server
		 * java.net.ConnectException: Connection refused e. 当已经连接上，但connection
		 * time出现异常，被服务器close了：Client not connected to server.Packet not sent
		 * to server
		 */
		if (msg.indexOf("Host is unresolved") != -1) {
			return "您指定的服务器ip不存在;" + msg;
		} else if (msg.indexOf("Network is unreachable") != -1) {
			return "网络连接异常，请检查本地网络;" + msg;
		} else if (msg.indexOf("Connection timed out") != -1) {
			return "连接超时,请检查本地网络;" + msg;
		} else if (msg.indexOf("Connection refused") != -1) {
			return "连接错误，请退出再重新连接试试;" + msg;
		} else if (msg.indexOf("Not connected to server") != -1) {
			return "连接错误，请退出再重新连接试试;" + msg;
		} else if (msg.indexOf("SASL authentication failed using mechanism DIGEST-MD5") != -1) {
			return "登陆用户或密码错误;" + msg;
		} else if (msg.indexOf("Already logged in to server") != -1) {
			return "已经连接了，不需要重新连接;" + msg;
		} else if (msg.indexOf("NullPointerException") != -1) {
			return "登陆出现异常, 请重新连接;" + msg;
		} else {
			return msg;
		}
	}

	/**
	 * Logs only when Const.getDebugXmpp() is true, prefixed with the runtime class's simple name;
	 * info and error below behave the same way.
	 */
	protected void debug(String s) {
		if (Const.getDebugXmpp()) {
			Lg.debug(this.getClass().getSimpleName() + ">>    " + s);
		}
	}

	protected void info(String s) {
		if (Const.getDebugXmpp()) {
			Lg.info(this.getClass().getSimpleName() + ">>    " + s);
		}
	}

	protected void error(String s) {
		if (Const.getDebugXmpp()) {
			Lg.error(this.getClass().getSimpleName() + ">>    " + s);
		}
	}

	protected void error(Exception e) {
		if (Const.getDebugXmpp()) {
			Lg.error(e);
		}
	}
}
