package com.lantavo.car.ui.control;

import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lantavo.car.R;
import com.lantavo.car.view.gesturecode.GestureDrawline;

/**
 * Check-mode callback. onGestureCodeInput stays empty because the view does the comparison itself.
 */
class NinePassWordConfirmFragment$1 implements GestureDrawline.GestureCallBack {
	final NinePassWordConfirmFragment fragment;

	@Override
	public void checkedSuccess() {
		fragment.gestureView.clearDrawlineState(0L);
		fragment.hideOverlay();
	}

	@Override
	public void checkedFail() {
		// The wrong path stays drawn for 1300 ms before clearing, while the red error text shakes.
		fragment.gestureView.clearDrawlineState(1300L);
		fragment.tipText.setVisibility(View.VISIBLE);
		fragment.tipText.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
		Animation shakeAnim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake);
		fragment.tipText.startAnimation(shakeAnim);
	}

	@Override
	public void onGestureCodeInput(String password) {
		
	}

	NinePassWordConfirmFragment$1(NinePassWordConfirmFragment owner) {
		super();
		fragment = owner;
	}
}
