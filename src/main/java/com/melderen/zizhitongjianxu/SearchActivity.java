/*
 * Takes a search key, runs the query once to check for matches, and opens SearchResultActivity
 * with the key only when there are matches. Empty input does nothing, and no results give a long
 * toast while the user stays on this screen. The background follows the day/night setting on each
 * resume, and the banner ad follows the activity lifecycle.
 */
package com.melderen.zizhitongjianxu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.db.DBManager;
import com.melderen.zizhitongjianxu.db.MySPEdit;
import com.melderen.zizhitongjianxu.utils.ToastAdListener;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

	private EditText editText1;

	private AdView mAdView;
	
	private RelativeLayout wrapLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		// UI
		editText1 = (EditText) findViewById(R.id.editText1);
		ImageButton btn_fast_search = (ImageButton) findViewById(R.id.btn_fast_search);
		btn_fast_search.setOnClickListener(this);

		// header
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.search);
		titleText.setOnClickListener(this);
		
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);

		// 广告
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleText:
			// 返回
			finish();
			break;
		case R.id.btn_fast_search:
			// Input that is empty after trimming is ignored with no message. For example, "  "
			// does nothing.
			if (editText1.getText() != null
					&& editText1.getText().toString().trim().length() != 0) {
				String searchKey = editText1.getText().toString().trim();
				// This list is used only to check for results. The result screen runs the same
				// query again from the key.
				ArrayList<PoemBean> list = DBManager.getListBySearchKey(this,
						searchKey);
				if (list == null || list.size() <= 0) {
					// 没有搜索到结果
					Toast.makeText(SearchActivity.this, R.string.no_search_result,
							Toast.LENGTH_LONG).show();
				} else {
					// 跳转
					Intent intent = new Intent(this, SearchResultActivity.class);
					Bundle bundle = new Bundle();
					// Only the key is passed, not the list, so the result screen reads current
					// data itself.
					bundle.putString("searchKey", searchKey);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
			break;
		default:
			break;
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
		
		// Runs on resume, not in onCreate, so a mode change made while away shows on return.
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
			wrapLayout.setBackgroundColor(getResources().getColor(R.color.bg_color_black));
		}
	}

	@Override
	public void onDestroy() {
		mAdView.destroy();
		super.onDestroy();
	}

}
