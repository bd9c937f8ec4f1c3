/*
 * Lists the poems marked as collected, opens the tapped one in DetailActivity, and shows a banner
 * ad. The list is read from the database in onResume, not onCreate, so a poem uncollected in the
 * detail screen is gone when the user comes back. The title text works as the back control, and
 * the background follows the day/night setting each time the screen resumes.
 */
package com.melderen.zizhitongjianxu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melderen.zizhitongjianxu.adapter.PoemAdapter;
import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.db.DBManager;
import com.melderen.zizhitongjianxu.db.MySPEdit;
import com.melderen.zizhitongjianxu.utils.ToastAdListener;

import java.util.ArrayList;

public class CollectActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	// header
	private ListView listView;
	private PoemAdapter adapter;
	private ArrayList<PoemBean> list;
	private AdView mAdView;
	
	private RelativeLayout wrapLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the search-result layout, which supplies the list, title, ad and wrapper views
		// this screen needs.
		setContentView(R.layout.activity_search_result);
		
		// 容器
		wrapLayout = (RelativeLayout) findViewById(R.id.wrapLayout);
		
		// 广告
		mAdView = (AdView) findViewById(R.id.adView);
		mAdView.setAdListener(new ToastAdListener(this));
		mAdView.loadAd(new AdRequest.Builder().build());

		// header
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(this);
		TextView titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(R.string.collect_list);
		titleText.setOnClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转
		Intent intent = new Intent(this, DetailActivity.class);
		Bundle bundle = new Bundle();
		// The detail screen gets a fresh record read again by id, not the list item itself.
		bundle.putSerializable("bean",
				DBManager.getOnePoemByID(this, list.get(position).getId()));
		intent.putExtras(bundle);
		startActivity(intent);
		// The read flag is saved after the launch. The in-memory item is also marked so it matches
		// until the next reload.
		DBManager.updateRead(this, list.get(position).getId());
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
		// The ad is paused before super.onPause and resumed after super.onResume, so it runs only
		// while the screen is visible.
		mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdView.resume();

		// 查询数据
		list = DBManager.getListByCollect(this);
		if (list == null || list.size() == 0) {
			// 没有收藏
			Toast.makeText(CollectActivity.this, R.string.no_collect_list,
					Toast.LENGTH_LONG).show();
			// An empty list replaces null so the adapter always has a list to bind and index.
			list = new ArrayList<PoemBean>();
		}

		// adapter
		adapter = null;
		// A new adapter is built on each resume because list is a new object after every query.
		adapter = new PoemAdapter(this, list);
		// 给listView绑定adapter
		listView.setAdapter(adapter);

		checkReadMode();
	}

	/**
	 * 检查阅读模式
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
