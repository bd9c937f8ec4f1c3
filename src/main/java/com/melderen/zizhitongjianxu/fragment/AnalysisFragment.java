/*
 * Shows one string as a bare TextView. newInstance stores the text in the arguments bundle and
 * onCreateView reads it back, so the text is kept when the system recreates the fragment from its
 * arguments.
 */
package com.melderen.zizhitongjianxu.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One page of DetailFragmentAdapter: shows the text passed under "text".
 */
public class AnalysisFragment extends Fragment {

	public static AnalysisFragment newInstance(String text) {
		AnalysisFragment fragment = new AnalysisFragment();
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView textView = new TextView(getActivity());
		// The fragment must have been made through newInstance or a subclass's factory, because
		// otherwise getArguments is null.
		textView.setText(getArguments().getString("text"));
		return textView;
	}
}
