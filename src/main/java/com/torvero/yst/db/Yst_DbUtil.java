/*
 * A singleton of SQLite helpers. Each public query method gets a connection from getDB, runs one
 * statement, then, in a finally block, closes the cursor and hands the connection back through
 * close. The instance methods that reach the database are synchronized, so calls through the
 * shared instance run one at a time. Both execSQL overloads run their statement inside a
 * transaction and pass failures on to the caller. The query methods catch failures, report them,
 * and return null, an empty list or false instead. The Cursor accessors check for a null cursor
 * and a bad column, and return "" or 0 in those cases.
 */
package com.torvero.yst.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvero.yst.utils.Lg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** 
 * 数据库操作类.
 * 	数据库连接使用DBManager.
 * <pre>
 * 静态获取实例:
 * 		Yst_DbUtil.getInstance()
 * </pre>
 */
public class Yst_DbUtil {
	
	private static Yst_DbUtil instance = null;
	
	private Yst_DbUtil(){};
	
	/**静态获取实例*/
	public static synchronized Yst_DbUtil getInstance(){
		// The method-level lock already serializes callers, so the first call creates the instance
		// and every later call returns that same object.
		if (instance==null){
			synchronized (Yst_DbUtil.class) {
				if (instance==null){
					instance = new Yst_DbUtil();
				}
			}
		}
		return instance;
	}
	
	public synchronized SQLiteDatabase getDB() {
		return DBManager.getInstance().openDatabase();
	}
	
	/**释放数据库连接的占用*/
	public synchronized void close(SQLiteDatabase db){
		DBManager.getInstance().closeDatabase(db);
	}
	
	/**
	 * The transaction is marked successful only after db.execSQL returns. If the statement throws,
	 * endTransaction rolls it back, the connection is still released, and the exception reaches
	 * the caller.
	 */
	public synchronized void execSQL(String sql) throws Exception {
		SQLiteDatabase db = getDB();
		db.beginTransaction();
		try {
			debug("   >>>" + sql);
			db.execSQL(sql);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			close(db);
		}
	}
	
	public synchronized void execSQL(String sql, Object[] args) throws Exception {
		SQLiteDatabase db = getDB();
		db.beginTransaction();
		try {
			// The check is case-insensitive and looks only at the very start of the text, so a
			// statement with leading spaces before UPDATE takes the debug branch.
			if (sql != null
					&& (sql.toLowerCase().startsWith("update")
							|| sql.toLowerCase().startsWith("insert") || sql
							.toLowerCase().startsWith("delete"))) {
				info("   >>>" + sql);
			} else {
				debug("   >>>" + sql);
			}
			db.execSQL(sql, args);
			db.setTransactionSuccessful();
			// The arguments are reported after the commit is marked. Each one gets a ", " prefix,
			// so {1, "a"} shows as ", 1, a".
			if (args != null) {
				StringBuilder sb = new StringBuilder();
				for (Object obj : args) {
					sb.append(", " + obj);
				}
				debug("      " + sb);
			}
		} finally {
			db.endTransaction();
			close(db);
		}
	}
	
	/**
	 * 取结果集第一行第一列的值
	 * @param sql 查询SQL
	 * @param selectionArgs
	 * @return Object.null为暂无值.
	 * */
	public synchronized Object getValue(String sql, String[] selectionArgs) {
 	 
		// Two cases are kept apart: a SQL NULL in the first column gives "", while no rows or a
		// failure gives null.
		SQLiteDatabase db = null;
		Cursor result = null;
		try {
			db = getDB();
			result = db.rawQuery(sql, selectionArgs);
			if (result != null) {
				if (result.getCount() > 0) {
					result.moveToFirst();
					String name = null;
					if (!result.isAfterLast()) {
						name = getString(result, 0);
					}
					if (name == null) {
						name = "";
					}
					debug("getValue()=" + name);
					return name;
				}
			}
		} catch (Exception e) {
			error("_" + sql + "," + e.getMessage());
			error(e);
		} finally {
			try {
				if (result != null) {
					result.close();
					result = null;
				}
				close(db);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * 取结果集第一行第一列的值
	 * @param sql 查询SQL
	 * @return Object.null为暂无值.
	 * */
	public synchronized Object getValue(String sql) {
 		return getValue( sql,null);
	}
	 
	/**  
	 * @param sql 查询SQL
	 */
	public synchronized ArrayList<HashMap<String, String>> findBySql(String sql){
 		return querySqlToList(sql,null);
	}
	/**用于把数据库数据转为list列表对象
	 * @param sql 执行的sql语句
	 * @param selectionArgs where参数
	 * @return
	 */
	public synchronized ArrayList<HashMap<String, String>> querySqlToList(String sql, String[] selectionArgs) {
		debug("  querySqlToList>>>" + sql);
		// Rows are added in cursor order. An empty result gives an empty list. After a failure,
		// the rows read so far are still returned.
		ArrayList<HashMap<String, String>> array = new ArrayList<HashMap<String, String>>();
		SQLiteDatabase db = null;
		Cursor result = null;
		try {
			db = getDB();
			result = db.rawQuery(sql, selectionArgs);
			if (result != null) {
				result.moveToFirst();
				while (!result.isAfterLast()) {
					HashMap<String, String> map = new HashMap<String, String>();
					for (int i = 0; i < result.getColumnCount(); i++) {
						// Keys are the column names as reported by the cursor. If two columns
						// share a name, the later column's value replaces the earlier one in the
						// map.
						map.put(result.getColumnName(i), result.getString(i));
					}
					array.add(map);
					result.moveToNext();
				}	
			}
		} catch (Exception e) {
			error("_" + sql + "," + e.getMessage());
			error(e);
		} finally {
			try {
				if (result != null) {
					result.close();
					result = null;
				}
				close(db);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return array;
	}

	
	 
	/**
	 * @param sql 查询SQL
	 * @return 返回是否存在.结果集没为0.
	 * */
	public synchronized boolean exists(String sql) {

		return exists(sql,null);
	}
	
	/**
	 * @param selectionArgs 预编译参数(防sql注入)
	 * @param sql 查询SQL
	 * @return 返回是否存在.结果集没为0.
	 * */
	public synchronized boolean exists(String sql, String[] selectionArgs) {

		SQLiteDatabase db = null;
		Cursor result = null;
		try {
			db = getDB();
			result = db.rawQuery(sql, selectionArgs);
			if (result != null) {
				// The answer depends only on the row count. A failed query is reported and falls
				// through to false.
				boolean res = (result.getCount() > 0);
				debug("__count="+result.getCount());
				debug("exists()=" + res);
				return res;
			}else{
				debug("not exists()=" + false);
			}
		} catch (Exception e) {
			error("_" + sql + "," + e.getMessage());
			error(e);
		} finally {
			try {
				if (result != null) {
					result.close();
					result = null;
				}
				close(db);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 
	 * @param list
	 * @param Key 不区分大小写
	 * @return list或Key为null时返回null,不存在时返回""
	 */
	public String getFieldValue(HashMap<String, String> list,String Key ){
		if (list==null){
			return  null;
		}
		if (Key==null){
			return  null;
		}
		// A linear scan matches keys case-insensitively. If several keys differ only in case, the
		// first one the HashMap iterates over wins. A null value comes back as "".
		for (Map.Entry<String, String> map:list.entrySet()){
			if (map.getKey()!=null){
				if (map.getKey().toString().equalsIgnoreCase(Key)){
					Object o=map.getValue();
					String s="";
					if (o!=null){
						s=o.toString();
					}
					return s; 
				}
			}
		}
		return "";
	}
	
	public synchronized int getCount(String sql){
		// A null or empty first cell counts as 0. Text that is not an integer, such as "3.5",
		// makes Integer.parseInt throw NumberFormatException, and this method does not catch it.
		Object obj =   getValue(sql);
		if(obj!=null&&!"".equals(obj.toString())){
			return Integer.parseInt(obj.toString());
		}else{
			return 0;
		}
	}
	
	public synchronized int getCount(String sql,String[] selectionArgs){
		Object obj =   getValue(sql,selectionArgs);
		if(obj!=null&&!"".equals(obj.toString())){
			return Integer.parseInt(obj.toString());
		}else{
			return 0;
		}
	}
	
	public String getString(Cursor result,int columnIndex){
		// These accessors read the cursor's current row, so the caller must have positioned it
		// first. A null cursor or an index outside [0, columnCount) gives "" or 0, and a bad index
		// is also reported.
		if (result==null){
			return "";
		}
		if (columnIndex < 0) {
			error("columnIndex < 0 error!");
			return "";
		}
		if (columnIndex >= result.getColumnCount()) {
			error("columnIndex cannot more than result.getColumnCount()!");
			return "";
		}
		return result.getString(columnIndex);
 	}
	
	public String getString(Cursor result,String columnName){
		if (result==null){
			return "";
		}
		// getColumnIndex returns -1 for an unknown name, which is handled by the same
		// negative-index branch.
		int columnIndex = result.getColumnIndex(columnName);

		if (columnIndex < 0) {
			error(columnName + " not exists!");
			return "";
		}
		return result.getString(columnIndex);
 	}
	
	public int getInt (Cursor result,int columnIndex){
		if (result==null){
			return 0;
		}
		if (columnIndex < 0) {
			error("columnIndex < 0 error!");
			return 0;
		}
		if (columnIndex >= result.getColumnCount()) {
			error("columnIndex cannot more than result.getColumnCount()!");
			return 0;
		}
		return result.getInt(columnIndex);
	}

	public int getInt (Cursor result,String columnName){
		if (result==null){
			return 0;
		}
		int columnIndex = result.getColumnIndex(columnName);
		
		if (columnIndex < 0) {
			error(columnName + ": columnIndex < 0 error!");
			return 0;
		}
		return result.getInt(columnIndex);
	}
	
	public double getDouble (Cursor result,int columnIndex){
		if (result==null){
			return 0;
		}
		if (columnIndex < 0) {
			error("columnIndex < 0 error!");
			return 0;
		}
		if (columnIndex >= result.getColumnCount()) {
			error("columnIndex cannot more than result.getColumnCount()!");
			return 0;
		}
		return result.getDouble(columnIndex);
	}

	public double getDouble (Cursor result,String columnName){
		if (result==null){
			return 0;
		}
		int columnIndex = result.getColumnIndex(columnName);
		
		if (columnIndex < 0) {
			error(columnName + ": columnIndex < 0 error!");
			return 0;
		}
		return result.getDouble(columnIndex);
	}
	/**把各个值用“,”连接,每个值后面都带一个“,”
	 * @param sValue
	 * @return
	 */
	public String getStr(String[] sValue){
		// Every element, including the last, is followed by a comma, so {"a","b"} becomes "a,b,".
		// A null element is appended as the text "null".
		if (sValue==null||sValue.length==0){
			return "";
		}
		StringBuilder sb= new StringBuilder();
		for (int i=0;i<sValue.length;i++){
			sb.append(sValue[i]).append(",");
		}
		String _sVal = sb.toString();
		return _sVal;
	}
	
	/**
	 * 是否为空.
	 * @return
	 * */
	public boolean isEmpty(String str){
		// A string made only of whitespace also counts as empty.
		return null==str || "".equals(str.trim());
	}
	
	/**调试消息*/
	private void debug(String msg){
		Lg.debug(msg);
	}
	/**普通消息*/
	private void info(String msg){
		Lg.info(msg);
	}
	/**出错*/
	private void error(String msg){
		Lg.error(msg);
	}
	/**出错*/
	private void error(Exception ex){
		Lg.error(ex);
	}
}
