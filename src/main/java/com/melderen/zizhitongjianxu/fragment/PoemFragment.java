/*
 * Builds the first detail page's text from a bean and passes it through the same "text" argument
 * that AnalysisFragment displays.
 */
package com.melderen.zizhitongjianxu.fragment;

import android.os.Bundle;

import com.melderen.zizhitongjianxu.bean.PoemBean;

/**
 * Page 0 of DetailFragmentAdapter: the poem's title, author and text.
 */
public class PoemFragment extends AnalysisFragment {

	/**
	 * The text is a title line, a name line, a blank line and then the body: "甲：乙" gives
	 * "乙\n甲\n\n…". With no colon, split returns the whole title, so it fills both lines.
	 */
	public static PoemFragment newInstance(PoemBean bean) {
		PoemFragment fragment = new PoemFragment();
		Bundle bundle = new Bundle();
		// 标题格式为 作者：标题
		bundle.putString("text", (bean.getTitle().contains("：") ? bean.getTitle().split("：")[1]
				: bean.getTitle()) + "\n"
				+ bean.getTitle().split("：")[0] + "\n\n" + bean.getGushi());
		fragment.setArguments(bundle);
		return fragment;
	}
}
