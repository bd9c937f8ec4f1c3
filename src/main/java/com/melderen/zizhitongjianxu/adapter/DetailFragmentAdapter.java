/*
 * Builds the pages for one PoemBean's detail pager: page 0 shows the poem and every later page
 * shows one section of the bean's jiedu text. The constructor splits jiedu once, keeps the raw
 * sections in arr and collects titles in titleList. getItem splits the matching section again to
 * get its body, so page p always maps to arr[p-1].
 */
package com.melderen.zizhitongjianxu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melderen.zizhitongjianxu.R;
import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.fragment.AnalysisFragment;
import com.melderen.zizhitongjianxu.fragment.PoemFragment;

import java.util.ArrayList;

public class DetailFragmentAdapter extends FragmentPagerAdapter {

	private PoemBean bean;
	/**
	 * Raw sections in jiedu order, each still holding its title and body, indexed one below the
	 * page position.
	 */
	private String[] arr;
	private ArrayList<String> titleList = new ArrayList<String>();

	/**
	 * Leaves bean, arr and titleList unset, so getCount returns 0 and the pager shows no pages.
	 */
	public DetailFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public DetailFragmentAdapter(FragmentManager fm, Context context, PoemBean bean) {
		super(fm);
		this.bean = bean;
		// sections are separated by "=&=&=&", each section is "title=&=&body"
		arr = bean.getJiedu().split("=&=&=&");
		int len = arr.length;
		String[] titleStr = new String[len + 1];
		titleStr[0] = context.getString(R.string.poem_content);
		// Every section gets a title. For example, 3 sections give titles
		// [poem_content, s0, s1, s2].
		for(int i=0; i<len; i++){
			titleStr[i+1] = arr[i].split("=&=&")[0];
		}
		for(int i=0; i<titleStr.length; i++){
			titleList.add(titleStr[i]);
		}
	}

	@Override
	public Fragment getItem(int position) {
		// Section pages need text after "=&=&"; a section like "title=&=&" splits to one element,
		// so index 1 fails.
		return position == 0 ? PoemFragment.newInstance(bean) : AnalysisFragment.newInstance(arr[position-1].split("=&=&")[1]);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleList.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
		// instead of keeping cached fragments.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}
}
