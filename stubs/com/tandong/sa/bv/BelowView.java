/*
 * Stand-in for SmartAndroid's com.tandong.sa.bv.BelowView (outside SDK): a popup with the given
 * layout shown below an anchor view.
 */
package com.tandong.sa.bv;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BelowView {

	private final View contentView;
	private final PopupWindow popup;

	public BelowView(Context context, int layoutRes) {
		contentView = LayoutInflater.from(context).inflate(layoutRes, null);
		popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/** Shows the popup below the anchor, moved by xOff/yOff; cancelable: a touch outside closes it. */
	public void showBelowView(View anchor, boolean cancelable, int xOff, int yOff) {
		popup.setFocusable(cancelable);
		popup.setOutsideTouchable(cancelable);
		// A background is needed for touches outside to reach the popup's dismiss handling.
		popup.setBackgroundDrawable(new ColorDrawable(0));
		popup.showAsDropDown(anchor, xOff, yOff);
	}

	/** The inflated content view. */
	public View getBelowView() {
		return contentView;
	}

	/** Dismisses the popup. */
	public void dismissBelowView() {
		popup.dismiss();
	}
}
