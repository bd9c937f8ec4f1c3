/*
 * Tests the main screen's start-up paths. The first start waits for the copy thread behind a
 * progress dialog, and a later start builds the tabs at once. The fourth start asks for a rating.
 * The last test follows the more button to a market search intent.
 */
package com.melderen.zizhitongjianxu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	@Test
	public void firstStartCopiesDatabaseAndShowsTabs() throws Exception {
		MainActivity main = start().get();
		// The loading dialog is the latest dialog, and it is dismissed by the time the pager has
		// its adapter.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.loading_hint), shadowOf(dialog).getMessage());
		assertFalse(dialog.isShowing());
		// Two tabs, each listing two rows of the bundled database.
		assertEquals(2, pager(main).getAdapter().getCount());
		assertEquals("宋紀", pager(main).getAdapter().getPageTitle(0));
		assertEquals(2, tab(main, 0).getAdapter().getCount());
		assertEquals(2, tab(main, 1).getAdapter().getCount());
	}

	@Test
	public void laterStartShowsTabsAtOnceWithTheMarksOfTheLastRun() throws Exception {
		tab(start().get(), 0).performItemClick(null, 0, 0);
		// reset clears the static database handle and handler as a new process would, while the
		// copied data and its read mark remain, so this start has an adapter without waiting.
		reset();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNotNull(pager(main).getAdapter());
		View row = tab(main, 0).getAdapter().getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.isReadImage).getVisibility());
	}

	@Test
	public void fourthStartAsksForARating() throws Exception {
		// After three starts the progress dialog is still the latest, so no rating prompt has
		// appeared yet; the fourth start shows one whose message carries the count 3.
		for (int i = 0; i < 3; i++) {
			start();
		}
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		MainActivity main = start().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.Invite_evaluation), shadowOf(dialog).getTitle());
		assertEquals(main.getString(R.string.Invite_info, 3), shadowOf(dialog).getMessage());
		// no market app
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(main.getString(R.string.toast_nomarket), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreButtonOpensTheMarketSearch() throws Exception {
		MainActivity main = start().get();
		click(main.findViewById(R.id.moreButton));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.melderen_title), shadowOf(dialog).getTitle());
		// checkActivities is off here, so the market intent is recorded as started and the
		// toast_txt message follows.
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:Example Dev", intent.getDataString());
		assertEquals(main.getString(R.string.toast_txt), ShadowToast.getTextOfLatestToast());
	}
}
