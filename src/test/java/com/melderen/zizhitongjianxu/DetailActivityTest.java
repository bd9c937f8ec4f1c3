/*
 * Robolectric tests of the detail screen, reached the way a user reaches it. Each test starts the
 * app, taps the first row of the first tab and builds DetailActivity from the intent that tap
 * started. The tests check the shown fields, the read mark seen after returning, the share text,
 * the collect toggle, and how the settings dialog changes font size and colors.
 */
package com.melderen.zizhitongjianxu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.zizhitongjianxu.db.DBManager;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailActivityTest extends AppTest {

	/**
	 * Assumes the root background is a ColorDrawable, which is how day and night modes set it.
	 */
	private static int background(android.app.Activity activity) {
		return ((ColorDrawable) activity.findViewById(R.id.wrapLayout).getBackground()).getColor();
	}

	/** The first row of the first tab, tapped. */
	private static DetailActivity openFirst(ActivityController<MainActivity> main) {
		// performItemClick with a null view reaches PoemListFragment.onItemClick for position 0;
		// open then checks and builds the activity that was started.
		tab(main.get(), 0).performItemClick(null, 0, 0);
		return open(DetailActivity.class);
	}

	@Test
	public void rowOpensTheVolumeAndShowsAsReadOnReturn() throws Exception {
		ActivityController<MainActivity> main = start();
		DetailActivity detail = openFirst(main);
		// The expected values come from the first row of the bundled database; the second title
		// view repeats the part of the title after the colon.
		assertEquals("宋紀一", text(detail.findViewById(R.id.titleText)));
		assertEquals("宋紀一", text(detail.findViewById(R.id.titleText2)));
		assertEquals("卷一", text(detail.findViewById(R.id.authorText)));
		assertTrue(text(detail.findViewById(R.id.contentText)).startsWith("宋太祖建隆元年"));
		assertTrue(text(detail.findViewById(R.id.contentText)).endsWith("改元建隆。"));
		// On fresh test state the text size is 17 and the background black, so these are the
		// starting settings.
		assertEquals(17f, ((TextView) detail.findViewById(R.id.contentText)).getTextSize(), 0);
		assertEquals(detail.getResources().getColor(R.color.bg_color_black), background(detail));

		// Tapping the title finishes the screen. Pausing and resuming the main screen reruns the
		// list query, which now reports the row as read.
		click(detail.findViewById(R.id.titleText));
		assertTrue(detail.isFinishing());
		main.pause().resume();
		View row = tab(main.get(), 0).getAdapter().getView(0, null, null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.isReadImage).getVisibility());
	}

	@Test
	public void shareSendsTitleNameAndText() throws Exception {
		DetailActivity detail = openFirst(start());
		click(detail.findViewById(R.id.shareButton));
		// Sharing goes through a chooser that wraps an ACTION_SEND, whose text is title, name and
		// body separated by blank lines.
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("宋紀一\n\n卷一\n\n" + text(detail.findViewById(R.id.contentText)),
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void collectButtonToggles() throws Exception {
		DetailActivity detail = openFirst(start());
		ImageButton collect = (ImageButton) detail.findViewById(R.id.collectButton);
		// Each tap flips reserved between "1" and "0" in the database, swaps the button drawable
		// and shows the matching toast.
		click(collect);
		assertEquals("1", DBManager.getOnePoemByID(detail, 1).getReserved());
		assertEquals(R.drawable.collect_xml, shadowOf(collect.getDrawable()).getCreatedFromResId());
		assertEquals(detail.getString(R.string.collect_success), ShadowToast.getTextOfLatestToast());
		click(collect);
		assertEquals("0", DBManager.getOnePoemByID(detail, 1).getReserved());
		assertEquals(R.drawable.decollect_xml, shadowOf(collect.getDrawable()).getCreatedFromResId());
		assertEquals(detail.getString(R.string.decollect_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreSetsFontSizeAndDayMode() throws Exception {
		ActivityController<MainActivity> main = start();
		DetailActivity detail = openFirst(main);
		click(detail.findViewById(R.id.moreButton));
		// Item 2 is the third font size, 20. Idling the looper delivers the broadcast that
		// DetailActivity listens for.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(20f, ((TextView) detail.findViewById(R.id.contentText)).getTextSize(), 0);

		click(detail.findViewById(R.id.moreButton));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 3 is the first item after the three sizes, so MoreFragment saves day mode: a light
		// background and black text.
		shadowOf(dialog).clickOnItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		int day = detail.getResources().getColor(R.color.title_bg);
		assertEquals(day, background(detail));
		assertEquals(detail.getResources().getColor(R.color.black),
				((TextView) detail.findViewById(R.id.contentText)).getCurrentTextColor());
		// Day mode is a stored setting, so the main screen also switches to it on its next resume.
		main.pause().resume();
		assertEquals(day, background(main.get()));
	}
}
