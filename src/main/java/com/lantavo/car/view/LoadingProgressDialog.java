/*
 * Creates, but does not show, a loading dialog whose icon turns once per second, forever, around
 * its own center.
 */
package com.lantavo.car.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lantavo.car.R;

/**
 * 请求时的加载框：转圈的图标
 */
public class LoadingProgressDialog {

	public static Dialog createDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.LoadingDialogStyle);
		dialog.setContentView(R.layout.loading_dialog);
		// The pivot sits at half the view's own width and height. The linear interpolator keeps
		// the speed even from one turn to the next.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		((ImageView) dialog.findViewById(R.id.ivLoading)).startAnimation(rotate);
		return dialog;
	}
}
