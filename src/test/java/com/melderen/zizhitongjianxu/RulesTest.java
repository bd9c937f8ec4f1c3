/*
 * Checks DBManager's query rules and how titles split at the full-width colon in PoemAdapter rows
 * and in DetailActivity. Beans made by bean() bypass the database, so the adapter and the activity
 * see exactly the given title, collect value and read flag.
 */
package com.melderen.zizhitongjianxu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.melderen.zizhitongjianxu.adapter.PoemAdapter;
import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.db.DBManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class RulesTest extends AppTest {

	/**
	 * The fixed body "文" keeps the expected share text short; the id stays 0.
	 */
	private static PoemBean bean(String title, String reserved, boolean read) {
		PoemBean bean = new PoemBean();
		bean.setTitle(title);
		bean.setGushi("文");
		bean.setReserved(reserved);
		bean.setRead(read);
		return bean;
	}

	@Test
	public void queriesGiveNullForBlankKeysAndShortPreviews() throws Exception {
		MainActivity main = start().get();
		// Blank keys give null rather than an empty list, and so does an id with no row, so
		// callers must check for null.
		assertNull(DBManager.getListBySearchKey(main, " "));
		assertNull(DBManager.getListByAuth(main, ""));
		assertEquals(4, DBManager.getListByAuth(main, "畢沅").size());
		assertNull(DBManager.getOnePoemByID(main, 99));

		// List queries cut the body to a 50-character preview. A shorter body, as in the 元紀二 row,
		// comes back whole, and only getOnePoemByID gives the full text.
		PoemBean preview = DBManager.getPoemList(main, "宋紀").get(0);
		assertEquals(50, preview.getGushi().length());
		assertTrue(DBManager.getOnePoemByID(main, 1).getGushi().startsWith(preview.getGushi()));
		assertEquals("至元十三年，元軍進入臨安，宋恭帝奉表出降。", DBManager.getPoemList(main, "元紀二").get(0).getGushi());

		assertFalse(preview.isRead());
		// updateRead marks only the given id: row 1 becomes read while the next row of the tab
		// stays unread.
		DBManager.updateRead(main, 1);
		assertTrue(DBManager.getPoemList(main, "宋紀").get(0).isRead());
		assertFalse(DBManager.getPoemList(main, "宋紀").get(1).isRead());
	}

	@Test
	public void titlesSplitAtTheFullWidthColon() throws Exception {
		MainActivity main = start().get();
		// The three rows cover no colon, two colons, and one colon on an unread row.
		PoemAdapter adapter = new PoemAdapter(main, new ArrayList<PoemBean>(Arrays.asList(
				bean("無題", "1", true), bean("甲：乙：丙", "0", true), bean("甲：乙", "0", false))));
		View plain = adapter.getView(0, null, null);
		// Without a colon, the whole title serves as both title and name; nameText joins the name
		// and a fixed suffix with a slash.
		assertEquals("無題", text(plain.findViewById(R.id.titleText)));
		assertEquals("無題/畢沅", text(plain.findViewById(R.id.nameText)));
		assertEquals(View.VISIBLE, plain.findViewById(R.id.isCollectImage).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.isReadImage).getVisibility());
		View colons = adapter.getView(1, null, null);
		// Two colons split into 甲, 乙, 丙: the title takes index 1 and the name index 0, so 丙 is
		// dropped.
		assertEquals("乙", text(colons.findViewById(R.id.titleText)));
		assertEquals("甲/畢沅", text(colons.findViewById(R.id.nameText)));
		assertEquals(View.VISIBLE, colons.findViewById(R.id.isReadImage).getVisibility());
		// Passing row 0's view back as convertView checks that reuse resets both marks to GONE
		// instead of keeping row 0's visible collect mark.
		View unread = adapter.getView(2, plain, null);
		assertEquals(View.GONE, unread.findViewById(R.id.isCollectImage).getVisibility());
		assertEquals(View.GONE, unread.findViewById(R.id.isReadImage).getVisibility());

		// DetailActivity splits the same way, giving title 乙 and author 甲.
		Intent intent = new Intent(main, DetailActivity.class).putExtra("bean", bean("甲：乙：丙", "0", false));
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		assertEquals("乙", text(detail.findViewById(R.id.titleText)));
		assertEquals("甲", text(detail.findViewById(R.id.authorText)));
		detail = Robolectric.buildActivity(DetailActivity.class, new Intent(main, DetailActivity.class)
				.putExtra("bean", bean("無題", "0", false))).setup().get();
		assertEquals("無題", text(detail.findViewById(R.id.titleText2)));
		click(detail.findViewById(R.id.shareButton));
		Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Without a colon, both the title and the name in the share text are 無題, and the body
		// follows after another blank line.
		assertEquals("無題\n\n無題\n\n文", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
