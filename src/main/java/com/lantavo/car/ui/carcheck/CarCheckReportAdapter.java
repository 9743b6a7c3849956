/*
 * Backs the list of report items for one section: each row shows an item's title, and tapping a
 * row asks the detail dialog to load that item's id. The dialog and the DataManager are created
 * once per adapter from its context. A tap goes through only when UserInfoUtil reports that the
 * user is neither logged out nor unbound.
 */
package com.lantavo.car.ui.carcheck;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.util.UserInfoUtil;

import java.util.List;

public class CarCheckReportAdapter extends BaseAdapter {
    Context context;
    ShowMoreDetailDialog detailDialog;
    DataManager dataManager;
    List<CarCheckReportItem> items;
    private CarCheckReportItem currentItem = null;

    private class ViewHolder {
        public TextView nameView;
        public TextView detailView;
        public LinearLayout itemLayout;
    }

    /** Opens the detail dialog for the item at the given position. */
    class DetailClickListener implements View.OnClickListener {
        /**
         * Fixed when the row is bound; the item itself is looked up in the adapter's current list
         * at click time.
         */
        private final int position;

        DetailClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Both checks must come back false for the detail to load; otherwise the click does
            // nothing here.
            if (!UserInfoUtil.isNotLoggedIn(CarCheckReportAdapter.this.dataManager, CarCheckReportAdapter.this.context) && !UserInfoUtil.isNotBound(CarCheckReportAdapter.this.dataManager, CarCheckReportAdapter.this.context)) {
                CarCheckReportItem item = CarCheckReportAdapter.this.items.get(position);
                CarCheckReportAdapter.this.detailDialog.loadDetail(item.getId());
            }
        }
    }

    public CarCheckReportAdapter(Context context, List<CarCheckReportItem> items) {
        this.context = context;
        this.items = items;
        // A single dialog is shared by every row, so each click reuses it.
        this.detailDialog = new ShowMoreDetailDialog(context);
        this.dataManager = new DataManager(context);
    }

    public void setItems(List<CarCheckReportItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when no list is set.
        return this.items == null ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when setItems changes the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(this.context, R.layout.carcheck_report_item, null);
            holder = new ViewHolder();
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.check_result_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.report_item_name);
            holder.detailView = (TextView) convertView.findViewById(R.id.details);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A fresh listener is set on every bind, because a recycled row would otherwise keep the
        // listener for its old position.
        holder.itemLayout.setOnClickListener(new DetailClickListener(position));
        this.currentItem = this.items.get(position);
        if (this.currentItem != null) {
            holder.nameView.setText(this.currentItem.getTitle());
        }
        return convertView;
    }
}
