/*
 * Stores one user profile and a list of complaint records in a local SQLite database with two
 * all-TEXT tables and no primary keys. Every public method first reopens the shared db field
 * through getWritableDatabase when it is null or closed, so callers can use the methods in any
 * order; closeDB closes that handle and clears it, and the next call reopens it. Profiles go
 * through InfoBean and complaints through ComplainBeanToSQL, and each column is copied by name to
 * or from the matching bean property.
 */
package com.mimetor.cyjjw.dp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mimetor.sjscomplain.bean.ComplainBeanToSQL;
import com.mimetor.sjscomplain.bean.InfoBean;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {	
	/**
	 * Shared handle used by every method; it is opened lazily and set back to null by closeDB.
	 */
	SQLiteDatabase db = null;	
	private Context context =null;
	private static String dbname = "itsv_sjscomplain.db";//数据库名
	private static final int dbVersion = 2;//版本号
	/**
	 * Only records the arguments; the database file is not opened or created until the first
	 * getWritableDatabase call.
	 */
	public DBHelper(Context context) {
		super(context, dbname, null, dbVersion);
		this.context=context;
	}	
	@Override
	public void onCreate(SQLiteDatabase db) {		
		 // Tab_Info is meant to hold at most one profile row, a rule kept by setInfo rather than
		 // by the schema.
		 String tablesql = "create table Tab_Info(name TEXT ,danwei TEXT," +
		 "phoneNum TEXT,shenfenNum TEXT,email TEXT,dizhi TEXT,sex TEXT)";
		 db.execSQL(tablesql);
		 // Tab_Complain repeats the seven profile columns, so each complaint carries its own copy
		 // of the submitter's details. time is also the key that deleteComplainData matches on.
		 tablesql = "create table Tab_Complain(name TEXT ,danwei TEXT," +
		 "phoneNum TEXT,shenfenNum TEXT,email TEXT,dizhi TEXT,sex TEXT," +
		 "complainQuxian TEXT ,complainName TEXT,complainDanwei TEXT," +
		 "complainZhiwu TEXT,complainFaSong TEXT,huifu TEXT,baomi TEXT,complainNeirong TEXT," +
		 "complainPictrue1 TEXT,complainPictrue2 TEXT,complainPictrue3 TEXT," +
		 "complainPictrue4 TEXT,complainPictrue5 TEXT,complainVoice1 TEXT,complainVoice2 TEXT," +
		 "complainVedio TEXT,complainWeizhi TEXT,x TEXT,y TEXT,time TEXT)";
		 db.execSQL(tablesql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version increase drops both tables and recreates them, so all stored profile and
		// complaint data is lost on upgrade, for example when moving from 1 to 2.
		if(newVersion > oldVersion){
			db.execSQL("DROP TABLE IF EXISTS 'Tab_Info'");
			db.execSQL("DROP TABLE IF EXISTS 'Tab_Complain'");
	    	this.onCreate(db);
		}
	}

	/**
	 *获得用户信息bean 
	 */
	public InfoBean getInfo(){
		InfoBean bean = new InfoBean();
		if(null ==db || !db.isOpen()){
			db = this.getWritableDatabase();
		}
		String sql ="select * from Tab_Info";
		Cursor cursor = db.rawQuery(sql, null);
		// Every row overwrites the same bean, so if several rows exist the last one read wins. On
		// an empty table the bean is returned with none of its setters called.
		while(cursor.moveToNext()){
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setDanwei(cursor.getString(cursor.getColumnIndex("danwei")));
			bean.setPhoneNum(cursor.getString(cursor.getColumnIndex("phoneNum")));
			bean.setShenfenNum(cursor.getString(cursor.getColumnIndex("shenfenNum")));
			bean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			bean.setDizhi(cursor.getString(cursor.getColumnIndex("dizhi")));
			bean.setSex(cursor.getString(cursor.getColumnIndex("sex")));
		}
		cursor.close();
		return bean;
	}
	/**
	 * 删除所有用户信息
	 */
	public void deleteInfo(){
		if(null ==db || !db.isOpen()){
			db = this.getWritableDatabase();
		}
		db.delete("Tab_Info", null, null);
	}
	/**
	 *增加用户信息
	 */
	public void setInfo(InfoBean infoBean){
		if(null ==db || !db.isOpen()){
			db = this.getWritableDatabase();
		}
		// Clearing the table first keeps Tab_Info at one row after each save.
		deleteInfo();
		ContentValues values = new ContentValues();
		values.put("name", infoBean.getName());
		values.put("danwei", infoBean.getDanwei());
		values.put("phoneNum", infoBean.getPhoneNum());
		values.put("shenfenNum", infoBean.getShenfenNum());
		values.put("email", infoBean.getEmail());
		values.put("dizhi", infoBean.getDizhi());
		values.put("sex", infoBean.getSex());
		
		// insert reports failure by returning -1 rather than throwing, and that return value is
		// not checked here.
		db.insert("Tab_Info", null, values);
	}
	
	/**
	 *获得被投诉信息列表
	 */
	public ArrayList<ComplainBeanToSQL> getComplainList(){
		ArrayList<ComplainBeanToSQL> list = new ArrayList<ComplainBeanToSQL>();
		if(null ==db || !db.isOpen()){
			db = this.getWritableDatabase();
		}
		String sql ="select * from Tab_Complain";
		Cursor cursor = db.rawQuery(sql, null);
		while(cursor.moveToNext()){
			// A new bean is created for each row, so the list size equals the number of rows, and
			// the list is empty when there are none.
			ComplainBeanToSQL bean = new ComplainBeanToSQL();
			bean.setName(cursor.getString(cursor.getColumnIndex("name")));
			bean.setDanwei(cursor.getString(cursor.getColumnIndex("danwei")));
			bean.setPhoneNum(cursor.getString(cursor.getColumnIndex("phoneNum")));
			bean.setShenfenNum(cursor.getString(cursor.getColumnIndex("shenfenNum")));
			bean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
			bean.setDizhi(cursor.getString(cursor.getColumnIndex("dizhi")));
			bean.setSex(cursor.getString(cursor.getColumnIndex("sex")));
			bean.setComplainQuxian(cursor.getString(cursor.getColumnIndex("complainQuxian")));
			bean.setComplainName(cursor.getString(cursor.getColumnIndex("complainName")));
			bean.setComplainDanwei(cursor.getString(cursor.getColumnIndex("complainDanwei")));
			bean.setComplainZhiwu(cursor.getString(cursor.getColumnIndex("complainZhiwu")));
			bean.setComplainNeirong(cursor.getString(cursor.getColumnIndex("complainNeirong")));
			bean.setHuifu(cursor.getString(cursor.getColumnIndex("huifu")));
			bean.setBaomi(cursor.getString(cursor.getColumnIndex("baomi")));
			bean.setComplainPictrue1(cursor.getString(cursor.getColumnIndex("complainPictrue1")));
			bean.setComplainPictrue2(cursor.getString(cursor.getColumnIndex("complainPictrue2")));
			bean.setComplainPictrue3(cursor.getString(cursor.getColumnIndex("complainPictrue3")));
			bean.setComplainPictrue4(cursor.getString(cursor.getColumnIndex("complainPictrue4")));
			bean.setComplainPictrue5(cursor.getString(cursor.getColumnIndex("complainPictrue5")));
			bean.setComplainVoice1(cursor.getString(cursor.getColumnIndex("complainVoice1")));
			bean.setComplainVoice2(cursor.getString(cursor.getColumnIndex("complainVoice2")));
			bean.setComplainVedio(cursor.getString(cursor.getColumnIndex("complainVedio")));
			bean.setComplainWeizhi(cursor.getString(cursor.getColumnIndex("complainWeizhi")));
			bean.setX(cursor.getString(cursor.getColumnIndex("x")));
			bean.setY(cursor.getString(cursor.getColumnIndex("y")));
			bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
			bean.setComplainFaSong(cursor.getString(cursor.getColumnIndex("complainFaSong")));
			list.add(bean);
		}
		cursor.close();
		return list;
	}
	/**
	 * 删除所有被投诉信息
	 */
	public void deleteComplain(){
		if(null ==db || !db.isOpen()){
			db = this.getWritableDatabase();
		}
		db.delete("Tab_Complain", null, null);
	}
	/**
	 *增加被投诉信息
	 */
	public void setComplain(ComplainBeanToSQL complainBean){
		if(null ==db || !db.isOpen()){
			db = this.getWritableDatabase();
		}
		// Unlike setInfo, nothing is deleted first, so saving the same complaint twice produces
		// two identical rows.
		ContentValues values = new ContentValues();
		values.put("name",complainBean.getName());
		values.put("danwei", complainBean.getDanwei());
		values.put("phoneNum", complainBean.getPhoneNum());
		values.put("shenfenNum", complainBean.getShenfenNum());
		values.put("email", complainBean.getEmail());
		values.put("dizhi", complainBean.getDizhi());
		values.put("sex", complainBean.getSex());
		values.put("complainQuxian", complainBean.getComplainQuxian());
		values.put("complainName", complainBean.getComplainName());
		values.put("complainDanwei", complainBean.getComplainDanwei());
		values.put("complainZhiwu", complainBean.getComplainZhiwu());
		values.put("complainNeirong", complainBean.getComplainNeirong());
		values.put("complainPictrue1", complainBean.getComplainPictrue1());
		values.put("complainPictrue2", complainBean.getComplainPictrue2());
		values.put("complainPictrue3", complainBean.getComplainPictrue3());
		values.put("complainPictrue4", complainBean.getComplainPictrue4());
		values.put("complainPictrue5", complainBean.getComplainPictrue5());
		values.put("complainVoice1", complainBean.getComplainVoice1());
		values.put("complainVoice2", complainBean.getComplainVoice2());
		values.put("complainVedio", complainBean.getComplainVedio());
		values.put("complainWeizhi", complainBean.getComplainWeizhi());
		values.put("huifu", complainBean.getHuifu());
		values.put("baomi", complainBean.getBaomi());
		values.put("x", complainBean.getX());
		values.put("y", complainBean.getY());
		values.put("time", complainBean.getTime());		
		values.put("complainFaSong", complainBean.getComplainFaSong());
		db.insert("Tab_Complain", null, values);
	}
	/**
	 * 删除某一个被投诉信息
	 */
	public boolean deleteComplainData(String time) {
		if(null ==db || !db.isOpen()){
			db = this.getWritableDatabase();
		}
		// Deletes every row whose time equals the argument, which can be more than one row. The
		// value is bound as a parameter rather than concatenated into the SQL.
		String sql = "delete  from  Tab_Complain  where time=?";
		db.execSQL(sql, new Object[]{time});
		// Returns true even when no row matched.
		return true;
	}
	/**
	 * 关闭数据库
	 */
	public void closeDB() {
		// Safe to call repeatedly; after the first call db is null and nothing happens.
		if(null !=db && db.isOpen()){
			db.close();
			db =null;
		}
	}
	
}
