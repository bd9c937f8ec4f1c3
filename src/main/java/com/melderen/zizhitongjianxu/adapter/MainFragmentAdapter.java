/*
 * Supplies the main pager with one PoemListFragment per entry of the R.array.dynamic string array.
 * Each entry is its tab title, and the page index is the only value passed to the fragment.
 */
package com.melderen.zizhitongjianxu.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melderen.zizhitongjianxu.R;
import com.melderen.zizhitongjianxu.fragment.PoemListFragment;

import java.util.ArrayList;

public class MainFragmentAdapter extends FragmentPagerAdapter {

	private Context context;
	private ArrayList<String> titleList = new ArrayList<String>();

	/**
	 * No titles are loaded here, so getCount returns 0.
	 */
	public MainFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public MainFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		initTitle();
	}

	private void initTitle(){
		String[] titleStr = context.getResources().getStringArray(R.array.dynamic);
		for(int i=0; i<titleStr.length; i++){
			titleList.add(titleStr[i]);
		}
	}
	
	@Override
	public Fragment getItem(int position) {
		// The fragment must map this index to the same entry that titleList shows for the tab.
		return PoemListFragment.newInstance(position);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titleList.get(position);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Forces every page to be rebuilt on notifyDataSetChanged.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return titleList.size();
	}
}
