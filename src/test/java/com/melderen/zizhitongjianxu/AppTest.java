package com.melderen.zizhitongjianxu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melderen.zizhitongjianxu.db.MySPEdit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** Starts the app as its launcher does, with the statics that outlive a test reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void reset() {
		ReflectionHelpers.setStaticField(MySPEdit.class, "_instance", null);
		MainActivity.sqliteDatabase = null;
		MainActivity.handler = null;
	}

	/**
	 * The launcher's activity started, as a device's launcher starts it; on first use, once the copy
	 * thread has sent its messages.
	 */
	@SuppressWarnings("unchecked")
	static ActivityController<MainActivity> start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		String name = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo.name;
		ActivityController<MainActivity> main = Robolectric.buildActivity(
				(Class<MainActivity>) Class.forName(name), launch).setup();
		for (int i = 0; i < 200 && pager(main.get()).getAdapter() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return main;
	}

	static ViewPager pager(MainActivity main) {
		return (ViewPager) main.findViewById(R.id.pager);
	}

	/** The list of tab index, once the pager has laid it out. */
	static ListView tab(MainActivity main, int index) {
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) view(main.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + index));
	}

	/** The view a fragment made; support-v4 wraps it in a frame. */
	static View view(Fragment fragment) {
		return ((ViewGroup) fragment.getView()).getChildAt(0);
	}

	/** The text a TextView shows. */
	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** A tap, and what it posts to the main looper. */
	static void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends android.app.Activity> T open(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
