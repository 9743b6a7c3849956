/*
 * Screen shown after registration succeeds. The add-car button opens AddCarActivity with a
 * "regist" flag. The header back button goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP, while
 * the hardware back key opens LoginActivity instead.
 */
package com.lantavo.car.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.ui.main.MainActivity;

public class RegisterSuccessActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register_success);
		// initViews and showBackButton run first because setupViews attaches a listener to
		// backButton; this order must stay.
		initViews();
		showBackButton();
		setupViews();
	}

	private Button addCarButton;
	private TextView tipView;
	private void setupViews() {
		addCarButton = (Button) findViewById(R.id.button_add_car);
		addCarButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The opened activity receives regist=true in its bundle.
				bundle.putBoolean("regist", true);
				openActivity(AddCarActivity.class, true, bundle);
			}
		});
		
		titleView = (TextView) findViewById(R.id.header_text);
		titleView.setVisibility(View.VISIBLE);
		rightTextView = (TextView) findViewById(R.id.header_text_right);
		rightTextView.setVisibility(View.INVISIBLE);
		subtitleView = (TextView) findViewById(R.id.header_text_sub);
		subtitleView.setText(R.string.app_sub_title_register_success);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing MainActivity in
				// the task.
				Intent mainIntent = new Intent(RegisterSuccessActivity.this, MainActivity.class);
				mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(mainIntent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of BACK is handled, and returning true consumes it, so the default
		// back handling does not run. Other keys go to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			openActivity(LoginActivity.class, true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
