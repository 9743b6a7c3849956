package com.lantavo.car.ui.control;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavo.car.R;
import com.lantavo.car.view.gesturecode.GestureDrawline;

/**
 * Setup-mode callback. Success and failure hooks stay empty because nothing is compared against a
 * stored value.
 */
class NinePassWordFragment$1 implements GestureDrawline.GestureCallBack {
	final NinePassWordFragment fragment;

	@Override
	public void checkedSuccess() {
		
	}

	@Override
	public void checkedFail() {
		
	}

	@Override
	public void onGestureCodeInput(String password) {
		// A too-short gesture leaves isFirstInput unchanged, so the user retries the same step.
		if (!fragment.isValidPassword(password)) {
			fragment.tipText.setText(fragment.getString(R.string.gesture_too_short));
			fragment.tipText.setTextColor(Color.RED);
			fragment.gestureView.clearDrawlineState(0L);
			return;
		}
		if(fragment.isFirstInput) {
			fragment.tipText.setText("");
			fragment.firstPassword = password;
			fragment.showPath(password);
			fragment.gestureView.clearDrawlineState(0L);
			hintView.setClickable(true);
			hintView.setText(fragment.getString(R.string.reset_gesture_code));
		} else {
			if (password.equals(fragment.firstPassword)) {
				Toast.makeText(fragment.getActivity(), R.string.gesture_pass_set_success, Toast.LENGTH_SHORT).show();
				fragment.gestureView.clearDrawlineState(0L);
				// Only a matching second gesture is stored, under "nine_password", the key the
				// check screen reads.
				fragment.dataManager3.saveEncryptedPref("nine_password", password);
				fragment.hideOverlay();
			} else {
				fragment.tipText.setTextColor(Color.RED);
				fragment.tipText.setText(fragment.getString(R.string.gesture_pass_set_failed));
				Animation shakeAnim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake);
				fragment.tipText.startAnimation(shakeAnim);
				// firstPassword is kept, so the user can retry the confirmation without redrawing
				// the first gesture.
				fragment.gestureView.clearDrawlineState(1300L);
			}
		}
		// Runs after either branch: once a first gesture is taken, every later valid gesture
		// counts as confirmation.
		fragment.isFirstInput = false;
		// 自定义手势结束
	}

	NinePassWordFragment$1(NinePassWordFragment owner, TextView textview) {
		super();
		fragment = owner;
		hintView = textview;
	}

	final TextView hintView;
}
