/*
 * Feeds a list of search-history entries to a list view and shows each entry's name in a
 * search_history_item row.
 */
package com.galredor.unigisandroidproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galredor.unigisandroidproject.R;
import com.galredor.unigisandroidproject.database.model.ModelSearchHistory;

import java.util.List;

/**
 * 搜索历史列表
 */
public class SearchHistoryAdapter extends BaseAdapter {
	private Context context;
	private List<ModelSearchHistory> list;

	public SearchHistoryAdapter(Context context) {
		this.context = context;
	}

	/** list 可以为null，表示无历史 */
	public void bindData(List<ModelSearchHistory> list) {
		// Only replaces the list reference; a list view that already shows this adapter redraws
		// after notifyDataSetChanged.
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view then asks getItem and getView for no
		// positions.
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			// A row is inflated only when no recycled view is given; a recycled row has its name
			// overwritten below.
			convertView = LayoutInflater.from(context).inflate(R.layout.search_history_item, null);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		tv_name.setText(list.get(position).getName());
		return convertView;
	}
}
