/*
 * Each tab fragment stores only its index. onResume maps that index to a keyword from
 * R.array.dynamic, queries DBManager with it and binds a new PoemAdapter every time. A tap fetches
 * the full row by id for DetailActivity, then records the read mark both in the database and in
 * the list held here.
 */
package com.melderen.zizhitongjianxu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melderen.zizhitongjianxu.DetailActivity;
import com.melderen.zizhitongjianxu.R;
import com.melderen.zizhitongjianxu.adapter.PoemAdapter;
import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.db.DBManager;

import java.util.ArrayList;

/**
 * One tab of the main screen: the poems whose title contains entry "index" of R.array.dynamic. The
 * list is loaded in onResume, so read and collect marks made in DetailActivity show on return.
 */
public class PoemListFragment extends Fragment implements
		AdapterView.OnItemClickListener {

	private ListView listView;
	/**
	 * These are the rows of the current adapter, replaced on each resume. onItemClick indexes into
	 * the list by position, so it must stay the same list the ListView shows.
	 */
	private ArrayList<PoemBean> list;

	public static PoemListFragment newInstance(int index) {
		PoemListFragment fragment = new PoemListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		listView = new ListView(getActivity());
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// 查询数据
		String chaodai = getResources().getStringArray(R.array.dynamic)[getArguments()
				.getInt("index")];
		// List queries return shortened body previews, which is why onItemClick re-reads the full
		// row by id instead of passing this bean on.
		list = DBManager.getPoemList(getActivity(), chaodai);
		listView.setAdapter(new PoemAdapter(getActivity(), list));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 跳转
		Intent intent = new Intent(getActivity(), DetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bean",
				DBManager.getOnePoemByID(getActivity(), list.get(position).getId()));
		intent.putExtras(bundle);
		startActivity(intent);
		// Setting the in-memory flag as well keeps this list consistent with the database until
		// the next onResume replaces it.
		DBManager.updateRead(getActivity(), list.get(position).getId());
		list.get(position).setRead(true);
	}
}
