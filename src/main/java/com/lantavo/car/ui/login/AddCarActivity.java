/*
 * Adds a car in two requests: the trimmed VIN is checked first, and only when that returns
 * errorCode 0 is it added. The add reply's userVehicle is parsed, and its VIN, brand, model, year
 * and engine type are stored encrypted together with the general-user group id, after which
 * changeGroupId is set. A nonzero code at either step shows the error and stops the chain.
 */
package com.lantavo.car.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.UserType;
import com.lantavo.car.model.Vehicle;
import com.lantavo.car.model.VehicleModel;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.ui.main.MainActivity;

import java.util.HashMap;

/**
 * 添加车辆. The VIN is checked first and then added; the user then counts as a general user. Opened
 * with the boolean extra "regist" (straight after registering), it goes on to the main screen.
 */
public class AddCarActivity extends BaseActivity {

	private EditText vinInput;
	private TextView vinError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car);
		initViews();
		showBackButton();
		subtitleView.setText("添加车辆");
		vinInput = (EditText) findViewById(R.id.vin_input);
		vinError = (TextView) findViewById(R.id.vin_error);
		findViewById(R.id.add_car_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String vin = vinInput.getText().toString().trim();
				// An empty or whitespace-only VIN shows the error label and sends nothing; a
				// filled one hides the label before the check.
				vinError.setVisibility(TextUtils.isEmpty(vin) ? View.VISIBLE : View.GONE);
				if (!TextUtils.isEmpty(vin)) {
					checkVin(vin);
				}
			}
		});
	}

	private void checkVin(final String vin) {
		HashMap<String, String> params = dataManager.getUserInfoMap();
		params.put("vin", vin);
		VolleyUtil.getInstance().sendRequest(this, "https://www.carservice.example/MobileClient2/checkVINV3", params, new HttpListener() {

			@Override
			public void onJsonResult(JsonObject json) {
				super.onJsonResult(json);
				int errorCode = json.get("errorCode").getAsInt();
				if (errorCode == 0) {
					// The add runs only from the check's success callback, so a VIN the server
					// rejects never reaches the add endpoint.
					addVehicle(vin);
				} else {
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, json);
				}
			}
		}, true);
	}

	private void addVehicle(String vin) {
		HashMap<String, String> params = dataManager.getUserInfoMap();
		params.put("vin", vin);
		VolleyUtil.getInstance().sendRequest(this, "https://www.carservice.example/MobileClient2/addUserVehicleV3", params, new HttpListener() {

			@Override
			public void onJsonResult(JsonObject json) {
				super.onJsonResult(json);
				int errorCode = json.get("errorCode").getAsInt();
				if (errorCode == 0) {
					// The added car is stored under the keys the car screens read, and the user
					// group changes from visitor to general.
					Vehicle vehicle = new Gson().fromJson(json.get("userVehicle"), Vehicle.class);
					// The reply must include the vehicle's model with its brand, because their
					// names feed the stored car info below.
					VehicleModel model = vehicle.getVehicleModel();
					HashMap<String, String> carInfo = new HashMap<String, String>();
					carInfo.put("car_vin", vehicle.getVin());
					carInfo.put("car_brand", model.getVehicleBrand().getVehicleBrandName());
					carInfo.put("car_model", model.getVehicleModelName());
					carInfo.put("car_year", model.getVehicleYear());
					carInfo.put("engine_type", model.getEngineType());
					// The group id goes in the same encrypted batch as the car data, e.g. "2" for
					// user_general.
					carInfo.put("userGroupId", "" + UserType.user_general.getValue());
					dataManager.saveEncryptedPrefs(carInfo);
					dataManager.saveBoolPref("changeGroupId", true);
					// Only the registration flow opens the main screen; FLAG_ACTIVITY_CLEAR_TOP
					// brings back a main screen already in the task and closes the screens above
					// it.
					if (getIntent().getBooleanExtra("regist", false)) {
						Intent intent = new Intent(AddCarActivity.this, MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
					// finish runs in both cases, so after a successful add this screen never stays
					// open.
					finish();
				} else {
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, json);
				}
			}
		}, true);
	}
}
