package com.melderen.zizhitongjianxu.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.melderen.zizhitongjianxu.R;
import com.melderen.zizhitongjianxu.db.MySPEdit;

/**
 * Reading settings: font size, then day or night mode, as the items of R.array.more_items. A choice
 * is saved and sent as the font-size broadcast that DetailActivity listens for.
 */
public class MoreFragment extends DialogFragment {

	// 小、中、大字号
	private static final int[] FONT_SIZES = { 14, 17, 20 };

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.more_title)
				.setItems(R.array.more_items,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								MySPEdit mySPEdit = MySPEdit.getInstance(getActivity());
								if (which < FONT_SIZES.length) {
									mySPEdit.setFontSize(FONT_SIZES[which]);
								} else {
									// 日间模式在前，夜间模式在后
									mySPEdit.setIsDayMode(which == FONT_SIZES.length);
								}
								getActivity().sendBroadcast(
										new Intent("com.melderen.change.font.size"));
							}
						}).create();
	}
}
