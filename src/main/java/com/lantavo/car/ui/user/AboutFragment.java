/*
 * Shows a static About page from fragment_about. Once the activity exists it sets the subtitle to
 * 关于, and it hides the back view both then and again on every resume.
 */
package com.lantavo.car.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseFragment;

public class AboutFragment extends BaseFragment {

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_about, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		setBackViewVisible(false);
		subtitleView.setText("关于");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setBackViewVisible(false);
	}
	
	
}
