/*
 * Fetches the user's feedback list from the server each time the screen resumes and shows it
 * through FeedBackAdapter. onCreate binds the header and ListView and registers the push receiver.
 * onResume calls loadFeedBacks, whose success branch parses feedBackInfoList with Gson into the
 * feedBacks field and then calls refreshList. refreshList creates and attaches the adapter on the
 * first call and afterwards hands it the new list. The started flag, set in onStart and cleared in
 * onStop, limits push display to while the screen is visible.
 */
package com.lantavo.car.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.FeedBackInfo;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FeedBackHistoryActivity extends BaseActivity {

	private ListView listView;

	private FeedBackAdapter adapter;

	/**
	 * Replaced on every successful load and passed to the adapter by refreshList.
	 */
	List<FeedBackInfo> feedBacks;

	boolean started = false;

	private BroadcastReceiver feedBackReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(action)) {
				if (started) {
					showPushMessage(context, intent.getExtras());
				}
			}
		}
	};

	private void initHistoryViews() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		rightTextView.setVisibility(View.GONE);

		subtitleView.setVisibility(View.VISIBLE);
		subtitleView.setText("反馈历史");

		listView = (ListView) findViewById(R.id.feedback_historys_lv);
	}

	final void refreshList() {
		// The first call creates and attaches the adapter; later calls only swap its list, so the
		// ListView keeps a single adapter across resumes.
		if(adapter == null) {
			adapter = new FeedBackAdapter(this, feedBacks);
			listView.setAdapter(adapter);
		} else {
			adapter.updateFeedBacks(feedBacks);
		}
	}

	private void registerPushReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
		registerReceiver(feedBackReceiver, intentFilter);
	}

	public void loadFeedBacks() {
		HashMap<String, String> params = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(this,
				"https://api.vehicle-service.example/MobileClient2/getFeedBackListV3",
				params, new HttpListener() {

					@Override
					public void onJsonResult(JsonObject result) {
						super.onJsonResult(result);
						int errCode = result.get("errorCode").getAsInt();
						switch (errCode) {
						case 0:
							// The element is turned back into JSON text so Gson can parse it into
							// a typed list through the TypeToken below.
							String listJson = result.get("feedBackInfoList")
									.toString();
							LogUtil.info("FeedBackHistory", "feedback result " + listJson);
							if (!TextUtils.isEmpty(listJson)) {
								Gson gson = new Gson();
								feedBacks = gson.fromJson(
										listJson,
										new TypeToken<List<FeedBackInfo>>() {
										}.getType());
								// A null list (no feedback yet) is shown as an empty one.
								if (feedBacks == null) {
									feedBacks = new ArrayList<FeedBackInfo>();
								}
								refreshList();
							}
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback_history_layout);
		initViews();
		initHistoryViews();
		registerPushReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		if (feedBackReceiver != null) {
			unregisterReceiver(feedBackReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume means that coming back from another screen, such as after a
		// new submission, shows the current list.
		loadFeedBacks();
	}

	@Override
	protected void onStart() {
		super.onStart();
		started = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		started = false;
	}
}
