package com.melderen.zizhitongjianxu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.ProgressDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {

	@Test
	public void firstStartCopiesDatabaseAndShowsTabs() throws Exception {
		MainActivity main = start().get();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertFalse(dialog.isShowing());
		assertEquals(2, pager(main).getAdapter().getCount());
		assertEquals("宋紀", pager(main).getAdapter().getPageTitle(0));
		ListView list = tab(main, 0);
		assertEquals(2, list.getAdapter().getCount());
	}
}
