/*
 * Plain serializable record of one table row. DBManager's queries fill it, and the list adapter,
 * the detail fragments and DetailActivity read it. It holds no logic beyond its getters and
 * setters.
 */
package com.melderen.zizhitongjianxu.bean;

import java.io.Serializable;

/**
 * One row of table sunzibingfa. Passed to DetailActivity as a Serializable under the "bean" extra.
 */
public class PoemBean implements Serializable {

	/**
	 * A fixed serial version lets a bean written into an Intent extra be read back as the same
	 * class.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	// 标题格式为 作者：标题
	private String title;
	private String gushi;
	private String jiedu;
	// "1" 为已收藏
	private String reserved;
	/**
	 * The read mark, as the list queries report it after DBManager.updateRead has run for this id.
	 * PoemListFragment also sets it in memory when a row is tapped.
	 */
	private boolean read;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGushi() {
		return gushi;
	}

	public void setGushi(String gushi) {
		this.gushi = gushi;
	}

	public String getJiedu() {
		return jiedu;
	}

	public void setJiedu(String jiedu) {
		this.jiedu = jiedu;
	}

	public String getReserved() {
		return reserved;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
