/*
 * List adapter that shows one row per Replay in the same feedback_item layout FeedBackAdapter
 * uses, filling only the content and time views. Rows are reused through a ViewHolder kept in the
 * view's tag. updateReplies swaps the backing list and tells the list to redraw.
 */
package com.lantavo.car.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.model.Replay;
import com.lantavo.car.util.DateUtil;

import java.util.List;

public class FeedBackReplayAdapter extends BaseAdapter {

	private Context context;

	private List<Replay> replies;

	/**
	 * Overwritten on every getView call, so it only has meaning inside that call.
	 */
	private Replay currentReply = null;

	private class ViewHolder {
		public TextView contentView;
		public TextView timeView;
	}

	public FeedBackReplayAdapter(Context context, List<Replay> replies) {
		this.context = context;
		this.replies = replies;
	}

	public void updateReplies(List<Replay> newList) {
		this.replies = newList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public Object getItem(int position) {
		return replies.get(position);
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
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content_input);
			// Only these two views are bound; the layout's other views keep whatever the layout
			// defines.
			holder.timeView = (TextView) convertView
					.findViewById(R.id.reply_time_title_txt);
			
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		currentReply = replies.get(position);
		if (currentReply != null) {
			// The content is trimmed, and the time is prefixed with a label and formatted by
			// DateUtil.formatSmartTime, the same way FeedBackAdapter formats it.
			holder.contentView.setText(currentReply.getContent().trim());
			holder.timeView.setText("评论时间："
					+ DateUtil.formatSmartTime(currentReply.getAddDate()));

		}
		return convertView;
	}
}
