package com.melderen.zizhitongjianxu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

/** The README's start command: starts the app as its launcher does and prints the main screen. */
public class StartApp extends AppTest {

	@Test
	public void mainScreen() throws Exception {
		MainActivity main = start().get();
		for (int i = 0; i < pager(main).getAdapter().getCount(); i++) {
			System.out.println("[tab] " + pager(main).getAdapter().getPageTitle(i));
		}
		ListView list = tab(main, 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println("[row]" + texts(list.getAdapter().getView(i, null, list)));
		}
	}

	/** The shown texts and marks of a row. */
	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return " | " + ((TextView) view).getText();
		}
		if (!(view instanceof ViewGroup)) {
			return view.getId() == R.id.isReadImage ? " | (已讀)" : view.getId() == R.id.isCollectImage ? " | (已收藏)" : "";
		}
		String s = "";
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			s += texts(((ViewGroup) view).getChildAt(i));
		}
		return s;
	}
}
