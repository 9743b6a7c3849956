/*
 * Remembers the bitmap last passed to setImageBitmap, so release can take it off the view and
 * recycle it.
 */
package com.lantavo.car.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 显示截图的 ImageView：记住设置进来的图片，release 时回收它。
 */
public class ClipImageView extends ImageView {

	private Bitmap bitmap;

	public ClipImageView(Context context) {
		super(context);
	}

	public ClipImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		bitmap = bm;
	}

	/** 界面销毁时调用，回收截图占用的内存 */
	public void release() {
		// Taken off the view first, so the view never draws a recycled bitmap.
		setImageDrawable(null);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
