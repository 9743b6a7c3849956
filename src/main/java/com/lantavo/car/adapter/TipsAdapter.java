package com.lantavo.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.model.Tips;

import java.util.List;

/**
 * List adapter for the driving tips. Each row shows the tip's title; the detail opens on a tap.
 */
public class TipsAdapter extends BaseAdapter {

	private Context context;

	private List<Tips> tipsList;

	public TipsAdapter(List<Tips> list, Context context) {
		this.tipsList = list;
		this.context = context;
	}

	/**
	 * Only swaps the list; the caller notifies the change.
	 */
	public void setData(List<Tips> list) {
		this.tipsList = list;
	}

	@Override
	public int getCount() {
		return tipsList.size();
	}

	@Override
	public Object getItem(int position) {
		return tipsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_tips, null);
		}
		TextView titleView = (TextView) convertView.findViewById(R.id.tips_title);
		titleView.setText(tipsList.get(position).getTitle());
		return convertView;
	}
}
