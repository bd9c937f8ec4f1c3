/*
 * Lists the poems that match a search key passed under "searchKey" and opens the tapped one in
 * DetailActivity. The key is kept in a field so the query can run again on each resume, which
 * brings in read and collect changes made on the detail screen through the same adapter. Tapping
 * the title finishes the activity.
 */
package com.melderen.zizhitongjianxu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.zizhitongjianxu.adapter.PoemAdapter;
import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.db.DBManager;
import com.melderen.zizhitongjianxu.db.MySPEdit;
import com.melderen.zizhitongjianxu.utils.ToastAdListener;

import java.util.ArrayList;

public class SearchResultActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	// header
	private String searchKey;
	private ArrayList<PoemBean> list;
	private PoemAdapter adapter;
	private AdView mAdView;
	
	private RelativeLayout wrapLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);

		// header
		searchKey = getIntent().getExtras().getString("searchKey");
		// The first query fills the adapter before it is attached. onResume runs right after this
		// and queries again.
		list = DBManager.getListBySearchKey(this, searchKey);

		ListView listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);

		adapter = new PoemAdapter(this, list);
		listView.setAdapter(adapter);

		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.search_result);
		titleText.setOnClickListener(this);
		
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);

		// 广告
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The detail screen gets the record read again by id, not the list entry.
		PoemBean bean = DBManager.getOnePoemByID(this, list.get(position).getId());

		// 跳转
		Intent intent = new Intent(this, DetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean", bean);
		intent.putExtras(bundle);
		startActivity(intent);
		// The read state is saved after the detail screen is launched. The in-memory entry is also
		// marked until onResume reloads.
		DBManager.updateRead(this, bean.getId());
		list.get(position).setRead(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleText:
			// 返回
			finish();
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

		// 查询数据
		list = DBManager.getListBySearchKey(this, searchKey);
		// The existing adapter gets the new list instead of being replaced, unlike on the collect
		// screen.
		adapter.refreshData(list);
		
		checkReadMode();
	}
	
	/**
	 * 判断阅读模式
	 */
	private void checkReadMode() {
		// read mode
		if (MySPEdit.getInstance(this).getIsDayMode()) {
			// Only the wrapper background follows the read mode here.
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
