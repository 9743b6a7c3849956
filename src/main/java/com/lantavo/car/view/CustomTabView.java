package com.lantavo.car.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of four equal tabs. A tapped tab is reported to the OnTabClickListener with the stored ID
 * and data, and becomes the selected tab only when the listener returns true.
 */
public class CustomTabView extends LinearLayout implements View.OnClickListener {
	private final TextView[] tabs = new TextView[4];
	private OnTabClickListener listener;
	private int customTabID;
	private long customTabData;

	public CustomTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = new TextView(context);
			tabs[i].setGravity(Gravity.CENTER);
			tabs[i].setTag(i);
			tabs[i].setOnClickListener(this);
			addView(tabs[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public TextView getFirstTab() {
		return tabs[0];
	}

	public TextView getSecondTab() {
		return tabs[1];
	}

	public TextView getThirdTab() {
		return tabs[2];
	}

	public TextView getFourthTab() {
		return tabs[3];
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		this.listener = listener;
	}

	public void setCustomTabID(int customTabID) {
		this.customTabID = customTabID;
	}

	public void setCustomTabData(long customTabData) {
		this.customTabData = customTabData;
	}

	/**
	 * Marks the tab at index as selected and the others as not; the listener is not called.
	 */
	public void setCurrentIndex(int index) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		if (listener != null && listener.onTabClick(customTabID, customTabData, index)) {
			setCurrentIndex(index);
		}
	}

	public interface OnTabClickListener {
		/**
		 * @return true to select the tapped tab, false to keep the current one
		 */
		boolean onTabClick(int customTabID, long customTabData, int tabIndex);
	}
}
