/*
 * Shows the vehicle details stored on the device and lets the user delete the vehicle or move on
 * to add a box. onCreate sets the layout, runs the base initViews, binds the views, fills them
 * from decrypted preferences and registers the push receiver. Delete goes through a ConfirmDialog
 * whose confirm callback, implemented here, calls deleteCar. When the server accepts the deletion,
 * local car data is cleared, the user's group becomes the visitor value and AddCarActivity opens.
 * The started flag limits push display to the time between onStart and onStop.
 */
package com.lantavo.car.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.UserType;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.ui.login.AddBoxActivity;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.view.ConfirmDialog;
import com.lantavo.car.view.ConfirmDialog.OnBtnConfirmListener;

import java.util.HashMap;

public class CarInfoActivity extends BaseActivity implements
		OnBtnConfirmListener {

	private TextView vinText;

	private TextView brandText;

	private TextView modelText;

	private TextView yearText;

	private TextView engineTypeText;

	private Button deleteButton;

	private Button addCarButton;

	/**
	 * Read by pushReceiver: true between onStart and onStop, false otherwise, so pushes received
	 * while hidden are not shown.
	 */
	boolean started = false;

	private BroadcastReceiver pushReceiver = new BroadcastReceiver() {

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

	private void initCarInfoViews() {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// This screen has no right-hand header action.
		rightTextView.setVisibility(View.GONE);

		subtitleView.setVisibility(View.VISIBLE);
		subtitleView.setText("车辆信息");

		vinText = (TextView) findViewById(R.id.car_vin_val);
		brandText = (TextView) findViewById(R.id.car_brand_val);
		modelText = (TextView) findViewById(R.id.car_model_val);
		yearText = (TextView) findViewById(R.id.car_year_val);
		engineTypeText = (TextView) findViewById(R.id.engine_type_val);

		deleteButton = (Button) findViewById(R.id.delete_car);
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This activity is the dialog's listener; its onConfirm callback runs
				// deleteCar.
				ConfirmDialog.show(CarInfoActivity.this, "是否立刻删除您当前车辆？",
						CarInfoActivity.this, false, true);
			}
		});

		addCarButton = (Button) findViewById(R.id.submit_button);
		addCarButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button bound from submit_button leads to AddBoxActivity.
				navigateTo(AddBoxActivity.class);
			}
		});
	}

	private void fillCarInfo() {
		// Each field comes from a decrypted preference through dataManager, so the screen shows
		// what was last stored locally; the server is not asked here.
		vinText.setText(dataManager.getDecryptedPref("car_vin"));
		brandText.setText(dataManager.getDecryptedPref("car_brand"));
		modelText.setText(dataManager.getDecryptedPref("car_model"));
		yearText.setText(dataManager.getDecryptedPref("car_year"));
		engineTypeText.setText(dataManager.getDecryptedPref("engine_type"));
	}

	private void deleteCar() {
		// A progress dialog opens before the request; onError below dismisses it when the request
		// fails.
		VolleyUtil.getInstance().showDialog(this);
		// Only the user-info map is sent, with no vehicle-specific parameter added.
		HashMap<String, String> params = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(this,
				"https://api.vehicle-service.example/MobileClient2/deleteUserVehicleV3",
				params, new HttpListener() {

					@Override
					public void onJsonResult(JsonObject result) {
						super.onJsonResult(result);
						int errCode = result.get("errorCode").getAsInt();
						switch (errCode) {
						case 0:
							// The success path clears local car data, shows a toast, raises the
							// changeGroupId flag, stores the visitor group as an encrypted string,
							// then opens AddCarActivity through openActivity with true.
							dataManager.clearCarInfo();
							dataManager.showShortToast("删除车辆成功");
							dataManager.saveBoolPref("changeGroupId", true);
							// Concatenating with an empty string turns the group value into text
							// for the encrypted preference.
							dataManager.saveEncryptedPref("userGroupId",
									"" + UserType.user_visitor.getValue());
							openActivity(AddCarActivity.class, true);
							break;
						default:
							dataManager.showErrorByCode(errCode);
							dataManager.handleJsonError(errCode, result);
							break;
						}
					}

					@Override
					public void onError(String errMsg) {
						super.onError(errMsg);
						// On failure the progress dialog opened at the start of deleteCar is
						// closed here.
						VolleyUtil.getInstance().dismissDialog();
					}
				}, true);
	}

	private void registerPushReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
		registerReceiver(pushReceiver, intentFilter);
	}

	@Override
	public void onConfirm() {
		deleteCar();
	}

	@Override
	public void onCancel() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info_layout);
		initViews();
		initCarInfoViews();
		fillCarInfo();
		registerPushReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		if (pushReceiver != null) {
			unregisterReceiver(pushReceiver);
		}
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
