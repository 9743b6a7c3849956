/*
 * Feeds a list of Goods to a list view: getView fills one inflated or recycled row per position
 * with the picture loaded through the shared ImageLoader, the name and the count.
 */
package com.lantavo.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.model.Goods;
import com.tandong.sa.zUImageLoader.core.ImageLoader;

import java.util.List;

/**
 * List adapter for the user's goods. Each row shows the picture, the name and the count.
 */
public class GoodsAdapter extends BaseAdapter {

	private Context context;

	private List<Goods> goodsList;

	public GoodsAdapter(List<Goods> list, Context context) {
		this.goodsList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list is held by reference, so the row count follows whatever the caller's list holds
		// at the time.
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; every field is set again below, so values from its
		// earlier position are overwritten.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.adapter_goods, null);
		}
		// The count is turned into a string before setText, since an int argument would be read as
		// a string resource id.
		Goods goods = goodsList.get(position);
		ImageLoader.getInstance().displayImage(goods.getGoods_picture_url(), (ImageView) convertView.findViewById(R.id.goods_image));
		((TextView) convertView.findViewById(R.id.goods_name)).setText(goods.getGoods_name());
		((TextView) convertView.findViewById(R.id.goods_count)).setText("" + goods.getGoods_count());
		return convertView;
	}
}
