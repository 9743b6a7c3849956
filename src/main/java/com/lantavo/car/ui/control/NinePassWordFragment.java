/*
 * Lets the user create a gesture code by drawing it twice on a pad built in setup mode with an
 * empty expected code. GestureSetupCallback receives each drawn code. The first valid drawing is
 * kept in firstPassword and shown on the lock indicator, and the second must equal it; in that
 * case it is saved encrypted under "nine_password" and the fl_nine_password container in the host
 * activity is hidden. The reset button returns to the first-draw stage, and the logout row clears
 * the session and opens LoginActivity. isFirstInput is the shared state that tells the callback
 * which stage a drawing belongs to.
 */
package com.lantavo.car.ui.control;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.view.gesturecode.GestureContentView;
import com.lantavo.car.view.gesturecode.GestureDrawline;
import com.lantavo.car.view.gesturecode.LockIndicator;

public class NinePassWordFragment extends BaseFragment implements View.OnClickListener {
	private LockIndicator lockIndicator;
	GestureContentView gestureView;
	TextView tipText;
	private RelativeLayout resetLayout;
	/**
	 * True until the first valid drawing; the reset button sets it back to true, and too-short
	 * drawings leave it unchanged.
	 */
	boolean isFirstInput = true;
	private String pathBuffer;
	private boolean confirmed;
	/**
	 * The first-stage code that the second drawing is compared with; a later first-stage drawing
	 * overwrites it.
	 */
	String firstPassword = null;
	/**
	 * Set only in onActivityCreated and logout, so saving the confirmed code depends on
	 * onActivityCreated having run before the second drawing.
	 */
	DataManager gestureDataManager = null;
	
	private void initViews(View v) {
		TextView reset = (TextView) v.findViewById(R.id.btn_reset_gesture);
		reset.setOnClickListener(this);
		// Must come after setOnClickListener, which makes a view clickable again. The button stays
		// inert until the callback enables it after the first valid drawing.
		reset.setClickable(false);
		resetLayout = (RelativeLayout) v.findViewById(R.id.ultimate_logout_layout);
		resetLayout.setOnClickListener(this);
		
		lockIndicator = (LockIndicator) v.findViewById(R.id.lock_indicator);
		tipText = (TextView) v.findViewById(R.id.tip_bar);
		FrameLayout gesutureContainer = (FrameLayout) v.findViewById(R.id.gestrue_container);
		
		gestureView = new GestureContentView(getActivity(), false, "", new GestureSetupCallback(this, reset));
		
		gestureView.setParentView(gesutureContainer);
		// Clears the indicator so that no path shows before the first drawing.
		showPath("");
	}

	final void showPath(String path) {
		lockIndicator.setPath(path);
	}

	/**
	 * Accepts codes of four or more characters: "123" is rejected and "1234" passes, while null
	 * and empty strings fail the isEmpty test.
	 */
	final boolean isValidPassword(String password) {
		return !TextUtils.isEmpty(password) && password.length() >= 4;
	}

	/**
	 * Hides fl_nine_password, the container ControlFragment opened; does nothing if the activity's layout lacks it.
	 */
	final void hideOverlay() {
		FrameLayout overlay = (FrameLayout) getActivity().findViewById(R.id.fl_nine_password);
		if(overlay != null) {
			overlay.setVisibility(View.GONE);
		}
	}
	
	private void logout() {
		gestureDataManager = new DataManager(getActivity());
		gestureDataManager.logout();
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finishActivity();
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		gestureDataManager = new DataManager(getActivity());
		getActivity().findViewById(R.id.gesture_title_bar).setVisibility(View.GONE);
		String storedPassword = gestureDataManager.getDecryptedPref("nine_password");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_nine_password, container, false);
		initViews(v);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reset_gesture:
			// Only the stage and the display are reset; firstPassword keeps its old value until
			// the next valid first drawing replaces it.
			isFirstInput = true;
			showPath("");
			tipText.setText(getString(R.string.input_your_gesture_code));
			tipText.setTextColor(Color.CYAN);
			break;
		case R.id.ultimate_logout_layout:
			logout();
			break;
		}
	}

	static class GestureSetupCallback implements GestureDrawline.GestureCallBack {
		final NinePassWordFragment fragment;

		@Override
		public void checkedSuccess() {
			
		}

		@Override
		public void checkedFail() {
			
		}

		@Override
		public void onGestureCodeInput(String password) {
			// A too-short drawing in either stage shows the red hint, clears the pad and returns
			// before isFirstInput is touched, so the user stays in the same stage.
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
				// Enabling the reset button here means it works only once a first code exists.
				resetButton.setClickable(true);
				resetButton.setText(fragment.getString(R.string.reset_gesture_code));
			} else {
				// Example: drawing "1235" and then "1235" saves the code and hides the container.
				// Drawing "1235" and then "1253" shows the red failure text, and because
				// isFirstInput is already false, the next drawing is again compared with "1235".
				if (password.equals(fragment.firstPassword)) {
					Toast.makeText(fragment.getActivity(), R.string.gesture_pass_set_success, Toast.LENGTH_SHORT).show();
					fragment.gestureView.clearDrawlineState(0L);
					fragment.gestureDataManager.saveEncryptedPref("nine_password", password);
					fragment.hideOverlay();
				} else {
					fragment.tipText.setTextColor(Color.RED);
					fragment.tipText.setText(fragment.getString(R.string.gesture_pass_set_failed));
					Animation shakeAnim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake);
					fragment.tipText.startAnimation(shakeAnim);
					fragment.gestureView.clearDrawlineState(1300L);
				}
			}
			// Reached after any valid drawing, so a mismatch does not return to the first stage;
			// only the reset button does that.
			fragment.isFirstInput = false;
			// 自定义手势结束
		}

		GestureSetupCallback(NinePassWordFragment owner, TextView button) {
			super();
			fragment = owner;
			resetButton = button;
		}

		final TextView resetButton;
	}
}
