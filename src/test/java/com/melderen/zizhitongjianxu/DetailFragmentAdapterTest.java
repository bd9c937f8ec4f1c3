package com.melderen.zizhitongjianxu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.melderen.zizhitongjianxu.adapter.DetailFragmentAdapter;
import com.melderen.zizhitongjianxu.db.DBManager;
import com.melderen.zizhitongjianxu.fragment.AnalysisFragment;
import com.melderen.zizhitongjianxu.fragment.PoemFragment;

import org.junit.Test;

public class DetailFragmentAdapterTest extends AppTest {

	private static String shown(FragmentManager fm, Fragment fragment) {
		fm.beginTransaction().add(android.R.id.content, fragment).commit();
		fm.executePendingTransactions();
		return ((TextView) view(fragment)).getText().toString();
	}

	@Test
	public void poemPageThenOnePagePerSectionButTheLast() throws Exception {
		MainActivity main = start().get();
		FragmentManager fm = main.getSupportFragmentManager();
		DetailFragmentAdapter adapter = new DetailFragmentAdapter(fm, main,
				DBManager.getOnePoemByID(main, 1));
		assertEquals(3, adapter.getCount());
		assertEquals(main.getString(R.string.poem_content), adapter.getPageTitle(0));
		assertEquals("提要", adapter.getPageTitle(1));
		assertEquals("註釋", adapter.getPageTitle(2));
		Fragment poem = adapter.getItem(0);
		assertTrue(poem instanceof PoemFragment);
		assertTrue(shown(fm, poem).startsWith("宋紀一\n卷一\n\n宋太祖"));
		Fragment section = adapter.getItem(2);
		assertTrue(section instanceof AnalysisFragment);
		assertEquals("陳橋驛在開封東北。", shown(fm, section));
	}
}
