/*
 * Tests the two list screens reached from the main screen's buttons: collected volumes and search
 * results. Each test follows a list tap into DetailActivity and checks that the tapped row ends up
 * marked read.
 */
package com.melderen.zizhitongjianxu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.db.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTest {

	@Test
	public void collectButtonListsTheCollectedVolumes() throws Exception {
		MainActivity main = start().get();
		click(main.findViewById(R.id.collectButton));
		CollectActivity collect = open(CollectActivity.class);
		// With nothing collected, the screen still opens, shows an empty list and shows a hint
		// toast.
		assertEquals(main.getString(R.string.no_collect_list), ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) collect.findViewById(R.id.listView);
		assertEquals(0, list.getAdapter().getCount());

		// Collects row 3 straight in the database, then builds a new CollectActivity so that its
		// setup reads the changed table.
		DBManager.updateCollect(main, 3, 1);
		ActivityController<CollectActivity> again = Robolectric.buildActivity(CollectActivity.class).setup();
		list = (ListView) again.get().findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("元紀一", text(open(DetailActivity.class).findViewById(R.id.titleText2)));
		// Opening a row from this list also records its read mark.
		assertTrue(DBManager.getListByCollect(main).get(0).isRead());
	}

	@Test
	public void searchListsTheMatchesAndOpensThem() throws Exception {
		MainActivity main = start().get();
		click(main.findViewById(R.id.searchButton));
		SearchActivity search = open(SearchActivity.class);
		EditText key = (EditText) search.findViewById(R.id.editText1);
		// A key of only spaces makes the search button start nothing and add no toast, so the
		// latest toast is still the one from before the tap.
		key.setText("  ");
		String adToast = ShadowToast.getTextOfLatestToast();
		click(search.findViewById(R.id.btn_fast_search));
		assertNull(shadowOf(search).getNextStartedActivity());
		assertEquals(adToast, ShadowToast.getTextOfLatestToast());

		// A key with no match stays on this screen and shows no_search_result.
		key.setText("唐");
		click(search.findViewById(R.id.btn_fast_search));
		assertEquals(search.getString(R.string.no_search_result), ShadowToast.getTextOfLatestToast());

		// The spaces around the key do not stop it from matching exactly one row.
		key.setText(" 陳橋 ");
		click(search.findViewById(R.id.btn_fast_search));
		SearchResultActivity result = open(SearchResultActivity.class);
		ListView list = (ListView) result.findViewById(R.id.listView);
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals("宋紀一", text(open(DetailActivity.class).findViewById(R.id.titleText2)));
		// The opened volume is the first row queried under this keyword, so its read mark shows
		// the tap went through the result list's handler.
		PoemBean first = DBManager.getPoemList(main, "宋紀").get(0);
		assertTrue(first.isRead());
	}
}
