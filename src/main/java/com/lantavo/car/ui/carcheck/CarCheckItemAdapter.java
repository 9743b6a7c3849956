package com.lantavo.car.ui.carcheck;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.car.R;

import java.util.List;

/**
 * Adapter for the check item list. Each row shows the item name, plus the scanning label or the
 * finished icon, depending on the item's state; a pending item shows neither.
 */
public class CarCheckItemAdapter extends BaseAdapter {
    private Context context;
    private CarCheckItem currentItem;
    private List<CarCheckItem> items;

    private class ViewHolder {
        public TextView nameView;
        public TextView stateView;
        public ImageView iconView;
    }

    public CarCheckItemAdapter(Context context, List<CarCheckItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<CarCheckItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be created before any items exist.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled. A view is inflated only when none is passed in, and its ViewHolder is
        // stored in the tag so later binds skip the findViewById lookups.
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.checkcar_item, null);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.check_name);
            holder.stateView = (TextView) convertView.findViewById(R.id.normal);
            holder.iconView = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        this.currentItem = this.items.get(position);
        // A null item, or a state other than 1, 2 or 3, leaves the row untouched, so a recycled
        // view keeps what the previous item set.
        if (this.currentItem != null) {
            holder.nameView.setText(this.currentItem.getName());
            // State 1 shows the scanning label, state 2 the finished icon and state 3 (pending)
            // neither, in the normal text colour.
            if (CarCheckItem.STATE_CHECKING == this.currentItem.getState()) {
                // The label is shown again here because a recycled row may have hidden it.
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText("扫描中");
                holder.iconView.setBackgroundResource(R.drawable.loading);
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.car_status_abnormal));
                holder.stateView.setTextColor(this.context.getResources().getColor(R.color.car_status_abnormal));
            } else if (CarCheckItem.STATE_DONE == this.currentItem.getState()) {
                // The hidden label is GONE, so it takes no space in the row.
                holder.stateView.setVisibility(View.GONE);
                holder.iconView.setBackgroundResource(R.drawable.search_done);
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.text_color_complete));
            } else if (CarCheckItem.STATE_PENDING == this.currentItem.getState()) {
                holder.stateView.setVisibility(View.GONE);
                holder.iconView.setBackgroundResource(0);
                holder.nameView.setTextColor(this.context.getResources().getColor(R.color.car_text_color_general));
            }
        }
        return convertView;
    }
}
