/*
 * Shows one poem, passed in as a serialized PoemBean under the "bean" extra, with share, collect
 * and "more" controls. The title and author both come from a single title string of the form
 * author：title, split on the full-width colon. The collect state is the bean's reserved field,
 * where "1" means collected, and each toggle writes it to the database and to the bean together. A
 * receiver registered in onCreate and removed in onDestroy applies the font size and day/night
 * colors again whenever the font-size broadcast arrives.
 */
package com.melderen.zizhitongjianxu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.db.DBManager;
import com.melderen.zizhitongjianxu.db.MySPEdit;
import com.melderen.zizhitongjianxu.fragment.MoreFragment;
import com.melderen.zizhitongjianxu.utils.ToastAdListener;

public class DetailActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	// 数据
	private PoemBean bean;
	
	// UI
	private TextView titleText2;
	private TextView contentText;
	
	// 设置
	private MySPEdit mySPEdit;

	private AdView mAdView;

	// 收藏按钮
	private ImageButton collectButton;
	
	private RelativeLayout wrapLayout;
	
	private Receiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		// 获取设置
		mySPEdit = MySPEdit.getInstance(this);
		
		// 获取数据
		bean = (PoemBean) getIntent().getExtras().getSerializable("bean");

		// title
		TextView titleText = (TextView) findViewById(R.id.titleText);
		// With "A：B" the header shows "B", and with no colon it shows the whole title. Only the
		// second part is kept, so "A：B：C" shows "B".
		titleText.setText(bean.getTitle().contains("：") ? bean.getTitle()
				.split("：")[1] : bean.getTitle());
		titleText.setOnClickListener(this);
		
		titleText2 = (TextView) findViewById(R.id.titleText2);
		// Copies the already split header, so the share text starts with the title part only.
		titleText2.setText(titleText.getText());
		
		// 作者
		TextView authorText = (TextView) findViewById(R.id.authorText);
		// 标题格式为 作者：标题
		authorText.setText(bean.getTitle().split("：")[0]);

		// content
		contentText = (TextView) findViewById(R.id.contentText);
		// The font size is set here and again in checkReadMode. Both read the same preference.
		contentText.setText(bean.getGushi());
		// 设置字号
		contentText.setTextSize(mySPEdit.getFontSize());

		// 广告
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());

		// 分享按钮
		ImageButton shareButton = (ImageButton) findViewById(R.id.shareButton);
		shareButton.setOnClickListener(this);

		// 更多按钮
		ImageButton moreButton = (ImageButton) findViewById(R.id.moreButton);
		moreButton.setOnClickListener(this);

		// 收藏、取消收藏按钮
		collectButton = (ImageButton) findViewById(R.id.collectButton);
		collectButton.setOnClickListener(this);
		
		// 判断收藏图标
		if ("1".equals(bean.getReserved())) {
			collectButton.setImageResource(R.drawable.collect_xml);
		} else {
			collectButton.setImageResource(R.drawable.decollect_xml);
		}

		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
		
		// 注册一个receiver
		receiver = new Receiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melderen.change.font.size");
		// The receiver is active from here until onDestroy. As an inner class it holds a reference
		// to this activity.
		registerReceiver(receiver, filter);
		
		// 阅读模式
		checkReadMode();
	}
	
	/**
	 * 判断阅读模式
	 */
	private void checkReadMode() {
		// set font size
		contentText.setTextSize(mySPEdit.getFontSize());
		
		// read mode
		if (MySPEdit.getInstance(this).getIsDayMode()) {
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.title_bg));
			titleText2.setTextColor(getResources().getColor(R.color.black));
			contentText.setTextColor(getResources().getColor(R.color.black));
		} else {
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
			titleText2.setTextColor(getResources().getColor(R.color.gray_text_color));
			contentText.setTextColor(getResources().getColor(R.color.gray_text_color));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.moreButton:
			// more
			MoreFragment fragment = new MoreFragment();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			// The fragment is added with no container view, so this transaction does not place it
			// in the layout. commitAllowingStateLoss lets the commit go through even after state
			// has been saved.
			ft.add(fragment, null);
			ft.commitAllowingStateLoss();
			break;
		case R.id.shareButton:
			// Example: header "B", title "A：B" and text T give "B\n\nA\n\nT" before trimming.
			String shareStr = titleText2.getText() + "\n\n"
					+ bean.getTitle().split("：")[0] + "\n\n" + bean.getGushi();
			shareToFriends(shareStr.trim());
			break;
		case R.id.collectButton:
			if ("1".equals(bean.getReserved())) {
				// 取消收藏
				collectButton.setImageResource(R.drawable.decollect_xml);
				// The database and the bean's flag change together, so the next tap takes the
				// opposite branch.
				DBManager.updateCollect(this, bean.getId(), 0);
				bean.setReserved("0");
				Toast.makeText(this, R.string.decollect_success, Toast.LENGTH_SHORT).show();
			} else {
				// 收藏
				collectButton.setImageResource(R.drawable.collect_xml);
				DBManager.updateCollect(this, bean.getId(), 1);
				bean.setReserved("1");
				Toast.makeText(this, R.string.collect_success, Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.titleText:
			// 返回
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 分享给朋友们
	 * 
	 * @param shareStr
	 *            分享的内容
	 */
	private void shareToFriends(String shareStr) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, shareStr);
		startActivity(Intent.createChooser(intent,
				getResources().getString(R.string.share)));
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
	}

	@Override
	public void onDestroy() {
		mAdView.destroy();
		try {
			// Errors from unregistering are ignored so that super.onDestroy still runs.
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * 广播接收者，用于更新字号和阅读模式
	 */
	private class Receiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the font-size action is handled, and the filter registers no other action.
			if ("com.melderen.change.font.size".equals(intent.getAction())) {
				checkReadMode();
			}
		}

	}
}
