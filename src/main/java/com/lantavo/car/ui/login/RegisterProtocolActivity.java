/*
 * Shows the registration agreement screen. onCreate sets the layout and then calls setupViews,
 * which shows the header title, hides the right header text and sets the register subtitle.
 */
package com.lantavo.car.ui.login;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseActivity;

public class RegisterProtocolActivity extends BaseActivity implements
		OnClickListener {
	private TextView headerTextView;
	private TextView headerRightTextView;
	private TextView headerSubTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_protocol);
		setupViews();
	}

	/**
	 * The ids are looked up in the layout set in onCreate, so this must run after setContentView.
	 */
	private void setupViews() {
		headerTextView = (TextView) findViewById(R.id.header_text);
		headerTextView.setVisibility(View.VISIBLE);
		headerRightTextView = (TextView) findViewById(R.id.header_text_right);
		headerRightTextView.setVisibility(View.INVISIBLE);
		headerSubTextView = (TextView) findViewById(R.id.header_text_sub);
		headerSubTextView.setText(R.string.app_sub_title_register);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
}
