package com.lantavo.car.ui.control;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.view.gesturecode.GestureContentView;
import com.lantavo.car.view.gesturecode.LockIndicator;

/**
 * Screen for setting a new gesture. The first valid gesture is held in firstPassword, and a second
 * one must match it before it is saved.
 */
public class NinePassWordFragment extends BaseFragment implements View.OnClickListener {
	private LockIndicator lockIndicator;
	GestureContentView gestureView;
	TextView tipText;
	private RelativeLayout resetLayout;
	/**
	 * True until the first valid gesture of a round is taken; the reset button sets it back.
	 */
	boolean isFirstInput = true;
	private String pathBuffer;
	private boolean confirmed;
	String firstPassword = null;
	DataManager dataManager3 = null;
	
	private void initViews(View v) {
		TextView reset = (TextView) v.findViewById(R.id.btn_reset_gesture);
		reset.setOnClickListener(this);
		// The reset button stays inert until a first gesture exists; the gesture callback enables
		// it.
		reset.setClickable(false);
		resetLayout = (RelativeLayout) v.findViewById(R.id.ultimate_logout_layout);
		resetLayout.setOnClickListener(this);
		
		lockIndicator = (LockIndicator) v.findViewById(R.id.lock_indicator);
		tipText = (TextView) v.findViewById(R.id.tip_bar);
		FrameLayout gesutureContainer = (FrameLayout) v.findViewById(R.id.gestrue_container);
		
		// Setup mode (false) with an empty stored value, so every gesture goes to
		// onGestureCodeInput instead of being checked.
		gestureView = new GestureContentView(getActivity(), false, "", new NinePassWordFragment$1(this, reset));
		
		gestureView.setParentView(gesutureContainer);
		showPath("");
	}

	final void showPath(String path) {
		lockIndicator.setPath(path);
	}

	/**
	 * Requires at least 4 characters; null and "" fail.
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
		dataManager3 = new DataManager(getActivity());
		dataManager3.logout();
		Intent i = new Intent(getActivity(), LoginActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finishActivity();
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The gesture callback saves through this instance, so it must be set before a confirming
		// gesture arrives.
		dataManager3 = new DataManager(getActivity());
		getActivity().findViewById(R.id.gesture_title_bar).setVisibility(View.GONE);
		String encrptedPwd = dataManager3.getDecryptedPref("nine_password");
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
			// Starts a new round. The old firstPassword is overwritten by the next valid gesture.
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
}
