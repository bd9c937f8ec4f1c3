/*
 * Checks DetailFragmentAdapter on the first database row: page 0 holds the poem, and pages 1 to 3
 * each carry their own title and text. Fragments are attached to the main activity's content view
 * so that their TextViews exist and can be read.
 */
package com.melderen.zizhitongjianxu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import com.melderen.zizhitongjianxu.adapter.DetailFragmentAdapter;
import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.db.DBManager;
import com.melderen.zizhitongjianxu.fragment.AnalysisFragment;
import com.melderen.zizhitongjianxu.fragment.PoemFragment;

import org.junit.Test;

public class DetailFragmentAdapterTest extends AppTest {

	/**
	 * Runs the transaction at once so that onCreateView has built the TextView before it is read.
	 */
	private static String shown(FragmentManager fm, Fragment fragment) {
		fm.beginTransaction().add(android.R.id.content, fragment).commit();
		fm.executePendingTransactions();
		return ((TextView) view(fragment)).getText().toString();
	}

	@Test
	public void poemPageThenOnePagePerSection() throws Exception {
		MainActivity main = start().get();
		FragmentManager fm = main.getSupportFragmentManager();
		PoemBean bean = DBManager.getOnePoemByID(main, 1);
		DetailFragmentAdapter adapter = new DetailFragmentAdapter(fm, main, bean);
		// Four pages: the fixed poem page, then three section pages, each titled separately.
		assertEquals(4, adapter.getCount());
		assertEquals(main.getString(R.string.poem_content), adapter.getPageTitle(0));
		assertEquals("提要", adapter.getPageTitle(1));
		assertEquals("註釋", adapter.getPageTitle(2));
		assertEquals("附記", adapter.getPageTitle(3));
		Fragment poem = adapter.getItem(0);
		assertTrue(poem instanceof PoemFragment);
		assertTrue(shown(fm, poem).startsWith("宋紀一\n卷一\n\n宋太祖"));
		Fragment section = adapter.getItem(3);
		assertTrue(section instanceof AnalysisFragment);
		assertEquals("以上據本卷撮述。", shown(fm, section));

		// a title without the full-width colon is title and name at once
		bean.setTitle("宋紀一");
		// Reuses the bean after setTitle to exercise the colon-free path of
		// PoemFragment.newInstance directly.
		assertTrue(shown(fm, PoemFragment.newInstance(bean)).startsWith("宋紀一\n宋紀一\n\n宋太祖"));
	}
}
