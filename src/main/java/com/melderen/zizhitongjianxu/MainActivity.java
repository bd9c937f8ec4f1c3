/*
 * Home screen with a tabbed pager of fragments, buttons for search, collections and a publisher
 * page, a rate prompt based on launch count, and a banner ad. On later launches the pager is built
 * directly in onCreate. On first use it is not built here: a worker thread opens the database
 * through DBHelper, and the pager is built only when a LOADING_SUCCESS message reaches the static
 * handler. A START_LOADING message shows a progress dialog that cannot be cancelled. Other classes
 * reach the handler and the database field through the class itself.
 */
package com.melderen.zizhitongjianxu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.zizhitongjianxu.adapter.MainFragmentAdapter;
import com.melderen.zizhitongjianxu.db.DBHelper;
import com.melderen.zizhitongjianxu.db.MySPEdit;
import com.melderen.zizhitongjianxu.utils.ToastAdListener;
import com.viewpagerindicator.TabPageIndicator;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private AdView mAdView;

	// 状态
	public static final int START_LOADING = 0;
	public static final int LOADING_SUCCESS = 1;
	private ProgressDialog pDialog;
	public static Handler handler;
	private MySPEdit mySPEdit;

	private FragmentPagerAdapter adapter;

	// database
	public static SQLiteDatabase sqliteDatabase;
	
	private RelativeLayout wrapLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler is created on the main thread, so its callback runs there and can touch
		// views and the dialog. Messages posted during onCreate are handled only after onCreate
		// returns, and by then pDialog exists.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case START_LOADING:
					pDialog.show();
					break;
				// On success, first use is marked done and any shared database handle opened before
				// the copy is closed and dropped. Then the pager skipped on first use is
				// built, and the dialog is dismissed.
				case LOADING_SUCCESS:
					mySPEdit.setIsFirstUse(false);
					if (sqliteDatabase != null) {
						sqliteDatabase.close();
					}
					sqliteDatabase = null;

					adapter = new MainFragmentAdapter(
							getSupportFragmentManager(), MainActivity.this);
					ViewPager pager = (ViewPager) findViewById(R.id.pager);
					pager.setAdapter(adapter);
					TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
					mIndicator.setViewPager(pager);
					pDialog.dismiss();
					break;
				}
				// Returning false lets Handler.handleMessage run as well, and it does nothing for
				// a plain Handler.
				return false;
			}
		});

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		pDialog = new ProgressDialog(this);
		pDialog.setMessage(getString(R.string.loading_hint));
		pDialog.setCancelable(false);

		// 获取设置
		mySPEdit = MySPEdit.getInstance(this);
		
		// 容器
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);

		// The flag is read once. The first-use branch clears it right away, so a relaunch before
		// loading finishes takes the normal branch.
		if (!mySPEdit.getIsFirstUse()) {
			adapter = new MainFragmentAdapter(getSupportFragmentManager(), this);
			ViewPager pager = (ViewPager) findViewById(R.id.pager);
			pager.setAdapter(adapter);
			TabPageIndicator mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
			mIndicator.setViewPager(pager);
		} else {
			// 第一次使用
			mySPEdit.setIsFirstUse(false);
			// The database is created off the main thread so the UI is not blocked while it runs.
			new Thread(new Runnable() {
				@Override
				public void run() {
					DBHelper dbHelper = new DBHelper(MainActivity.this,
							DBHelper.DB_NAME, DBHelper.DB_VERSION);
					// getWritableDatabase is retried once on any exception. A second failure is
					// thrown on this worker thread uncaught.
					// The handle it returns still points at the empty file that onCreate replaced,
					// so it is closed here and the queries open the copied database themselves.
					try {
						dbHelper.getWritableDatabase().close();
					} catch (Exception e) {
						dbHelper.getWritableDatabase().close();
					}
				}
			}).start();
		}

		// 搜索按钮
		ImageButton searchButton = (ImageButton) findViewById(R.id.searchButton);
		searchButton.setOnClickListener(this);

		// 更多按钮
		ImageButton moreButton = (ImageButton) findViewById(R.id.moreButton);
		moreButton.setOnClickListener(this);

		// 收藏按钮
		ImageButton collectButton = (ImageButton) findViewById(R.id.collectButton);
		collectButton.setOnClickListener(this);

		// 广告
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());

		// The prompt appears on the launch that reads a stored count of 3, which is the fourth
		// call when counting starts at 0.
		rateMe(3);
	}

	/**
	 * 弹出对话框让用户评论
	 * 
	 * @param useNum
	 *            使用多少次弹出评论
	 */
	private void rateMe(final int useNum) {
		SharedPreferences pref = getSharedPreferences("rate", MODE_PRIVATE);
		// The count is 0 when absent. Example with useNum 3: launches read 0, 1, 2 and 3, and the
		// dialog opens on the one that reads 3.
		int usecount = pref.getInt("usecount", 0);
		String inviteInfo = getResources().getString(R.string.Invite_info,
				useNum);
		// The test is equality, not >=, so the prompt shows once and the count keeps rising past 3
		// afterwards.
		if (usecount == useNum) {
			AlertDialog.Builder rateDialog = new AlertDialog.Builder(this);
			rateDialog.setTitle(getResources()
					.getString(R.string.Invite_evaluation));
			rateDialog.setMessage(inviteInfo);
			rateDialog.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							goMarketRateMe();
						}
					});
			rateDialog.show();
		}
		SharedPreferences.Editor editor = pref.edit();
		usecount++;
		// commit writes synchronously, so the new count is stored before onCreate goes on.
		editor.putInt("usecount", usecount).commit();
	}

	/**
	 * 打开Google Play给自己加油~
	 */
	private void goMarketRateMe() {
		String searchString = getPackageName();
		try {
			// The market scheme works only if an installed app handles it. If none does,
			// startActivity throws and the catch shows the no-market toast.
			Uri uri = Uri.parse("market://details?id=" + searchString);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			// This toast is shown only after the store screen launched without an exception.
			Toast.makeText(this,
					getResources().getString(R.string.toast_txt),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this,
					getResources().getString(R.string.toast_nomarket),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreButton:
			// The dialog opens the publisher's store search only on confirm. Both buttons dismiss
			// it.
			new AlertDialog.Builder(this)
					.setTitle(R.string.melderen_title)
					.setMessage(R.string.melderen_msg)
					.setPositiveButton(R.string.sure,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									goMarketForMeldeRen();
									dialog.dismiss();
								}
							})
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
			break;
		case R.id.collectButton:
			Intent intent2 = new Intent(MainActivity.this,
					CollectActivity.class);
			startActivity(intent2);
			break;
		case R.id.searchButton:
			// 跳转
			Intent intent = new Intent(MainActivity.this, SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 打开google市场推荐自己
	 */
	private void goMarketForMeldeRen() {
		try {
			Uri uri = Uri.parse("market://search?q=pub:Example Dev");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
			Toast.makeText(this,
					getResources().getString(R.string.toast_txt),
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this,
					getResources().getString(R.string.toast_nomarket),
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();
		
		// Read mode is checked again on each resume, so a change made on another screen shows on
		// return.
		checkReadMode();
	}
	
	/**
	 * 判断阅读模式
	 */
	private void checkReadMode() {
		// read mode
		if (MySPEdit.getInstance(this).getIsDayMode()) {
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
		} else {
			// Only the wrapper background changes here. Text colors stay as the layout sets them.
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}

	@Override
	public void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}

}
