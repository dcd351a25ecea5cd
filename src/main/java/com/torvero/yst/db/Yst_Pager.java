/*
 * Builds SELECT strings that page through one table. The constructor normalizes the extra WHERE
 * text and the ORDER BY. getSql records the page number, runs a row count through Yst_DbUtil while
 * pageTotal is still 0, and then returns either a plain first-page query or a NOT EXISTS query
 * that excludes the rows of earlier pages. getSqlAsc and getSqlDesc are single-key alternatives
 * that compare against the max or min key of the skipped rows. All values are inserted into the
 * SQL text as given.
 */
package com.torvero.yst.db;

import com.torvero.yst.utils.Lg;

/***
 * 分页.
 * <pre>
 *  	支持单列，Int主键 以及 多主键组合
 * </pre>
 */
public class Yst_Pager { 
	/**数据库表名*/
	String mTableName;  
	/**唯一键值,多个键用","或";"分隔*/
	String mKey;
	/**排序语句,为空时使用唯一键值*/
	public String mOrderBy;
	/**基础条件语句,会自动补上and,可不用写*/
	public String mSqlWhere;
	
	/**当前第几页*/
	public int pageIndex=0;
	/**每页几条,默认20条*/
	public int pageSize=20;
	/**有多少条数据*/
	public int pageTotal=0;
	
	/**分页辅助类,支持单列，Int主键 以及 多主键组合
 	 * @param tableName 数据库表，例如[tblProduct]
	 * @param key 主键字段名，例如[col]
	 * @param sqlWhere 基础条件语句(忽略前面的and)，例如['col > 500']
 	 * @param orderBy 排序语句，例如[col desc]
	 * @param size 每一页几条
	 * */
	public Yst_Pager(String tableName, String key, String sqlWhere,
			String orderBy, int size) {
		mTableName = tableName;
		mKey = key;
		// An empty orderBy, or the literal text "null", falls back to the key column(s).
		if (isEmpty(orderBy)) {
			mOrderBy = key;
		} else {
			mOrderBy = orderBy;
		}
		if (sqlWhere == null || sqlWhere.length() == 0) {
			mSqlWhere = "";
		} else if (sqlWhere.toLowerCase().matches("(?s)and\\b.*")) {
			mSqlWhere = sqlWhere;
		} else {
			mSqlWhere = " and " + sqlWhere;
		}
		pageSize = size;
		// Missing values are only reported here, and the object is still built.
		checkNull();
	}
	
	/**获取分页SQL语句
	 * @param index 第一页从[1]开始;*/ 
	public String getSql(int index){
		pageIndex=index;
		
		// The count runs only while pageTotal is 0, so a table or filter that really has no rows
		// is counted again on every call.
		if (pageTotal==0){
			analyseSql();
		}
		if (index == 0 || index == 1) {//默认第一页
			return getSqlFirst();
		}

		return getSqlMuti();
 	}
	private void analyseSql(){
	 
		String sql = "Select count(1) from %s Where 1=1 %s Order by %s";
		 sql=String.format(sql, mTableName,mSqlWhere, mOrderBy );
		 pageTotal =Yst_DbUtil.getInstance() .getCount(sql);
	}
	private String getSqlFirst(){
		String sql = "Select * from %s Where 1=1 %s Order by %s limit %s";
		sql = String.format(sql, mTableName, mSqlWhere, mOrderBy,
				pageSize);
		return sql;
	}
	public String getSqlAsc() {

		String sql = "Select * from %s  Where %s > (select max(%s) from ( Select %s from %s Where 1=1 %s order by %s  LIMIT %s) as tblTmp)   and 1=1 %s order by %s LIMIT %s";
		// (pageIndex - 1) * pageSize rows are skipped here, as pages start at 1. With pageIndex 2
		// and size 20, this returns keys greater than the largest of the first 20.
		sql = String.format(sql, mTableName, mKey, mKey, mKey, mTableName,
				mSqlWhere, mOrderBy, (pageIndex - 1) * pageSize, mSqlWhere,
				mOrderBy, pageSize);
		return sql;
	}
	public String getSqlDesc() {

		// Mirror of getSqlAsc for descending keys. With pageIndex 3 and size 20, it skips 40 rows
		// and returns keys smaller than the smallest of those 40.
		String sql = "Select * from %s  Where %s < (select min(%s) from ( Select %s from %s Where 1=1 %s order by %s  LIMIT %s) as tblTmp)   and 1=1 %s order by %s LIMIT %s";
		sql = String.format(sql, mTableName, mKey, mKey, mKey, mTableName,
				mSqlWhere, mOrderBy, (pageIndex - 1) * pageSize, mSqlWhere,
				mOrderBy, pageSize);
		return sql;
	}
	private String getSqlMuti() {
		// 根据多个主键分页:排除前面各页已取过的行
		String[] keys = mKey.replace(",", ";").split(";");
		StringBuilder conditions = new StringBuilder();
		for (String key : keys) {
			conditions.append(" And [t0].[" + key + "] = [t2].[" + key + "]");
		}
		// The t2 subquery takes the first (pageIndex - 1) * pageSize rows in order. The outer
		// query drops any row whose full key matches one of them and then takes pageSize rows.
		// With pageIndex 3 and size 20, it excludes 40 rows and returns the next 20.
		String sql = " SELECT * FROM "
				+ mTableName +" AS [t0]  WHERE 1=1 " +mSqlWhere+
				" And NOT (EXISTS(  SELECT NULL AS [EMPTY]         FROM ( SELECT "
				+ mKey.replace(";", ",")
				+ " FROM "
				+ mTableName
				+ " AS [t1]                Where 1=1 "
				+mSqlWhere+" order by "
				+ mOrderBy
				+ " LIMIT "
				+ (pageIndex - 1) * pageSize
				+ ") AS [t2]        WHERE 1=1 " + mSqlWhere 
				+conditions.toString()
				+ " ))  order by " + mOrderBy
				+ " LIMIT " + pageSize;

		return sql;
	}
	private void checkNull(){
		if ( isEmpty(mTableName) || isEmpty(mKey)||isEmpty(mOrderBy) ){ 
 			Lg.error("_________________tableName,key,sqlWhere cannot null!");
		} 
	}
	private boolean isEmpty(String s){
		// The literal string "null" also counts as empty.
		if (s==null||s.length()==0||"null".equals(s)){
			return true;
		}
		return false;
	}
}
