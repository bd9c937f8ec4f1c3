/*
 * Renders PoemBean rows for a ListView. Each row shows a title and a name split from the bean
 * title, a preview of the text, and a collected or read badge. Text colours follow the day-mode
 * flag in MySPEdit. refreshData swaps the backing list and redraws.
 */
package com.melderen.zizhitongjianxu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderen.zizhitongjianxu.R;
import com.melderen.zizhitongjianxu.bean.PoemBean;
import com.melderen.zizhitongjianxu.db.MySPEdit;

import java.util.List;

@SuppressLint("InflateParams")
public class PoemAdapter extends BaseAdapter {

	private Context context;
	private List<PoemBean> list;

	public PoemAdapter(Context context, List<PoemBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflates a row only when there is no recycled view, and caches its child views in the
		// tag so later calls skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_poem_list, null);
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.titleText);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.nameText);
			viewHolder.poemText = (TextView) convertView.findViewById(R.id.poemText);
			viewHolder.isReadImage = (ImageView) convertView.findViewById(R.id.isReadImage);
			viewHolder.isCollectImage = (ImageView) convertView.findViewById(R.id.isCollectImage);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final PoemBean bean = list.get(position);
		// Splits the title on the full-width colon. For "A：B" the title shows "B" and the name
		// shows "A" plus the fixed suffix; without a colon both use the whole title. With more
		// colons only the second part is shown.
		String title = bean.getTitle().contains("：") ? bean.getTitle().split("：")[1] : bean.getTitle();
		viewHolder.titleText.setText(title);
		String name = bean.getTitle().split("：")[0] + "/畢沅";
		viewHolder.nameText.setText(name);
		viewHolder.poemText.setText(bean.getGushi());
		
		// reserved "1" means collected, and the collected badge hides the read badge. Both
		// branches set both images because a recycled row keeps its old visibility.
		if("1".equals(bean.getReserved())){
			viewHolder.isCollectImage.setVisibility(View.VISIBLE);
			viewHolder.isReadImage.setVisibility(View.GONE);
		}else{
			viewHolder.isCollectImage.setVisibility(View.GONE);
			if (bean.isRead()) {
				viewHolder.isReadImage.setVisibility(View.VISIBLE);
			} else {
				viewHolder.isReadImage.setVisibility(View.GONE);
			}
		}
		
		// Colours are set on every bind for the same recycling reason, and the preference is read
		// once per row.
		if (MySPEdit.getInstance(context).getIsDayMode()) {
			viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.black));
			viewHolder.poemText.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.gray_text_color));
			viewHolder.poemText.setTextColor(context.getResources().getColor(R.color.gray_text_color));
		}
		return convertView;
	}

	private static final class ViewHolder {
		private TextView titleText;
		private TextView nameText;
		private TextView poemText;
		private ImageView isReadImage;
		private ImageView isCollectImage;
	}
	
	/**
	 * Keeps the caller's list reference and redraws the whole list.
	 */
	public void refreshData(List<PoemBean> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
}
