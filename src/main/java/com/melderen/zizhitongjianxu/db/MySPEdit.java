/*
 * Holds app settings in a single private SharedPreferences file through a lazily created
 * singleton. The getters fall back to defaults: first use true, day mode false and font size 17.
 * Each setter commits at once through the one editor created in the constructor.
 */
package com.melderen.zizhitongjianxu.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class MySPEdit {

	private static MySPEdit _instance = null;
	private SharedPreferences sPreferences;
	private SharedPreferences.Editor editor;

	@SuppressLint("CommitPrefEdits")
	private MySPEdit(Context context) {
		String spName = "MySharedPreferencesEdit";
		sPreferences = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		editor = sPreferences.edit();
	}

	/**
	 * The Context from the first call is kept; later calls ignore their argument. Creation is not
	 * synchronized.
	 */
	public static MySPEdit getInstance(Context ct) {
		if (_instance == null)
			_instance = new MySPEdit(ct);
		return _instance;
	}
	
	public boolean getIsFirstUse() {
		return sPreferences.getBoolean("IsFirstUse", true);
	}

	public void setIsFirstUse(boolean IsFirstUse) {
		// commit writes to disk synchronously and its boolean result is discarded.
		editor.putBoolean("IsFirstUse", IsFirstUse).commit();
	}
	
	public boolean getIsDayMode() {
		return sPreferences.getBoolean("IsDayMode", false);
	}

	public void setIsDayMode(boolean IsDayMode) {
		editor.putBoolean("IsDayMode", IsDayMode).commit();
	}
	
	public int getFontSize() {
		return sPreferences.getInt("FontSize", 17);
	}

	public void setFontSize(int FontSize) {
		editor.putInt("FontSize", FontSize).commit();
	}
}
