/*
 * Lets the user type a feedback title and body, sends them to the server's feedback endpoint, and
 * opens the history screen when the server accepts them. onCreate sets the layout, runs the base
 * initViews, wires the header and inputs, and registers a broadcast receiver that onDestroy
 * unregisters. The started flag is set in onStart and cleared in onStop, so the receiver shows
 * push messages only while the screen is visible. Submission adds both fields to the user-info map
 * from dataManager and passes it to VolleyUtil. The errorCode in the JSON reply chooses between
 * the success path and dataManager's error handling.
 */
package com.lantavo.car.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseActivity;

import java.util.HashMap;

public class AddFeedBackActivity extends BaseActivity {

	private Button submitButton;

	/**
	 * True only between onStart and onStop, so pushes that arrive while the screen is hidden are
	 * dropped rather than shown.
	 */
	boolean started = false;

	EditText titleInput;

	EditText contentInput;

	private BroadcastReceiver feedBackReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Any other action is ignored, although the filter from registerPushReceiver only
			// delivers this one.
			if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(action)) {
				if (started) {
					showPushMessage(context, intent.getExtras());
				}
			}
		}
	};

	private void initFeedBackViews() {

		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The header's right-hand text works as a link to the feedback history list.
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setText("历史");
		rightTextView.setTextColor(getResources().getColor(
				R.color.home_indicator));
		rightTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddFeedBackActivity.this,
						FeedBackHistoryActivity.class);
				startActivity(intent);
			}
		});

		subtitleView.setVisibility(View.VISIBLE);
		subtitleView.setText("反馈");

		titleInput = (EditText) findViewById(R.id.title_input);
		contentInput = (EditText) findViewById(R.id.content_input);

		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed, so whitespace-only input counts as empty and no request
				// is sent.
				String title = titleInput.getText().toString().trim();
				if (TextUtils.isEmpty(title)) {
					Toast.makeText(AddFeedBackActivity.this, "请输入标题", Toast.LENGTH_SHORT).show();
					return;
				}
				String content = contentInput.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(AddFeedBackActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
					return;
				}
				submitFeedBack(title, content);
			}
		});

		// Tapping the content area closes the soft keyboard, using the tapped view's window token.
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout_1);
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
	}

	/**
	 * Registered once in onCreate and unregistered in onDestroy, so each registration has a
	 * matching release.
	 */
	private void registerPushReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
		registerReceiver(feedBackReceiver, intentFilter);
	}

	public void submitFeedBack(String title, String content) {
		// Starts from the user-info map and adds the title under "title" and the body under
		// "desc", the keys the request sends.
		HashMap<String, String> params = dataManager.getUserInfoMap();
		params.put("title", title);
		params.put("desc", content);
		VolleyUtil.getInstance().sendRequest(this,
				"https://api.vehicle-service.example/MobileClient2/addFeedBackV3",
				params, new HttpListener() {

					@Override
					public void onJsonResult(JsonObject result) {
						super.onJsonResult(result);
						// Code 0 means success: show a toast, clear both inputs so a return to
						// this screen starts blank, then open the history list. Any other code
						// goes to dataManager for display and handling.
						int errCode = result.get("errorCode").getAsInt();
						switch (errCode) {
						case 0:
							Toast.makeText(AddFeedBackActivity.this, "添加成功!", Toast.LENGTH_SHORT)
									.show();
							titleInput.setText("");
							contentInput.setText("");
							Intent intent = new Intent(
									AddFeedBackActivity.this,
									FeedBackHistoryActivity.class);
							startActivity(intent);
							break;
						default:
							dataManager.showErrorByCode(errCode);
							dataManager.handleJsonError(errCode, result);
							break;
						}
					}
				}, false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling so the keyboard tied to the submit button's window
		// does not stay on screen.
		hideKeyboard(submitButton);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_feedback_layout);
		// initViews runs first because initFeedBackViews uses backButton, rightTextView and
		// subtitleView without assigning them.
		initViews();
		initFeedBackViews();
		registerPushReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The keyboard is hidden before the receiver is released, so neither outlives the
		// activity.
		hideKeyboard(submitButton);
		if (feedBackReceiver != null) {
			unregisterReceiver(feedBackReceiver);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// From here on, the push receiver may show messages.
		started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		started = false;
	}
}
