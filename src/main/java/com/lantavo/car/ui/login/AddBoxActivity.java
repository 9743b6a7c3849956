/*
 * Reads a device number and sends it with the user's stored info map to the add-terminal endpoint.
 * On errorCode 0 it stores the number and the terminal-user group id encrypted, sets the
 * changeGroupId flag and closes; any other code goes to DataManager's error display and handling.
 */
package com.lantavo.car.ui.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.UserType;
import com.lantavo.car.ui.base.BaseActivity;

import java.util.HashMap;

/**
 * 添加盒子. Binds the terminal's device number to the user's car; the user then counts as a
 * terminal user.
 */
public class AddBoxActivity extends BaseActivity {

	private EditText boxNumberInput;
	private TextView boxNumberError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_box);
		initViews();
		showBackButton();
		subtitleView.setText("添加盒子");
		boxNumberInput = (EditText) findViewById(R.id.box_number_input);
		boxNumberError = (TextView) findViewById(R.id.box_number_error);
		findViewById(R.id.add_box_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String boxNumber = boxNumberInput.getText().toString().trim();
				// An empty or whitespace-only entry shows the error label and sends nothing; a
				// filled one hides the label before the request.
				boxNumberError.setVisibility(TextUtils.isEmpty(boxNumber) ? View.VISIBLE : View.GONE);
				if (!TextUtils.isEmpty(boxNumber)) {
					addBox(boxNumber);
				}
			}
		});
	}

	private void addBox(final String boxNumber) {
		HashMap<String, String> params = dataManager.getUserInfoMap();
		// The device number is added to the map from getUserInfoMap, so the request carries the
		// user's stored details as well.
		params.put("tboxNumber", boxNumber);
		VolleyUtil.getInstance().sendRequest(this, "https://www.carservice.example/MobileClient2/addVehicleTboxV3", params, new HttpListener() {

			@Override
			public void onJsonResult(JsonObject json) {
				super.onJsonResult(json);
				int errorCode = json.get("errorCode").getAsInt();
				if (errorCode == 0) {
					dataManager.saveEncryptedPref("car_TboxNumber", boxNumber);
					// Stored as a decimal string, e.g. "3" for user_autolink_general, the form in
					// which userGroupId is kept.
					dataManager.saveEncryptedPref("userGroupId", "" + UserType.user_autolink_general.getValue());
					// The check tab starts over for the changed user group.
					dataManager.saveBoolPref("changeGroupId", true);
					finish();
				} else {
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, json);
				}
			}
		}, true);
	}
}
