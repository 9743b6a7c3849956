/*
 * Shows a gesture pad that checks a drawn pattern against the gesture code stored encrypted under
 * "nine_password", and offers logout as a way out. The stored code goes to the pad, and the pad
 * reports through GestureCheckCallback whether the pattern matched. onCreateView builds the views
 * and the pad and then wires the two clickable rows; onActivityCreated later hides the host
 * activity's gesture_title_bar. A match clears the pad and hides the fl_nine_password_confirm
 * container in the host activity, while a mismatch shows a red, shaking error. Logging out, either
 * directly or after accepting the reset dialog, clears the session through DataManager and opens
 * LoginActivity before finishing the activity.
 */
package com.lantavo.car.ui.control;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.view.ConfirmDialog;
import com.lantavo.car.view.gesturecode.GestureContentView;
import com.lantavo.car.view.gesturecode.GestureDrawline;

public class NinePassWordConfirmFragment extends BaseFragment implements View.OnClickListener, ConfirmDialog.OnBtnConfirmListener {
	private FrameLayout gestureContainer;
	private ImageView lockIcon;
	private RelativeLayout logoutLayout;
	private TextView resetButton;
	GestureContentView gestureView;
	TextView tipText;
	/**
	 * Created in initViews and then replaced by a fresh instance in onActivityCreated; onConfirm
	 * relies on it being set, which holds once the view exists.
	 */
	DataManager gestureDataManager = null;
	
	private void initViews(View v) {
		logoutLayout = (RelativeLayout) v.findViewById(R.id.ultimate_logout_layout);
		lockIcon = (ImageView)v.findViewById(R.id.lock_icon);
		tipText = (TextView) v.findViewById(R.id.tip_bar);
		gestureContainer = (FrameLayout) v.findViewById(R.id.gestrue_container);
		resetButton = (TextView) v.findViewById(R.id.reset_gesture);
		
		gestureDataManager = new DataManager(getActivity());
		// Read before the pad is built, because GestureContentView takes the expected code as a
		// constructor argument.
		String storedPassword = gestureDataManager.getDecryptedPref("nine_password");
		gestureView = new GestureContentView(getActivity(), true, storedPassword, 
				new GestureCheckCallback(this));
		gestureView.setParentView(gestureContainer);
	}
	
	private boolean isValidPassword(String password){
		return !TextUtils.isEmpty(password) && password.length() >= 4;
	}
	
	private void bindClickListeners() {
		resetButton.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}

	/**
	 * Hides the fl_nine_password_confirm container ControlFragment opened. Does nothing if the activity's layout
	 * has no such container.
	 */
	final void hideOverlay() {
		FrameLayout overlay = (FrameLayout) getActivity().findViewById(R.id.fl_nine_password_confirm);
		if(overlay != null) {
			overlay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Used by the logout row with no prompt. FLAG_ACTIVITY_CLEAR_TOP brings forward a
	 * LoginActivity that is already in the task and removes the activities above it; the host is
	 * then finished.
	 */
	private void logout() {
		gestureDataManager = new DataManager(getActivity());
		gestureDataManager.logout();
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finishActivity();
	}

	@Override
	public void onConfirm() {
		// Runs when the user accepts the reset dialog from onClick; unlike logout(), it opens
		// LoginActivity through openActivity without setting the clear-top flag.
		gestureDataManager.logout();
		openActivity(LoginActivity.class);
		finishActivity();
	}

	@Override
	public void onCancel() {
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		gestureDataManager = new DataManager(getActivity());
		// The title bar is part of the host activity's layout, not the fragment's, so it is looked
		// up through getActivity().
		getActivity().findViewById(R.id.gesture_title_bar).setVisibility(View.GONE);
		String storedPassword = gestureDataManager.getDecryptedPref("nine_password");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_nine_password_confirm, container, false);
		initViews(v);
		// bindClickListeners must follow initViews, because it uses the views that initViews
		// assigns.
		bindClickListeners();
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ultimate_logout_layout:
			logout();
			break;
		case R.id.reset_gesture:
			// Reset is not done in place: the dialog offers to log out, onConfirm handles
			// acceptance and onCancel does nothing.
			ConfirmDialog.show(getActivity(), "提示", "您可以退出当前账号，并重设手势密码。是否退出？", this, false, false);
			break;
		}
	}

	/**
	 * Passes pad results to the fragment through an explicit reference. It uses gestureView and
	 * tipText, which initViews assigns before the pad exists, so both are set whenever a result
	 * arrives.
	 */
	static class GestureCheckCallback implements GestureDrawline.GestureCallBack {
		final NinePassWordConfirmFragment fragment;

		@Override
		public void checkedSuccess() {
			// A match clears the pad with 0L and hides the confirm container.
			fragment.gestureView.clearDrawlineState(0L);
			fragment.hideOverlay();
		}

		@Override
		public void checkedFail() {
			// A mismatch clears with 1300L instead of 0L; the red error text is made visible and
			// shaken with R.anim.shake.
			fragment.gestureView.clearDrawlineState(1300L);
			fragment.tipText.setVisibility(View.VISIBLE);
			fragment.tipText.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
			Animation shakeAnim = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.shake);
			fragment.tipText.startAnimation(shakeAnim);
		}

		@Override
		public void onGestureCodeInput(String password) {
			
		}

		GestureCheckCallback(NinePassWordConfirmFragment owner) {
			super();
			fragment = owner;
		}
	}
}
