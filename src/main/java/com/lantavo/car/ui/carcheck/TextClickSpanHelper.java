/*
 * Builds a SpannableString whose range from start up to end is clickable. Clicks go to the given
 * listener, and the range is drawn in a color resource with no underline. The constructor's
 * context is kept in a static field that every Clickable reads when drawing, so all spans use the
 * context of the most recently constructed helper.
 */
package com.lantavo.car.ui.carcheck;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextClickSpanHelper {
	static Context appContext;
	public TextClickSpanHelper(Context context) {
		appContext = context;
	}
	
	public SpannableString createClickableText(View.OnClickListener click,String desc, int start ,int end ,int colorId) {
		SpannableString ss = new SpannableString(desc);
		// SPAN_EXCLUSIVE_EXCLUSIVE means text inserted at either edge of the range does not join
		// the clickable span.
		ss.setSpan(new Clickable(click, colorId), start,end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return ss;
	}

	private static class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener listener;
		private int colorRes;

		public Clickable(View.OnClickListener listener, int colorRes) {
			this.listener = listener;
			this.colorRes = colorRes;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			// A null listener makes the span clickable but inert.
			if (listener != null) {
				listener.onClick(v);
			}
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// colorRes is a resource id, resolved through the static context each time the span is
			// drawn.
			ds.setColor(appContext.getResources().getColor(colorRes));
			ds.setUnderlineText(false);
		}
	}
}
