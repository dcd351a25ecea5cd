/*
 * Registers a ConnectionListener on the shared XMPP connection obtained from XmppConnUtils,
 * replacing any listener this class registered before, and gives access to connection state and
 * stored system parameters. The listener sits in a static field, so adding through any instance
 * first removes the earlier one, whichever instance added it. It only logs closes and failed
 * reconnections. The connection is fetched lazily on the first add or remove and then cached per
 * instance.
 */
package com.torvero.yst.xmpp;

import android.content.Context;

import com.torvero.yst.api.Const;
import com.torvero.yst.dao.sys.Yst_SysParamDao;
import com.torvero.yst.utils.Lg;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

public class XmppConnListener {
	/**
	 * Static, so it is shared by every instance: a removal through one instance detaches a
	 * listener that another instance added.
	 */
	private static ConnectionListener mConnListener;
	private XMPPConnection mConnection;
	Context context;

	public interface IConnIntf {
		public void exec(Exception e);
	}

	IConnIntf callback;

	public XmppConnListener(Context context, IConnIntf callback) {
		this.context = context;
		this.callback = callback;
	}

	public void removeConnListener() throws Exception {
		if (mConnListener != null) {
			if (mConnection == null) {
				mConnection = XmppConnUtils.getInstance(context).getConnectObj();
			}
			// Cleared after removal so that a second call does nothing.
			mConnection.removeConnectionListener(mConnListener);
			mConnListener = null;
		}
	}

	public void addConnListener() throws Exception {
		if (mConnection == null) {
			mConnection = XmppConnUtils.getInstance(context).getConnectObj();
		}

		// Removing first means repeated calls replace the listener instead of stacking duplicates
		// on the connection.
		removeConnListener();

		mConnListener = new ConnectionListener() {

			@Override
			public void reconnectionSuccessful() {
			}

			// Only the failure and close callbacks log; reconnectionSuccessful and reconnectingIn
			// do nothing.
			@Override
			public void reconnectionFailed(Exception e) {
				error(" >>>>>>reconnectionFailed ");
			}

			@Override
			public void reconnectingIn(int seconds) {
			}

			@Override
			public void connectionClosedOnError(Exception e) {
				error("--===========================");
				error(" connectionClosedOnError ");
				error("--===========================");
			}

			@Override
			public void connectionClosed() {
				error(" >>>>>>XmppConnListener/connectionClosed ");

			}
		};
		mConnection.addConnectionListener(mConnListener);
	}

	public boolean isConnected() {
		// Asks XmppConnUtils directly rather than the cached mConnection, so it works even before
		// any listener has been added.
		return XmppConnUtils.getInstance(context).isConnect();
	}

	protected String getParamFromDB(String key, String defVal) {
		// Both parameter helpers go through the Yst_SysParamDao instance for this context; defVal
		// is passed to it for use when the key is missing.
		return Yst_SysParamDao.getInstance(context).getParamFromDB(key, defVal);
	}

	protected void saveParamToDB(String key, String value) {
		Yst_SysParamDao.getInstance(context).saveParamToDB(key, value);
	}

	/**
	 * The logging helpers write only when Const.getDebugXmpp() is true, prefixed with the class's
	 * simple name.
	 */
	protected void debug(String msg) {
		if (Const.getDebugXmpp()) {
			Lg.debug(getClass().getSimpleName() + ">>    " + msg);
		}
	}

	protected void info(String msg) {
		if (Const.getDebugXmpp()) {
			Lg.info(getClass().getSimpleName() + ">>    " + msg);
		}
	}

	protected void error(String msg) {
		if (Const.getDebugXmpp()) {
			Lg.error(getClass().getSimpleName() + ">>    " + msg);
		}
	}

	protected void error(Exception msg) {
		if (Const.getDebugXmpp()) {
			Lg.error(msg);
		}
	}
}
