/*
 * List adapter that draws one feedback_item row per FeedBackInfo. Rows are reused through a
 * ViewHolder stored in the view's tag, so findViewById runs only when a row is first inflated.
 * Each row shows the title, the trimmed description, a formatted time and, when there are replies,
 * all of them joined into one text block. updateFeedBacks swaps the backing list and tells the
 * list to redraw.
 */
package com.lantavo.car.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.model.FeedBackInfo;
import com.lantavo.car.model.Replay;
import com.lantavo.car.util.DateUtil;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter {

	private Context context;

	private List<FeedBackInfo> feedBacks;

	/**
	 * Holds the entry being bound; every getView call overwrites it, so it only has meaning inside
	 * that call.
	 */
	private FeedBackInfo currentItem = null;

	private class ViewHolder {
		public TextView titleView;
		public TextView descView;
		public TextView timeView;
		public TextView repliesView;
		public TextView repliesDividerView;
	}

	public FeedBackAdapter(Context context, List<FeedBackInfo> feedBacks) {
		this.context = context;
		this.feedBacks = feedBacks;
	}

	public void updateFeedBacks(List<FeedBackInfo> newList) {
		this.feedBacks = newList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return feedBacks.size();
	}

	@Override
	public Object getItem(int position) {
		return feedBacks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.feedback_item, null);

			holder = new ViewHolder();
			holder.descView = (TextView) convertView
					.findViewById(R.id.content_input);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.reply_time_title_txt);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_input);
			holder.repliesView = (TextView) convertView
					.findViewById(R.id.reply_time_txt);
			holder.repliesDividerView = (TextView) convertView
					.findViewById(R.id.reply_divider_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		currentItem = feedBacks.get(position);
		if (currentItem != null) {
			// Both reply views are made visible first, because a reused row may still have them
			// hidden from an earlier entry that had no replies.
			holder.repliesDividerView.setVisibility(View.VISIBLE);
			holder.repliesView.setVisibility(View.VISIBLE);
			holder.titleView.setText("标题：" + currentItem.getTitle());
			holder.descView.setText(currentItem.getDescribe().trim());
			holder.timeView.setText("评论时间："
					+ DateUtil.formatSmartTime(currentItem.getTime()));
			List<Replay> replies = currentItem.getFeedBackReplyList();
			if (replies != null && replies.size() > 0) {
				holder.repliesView.setVisibility(View.VISIBLE);
				StringBuilder sb = new StringBuilder();
				// Every reply except the last gets a trailing newline, and the last is added
				// without one. Example: replies A at t1 and B at t2 give "A    t1\nB    t2" with
				// no final line break.
				for (int i = 0; i < replies.size() - 1; i++) {
					sb.append(replies.get(i).getContent()
							+ "    "
							+ DateUtil.formatSmartTime(replies.get(i)
									.getAddDate())
							+ "\n");
				}
				sb.append(replies.get(replies.size() - 1).getContent()
						+ "    "
						+ DateUtil.formatSmartTime(replies.get(replies.size() - 1).getAddDate()));
				holder.repliesView.setText(sb.toString());
			} else {
				// With no reply list, or an empty one, the reply text and its divider are both
				// hidden.
				holder.repliesView.setVisibility(View.GONE);
				holder.repliesDividerView.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
