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
import com.lantavo.car.model.User;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.ui.main.MainActivity;
import com.lantavo.car.util.Base64FileUtil;
import com.lantavo.car.util.ImageUtil;

import java.util.HashMap;

/**
 * 登录界面. On success the user's data is stored encrypted through DataManager, where the rest of
 * the app reads it, and the main screen opens again.
 */
public class LoginActivity extends BaseActivity {

	private EditText accountInput;
	private EditText passwordInput;
	private TextView accountError;
	private TextView passwordError;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initViews();
		showBackButton();
		subtitleView.setText("登录");
		accountInput = (EditText) findViewById(R.id.account_input);
		accountError = (TextView) findViewById(R.id.account_error);
		passwordInput = (EditText) findViewById(R.id.password_input);
		passwordError = (TextView) findViewById(R.id.password_error);
		findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each empty field shows its own label; the request is sent only when both are
				// filled.
				String account = accountInput.getText().toString().trim();
				String password = passwordInput.getText().toString();
				accountError.setVisibility(TextUtils.isEmpty(account) ? View.VISIBLE : View.GONE);
				passwordError.setVisibility(TextUtils.isEmpty(password) ? View.VISIBLE : View.GONE);
				if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
					login(account, password);
				}
			}
		});
	}

	private void login(String account, final String password) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account", account);
		params.put("password", password);
		VolleyUtil.getInstance().sendRequest(this, "https://www.carservice.example/MobileClient2/userLoginV3", params, new HttpListener() {

			@Override
			public void onJsonResult(JsonObject json) {
				super.onJsonResult(json);
				int errorCode = json.get("errorCode").getAsInt();
				if (errorCode == 0) {
					User user = new Gson().fromJson(json.get("user"), User.class);
					// Every value must be non-null, or saveEncryptedPrefs throws before writing.
					HashMap<String, String> userInfo = new HashMap<String, String>();
					userInfo.put("uid", "" + user.getUserId());
					userInfo.put("account", user.getAccount());
					userInfo.put("nickName", user.getNickName());
					userInfo.put("mobileUUID", user.getMobileUUID());
					userInfo.put("userGroupId", json.get("userGroupId").getAsString());
					userInfo.put("password", password);
					dataManager.saveEncryptedPrefs(userInfo);
					dataManager.saveBoolPref("key_is_login", true);
					// The server's head image becomes the avatar file the account screen, the menu
					// and the main screen read; without one they show the default picture.
					Base64FileUtil.saveBase64ToFile(user.getHeadImage1(), ImageUtil.getAvatarPath("" + user.getUserId(), true));
					Intent intent = new Intent(LoginActivity.this, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				} else {
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, json);
				}
			}
		}, true);
	}
}
