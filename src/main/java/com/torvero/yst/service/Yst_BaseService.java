/*
 * A base Android service that gives subclasses a context field plus shortcuts to the
 * system-parameter DAO and the logger. The context is set in onStart, so the DB helpers work only
 * after onStart has run. Before that, they pass a null context to the DAO.
 */
package com.torvero.yst.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.torvero.yst.dao.sys.Yst_SysParamDao;
import com.torvero.yst.utils.Lg;

/**
 * 
 * 全局基础Service
 * 
 */
public class Yst_BaseService extends Service {
	protected Context context;

	@Override
	public void onStart(Intent intent, int startId) {
		// Set here, not in onCreate. Subclasses must call super.onStart before using context or
		// the DB helpers.
		this.context = this;

	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null makes the service start-only; bindService gets no binder.
		return null;
	}

	@Override
	public void onCreate() {
	}

	@Override
	public void onDestroy() {
	}

	/************************************************************************************************/

	/**
	 * 
	 * 获取内部数据库存储数据
	 * 
	 * @param key
	 * @param defaultVal 默认值
	 * @return
	 */
	protected String getParamFromDB(String key, String defaultVal) {
		// The DAO is fetched through getInstance on every call; this class keeps no reference to
		// it.
		return Yst_SysParamDao.getInstance(context).getParamFromDB(key, defaultVal);
	}

	/**
	 * 
	 * 保存数据到内部数据库
	 * 
	 * @param key
	 * @param val
	 */
	protected void saveParamToDB(String key, String val) {
		Yst_SysParamDao.getInstance(context).saveParamToDB(key, val);
	}

	protected void debug(String message) {
		Lg.debug(message);
	}

	protected void info(String message) {
		Lg.info(message);
	}

	protected void error(String message) {
		Lg.error(message);
	}

	protected void error(Exception e) {
		Lg.error(e);
	}
}
