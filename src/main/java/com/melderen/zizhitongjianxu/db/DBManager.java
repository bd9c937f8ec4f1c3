/*
 * Static reads and writes on the sunzibingfa table, all through the shared
 * MainActivity.sqliteDatabase. Whichever method runs first while that field is null opens it
 * through DBHelper, which may copy the bundled database first. The list methods fill PoemBeans
 * with a short preview: content with the author line removed, trimmed and cut to 50 characters.
 * getOnePoemByID fills the full bean and passes the jiedu column through decodeText before
 * DetailFragmentAdapter splits it.
 */
package com.melderen.zizhitongjianxu.db;

import android.content.Context;
import android.database.Cursor;

import com.melderen.zizhitongjianxu.MainActivity;
import com.melderen.zizhitongjianxu.bean.PoemBean;

import java.util.ArrayList;

public class DBManager {

	/**
	 * Amount subtracted from each character in decodeText.
	 */
	private static final int EXP = 1235;

	/**
	 * Sets isRead to 1 for the given id; if no row has that id, nothing changes.
	 */
	public static void updateRead(Context context, int gushiID) {
		String sql = "UPDATE sunzibingfa SET isRead=1 WHERE id=" + gushiID;
		// Each method repeats this lazy open, so the first call from any of them creates the
		// shared handle.
		if (MainActivity.sqliteDatabase == null) {
			DBHelper helper = new DBHelper(context, DBHelper.DB_NAME, DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = helper.getWritableDatabase();
		}
		MainActivity.sqliteDatabase.execSQL(sql);
	}
	
	/**
	 * Writes isCollect to reserved unchanged. Readers treat reserved "1" as collected and
	 * reserved=1 filters the collection, so pass 1 to collect and 0 to remove.
	 */
	public static void updateCollect(Context context, int gushiID, int isCollect) {
		String sql = "UPDATE sunzibingfa SET reserved="+isCollect+" WHERE id=" + gushiID;
		if (MainActivity.sqliteDatabase == null) {
			DBHelper helper = new DBHelper(context, DBHelper.DB_NAME, DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = helper.getWritableDatabase();
		}
		MainActivity.sqliteDatabase.execSQL(sql);
	}
	
	/**
	 * Returns null, not an empty list, for a null or blank author. The reserved column is not
	 * selected, so these beans carry no collected flag.
	 */
	public static ArrayList<PoemBean> getListByAuth(Context context, String auth){
		if(auth==null || auth.trim().length()==0){
			return null;
		}
		ArrayList<PoemBean> list = new ArrayList<PoemBean>();
		String sql = "select id,title,content,isRead FROM sunzibingfa where author LIKE ?";
		if (MainActivity.sqliteDatabase == null) {
			DBHelper helper = new DBHelper(context, DBHelper.DB_NAME, DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = helper.getWritableDatabase();
		}
		// Wrapping the value in % matches it anywhere in author; % or _ typed by the caller also
		// act as LIKE wildcards.
		Cursor myCursor = MainActivity.sqliteDatabase.rawQuery(sql, new String[] { "%" + auth + "%" });
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned.
		myCursor.moveToFirst();
		while (!myCursor.isAfterLast()) {
			PoemBean bean = new PoemBean();
			bean.setId(myCursor.getInt(0));
			bean.setTitle(myCursor.getString(1));
			// Removes every occurrence of the author line, then trims, then keeps at most 50
			// characters. For example, 120 characters after trimming become the first 50.
			String gushi1 = myCursor.getString(2).replace("作者：畢沅", "");
			gushi1 = gushi1.trim();
			if (gushi1 != null && gushi1.length() > 50) {
				gushi1 = gushi1.substring(0, 50);
			}
			bean.setGushi(gushi1);
			bean.setRead(myCursor.getInt(3) > 0);
			list.add(bean);
			myCursor.moveToNext();
		}
		myCursor.close();
		return list;
	}
	
	// the stored text is obfuscated by shifting every char up by EXP
	private static String decodeText(String qStr) {
		// Subtracts EXP from each char and wraps modulo 65536 through the char cast. A code of
		// 1300 becomes 65, and a code below EXP wraps to a high value.
		StringBuffer sb = new StringBuffer();
		char[] c = qStr.toCharArray();
		for (int i = 0; i < c.length; i++) {
			char t = (char) (c[i] - EXP);
			sb.append(t);
		}
		return sb.toString();
	}
	
	/**
	 * Reads columns by position, so the table order must stay id, title, content, jiedu, isRead,
	 * reserved. If several rows matched, each overwrites the same bean and the last one wins.
	 */
	public static PoemBean getOnePoemByID(Context context, int id){
		PoemBean bean = new PoemBean();
		if (MainActivity.sqliteDatabase == null) {
			DBHelper helper = new DBHelper(context, DBHelper.DB_NAME, DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = helper.getWritableDatabase();
		}
		Cursor myCursor = MainActivity.sqliteDatabase.rawQuery("select * from sunzibingfa where Id = '" + id + "'", null);
		myCursor.moveToFirst();
        while (!myCursor.isAfterLast()) {
            bean.setId(myCursor.getInt(0));
            bean.setTitle(myCursor.getString(1));
            String gushi = myCursor.getString(2).replace("作者：畢沅", "");
			gushi = gushi.trim();
			bean.setGushi(gushi);
			String jiedu = myCursor.getString(3);
			// Only this method decodes jiedu; the list methods never read that column.
			jiedu = decodeText(jiedu);
            bean.setJiedu(jiedu);
            bean.setRead(myCursor.getInt(4) > 0);
            bean.setReserved(myCursor.getString(5));
            myCursor.moveToNext();
        }
        myCursor.close();
        // A title that is null or blank after the loop turns the result into null, which callers
        // must check.
        if (bean.getTitle() == null || bean.getTitle().trim().length() == 0) {
            bean = null;
        }
		return bean;
	}
	
	/**
	 * Returns every row with reserved=1, or an empty list when none is collected.
	 */
	public static ArrayList<PoemBean> getListByCollect(Context context) {
		ArrayList<PoemBean> list = new ArrayList<PoemBean>();
		String sql = "select id,title,content,isRead,reserved FROM sunzibingfa where reserved=1";
		if (MainActivity.sqliteDatabase == null) {
			DBHelper helper = new DBHelper(context, DBHelper.DB_NAME, DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = helper.getWritableDatabase();
		}
		Cursor myCursor = MainActivity.sqliteDatabase.rawQuery(sql, null);
		myCursor.moveToFirst();
        while (!myCursor.isAfterLast()) {
            PoemBean bean = new PoemBean();
            bean.setId(myCursor.getInt(0));
            bean.setTitle(myCursor.getString(1));
            String gushi1 = myCursor.getString(2).replace("作者：畢沅", "");
			gushi1 = gushi1.trim();
			if (gushi1 != null && gushi1.length() > 50) {
				gushi1 = gushi1.substring(0, 50);
			}
			bean.setGushi(gushi1);
            bean.setRead(myCursor.getInt(3) > 0);
            bean.setReserved(myCursor.getString(4));
            list.add(bean);
            myCursor.moveToNext();
        }
        myCursor.close();
        return list;
    }
	
	/**
	 * Returns null for a blank key, otherwise rows whose title or content contains it; the same
	 * pattern is bound to both placeholders.
	 */
	public static ArrayList<PoemBean> getListBySearchKey(Context context, String keyStr){
		if(keyStr==null || keyStr.trim().length()==0){
			return null;
		}
		ArrayList<PoemBean> list = new ArrayList<PoemBean>();
		String sql = "select id,title,content,isRead,reserved FROM sunzibingfa where title LIKE ? or content LIKE ?";
		if (MainActivity.sqliteDatabase == null) {
			DBHelper helper = new DBHelper(context, DBHelper.DB_NAME, DBHelper.DB_VERSION);
			MainActivity.sqliteDatabase = helper.getWritableDatabase();
		}
		Cursor myCursor = MainActivity.sqliteDatabase.rawQuery(sql, new String[] { "%" + keyStr + "%", "%" + keyStr + "%" });
		myCursor.moveToFirst();
        while (!myCursor.isAfterLast()) {
            PoemBean bean = new PoemBean();
            bean.setId(myCursor.getInt(0));
            bean.setTitle(myCursor.getString(1));
            String gushi1 = myCursor.getString(2).replace("作者：畢沅", "");
			gushi1 = gushi1.trim();
			if (gushi1 != null && gushi1.length() > 50) {
				gushi1 = gushi1.substring(0, 50);
			}
			bean.setGushi(gushi1);
            bean.setRead(myCursor.getInt(3) > 0);
            bean.setReserved(myCursor.getString(4));
            list.add(bean);
            myCursor.moveToNext();
	    }
	    myCursor.close();
		return list;
	}
	
	/**
	 * Matches chaodai anywhere in the title; a null chaodai is concatenated as the text "null".
	 */
	public static ArrayList<PoemBean> getPoemList(Context context, String chaodai) {
		ArrayList<PoemBean> list = new ArrayList<PoemBean>();
		Cursor myCursor = null;
		try {
			if (MainActivity.sqliteDatabase == null) {
				DBHelper helper = new DBHelper(context, DBHelper.DB_NAME, DBHelper.DB_VERSION);
				MainActivity.sqliteDatabase = helper.getWritableDatabase();
			}
			// If opening or querying throws, the catch closes the shared handle, opens a new one
			// and runs the query once more. An exception from that second try goes to the caller.
			myCursor = MainActivity.sqliteDatabase.rawQuery("SELECT id,title,content,isRead,reserved FROM sunzibingfa where title LIKE ?", new String[] { "%" + chaodai + "%" });
		} catch (Exception e) {
			// retry once with a freshly opened database
			if (MainActivity.sqliteDatabase != null) {
				MainActivity.sqliteDatabase.close();
			}
			MainActivity.sqliteDatabase = null;
			if (MainActivity.sqliteDatabase == null) {
				DBHelper helper = new DBHelper(context, DBHelper.DB_NAME, DBHelper.DB_VERSION);
				MainActivity.sqliteDatabase = helper.getWritableDatabase();
			}
			myCursor = MainActivity.sqliteDatabase.rawQuery("SELECT id,title,content,isRead,reserved FROM sunzibingfa where title LIKE ?", new String[] { "%" + chaodai + "%" });
		}
		// myCursor is non-null here because either the try or the catch assigned it, or an
		// exception already left the method.
		myCursor.moveToFirst();
		while (!myCursor.isAfterLast()) {
			PoemBean bean = new PoemBean();
			bean.setId(myCursor.getInt(0));
			bean.setTitle(myCursor.getString(1));
			String gushi1 = myCursor.getString(2).replace("作者：畢沅", "");
			gushi1 = gushi1.trim();
			if (gushi1 != null && gushi1.length() > 50) {
				gushi1 = gushi1.substring(0, 50);
			}
			bean.setGushi(gushi1);
			bean.setRead(myCursor.getInt(3) > 0);
			bean.setReserved(myCursor.getString(4));
			list.add(bean);
			myCursor.moveToNext();
		}
		myCursor.close();
		return list;
	}
}
