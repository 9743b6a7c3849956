/*
 * Changes the account password. The save action runs a fixed chain of local checks and shows the
 * first failure in the error label under the old or new field. Nothing is sent unless every check
 * and the network test pass. The request carries the user info map plus the old and new passwords.
 * errorCode 0 logs out and reopens LoginActivity, three other codes map to field errors, and the
 * rest go to the shared handlers. While the toggle icon is held down, the new and confirm fields
 * show plain text.
 */
package com.lantavo.car.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.util.NetUtil;
import com.lantavo.car.util.StringUtil;

import java.util.HashMap;

public class ChangePasswordFragmentNew extends BaseFragment implements View.OnClickListener {
	
	private EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	
	TextView oldPasswordError;
	/**
	 * Only two error labels exist; new-password errors and confirm mismatches both appear on
	 * newPasswordError.
	 */
	TextView newPasswordError;
	
	private ImageView passwordToggle;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TextView subTitle = (TextView) getActivity().findViewById(R.id.subtitle);
		subTitle.setText("修改密码");
		initViews();
		initPasswordViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.change_password_view, container, false);
	}
	
	private void initPasswordViews(){
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (actionView!=null){
					actionView.setVisibility(View.INVISIBLE);
				}
				popBackStack();
			}
			
		});
		actionView.setText("保存");
		actionView.setVisibility(View.VISIBLE);
		actionView.setCompoundDrawables(null, null, null, null);
		actionView.setTextColor(getResources().getColor(R.color.font_color_blue));
		actionView.setOnClickListener(this);
		passwordToggle = (ImageView) getActivity().findViewById(R.id.password_toggle);
		oldPasswordError = (TextView) getActivity().findViewById(R.id.old_password_error);;
		newPasswordError = (TextView) getActivity().findViewById(R.id.new_password_error);;
		oldPasswordInput = (EditText) getActivity().findViewById(R.id.old_password);
		// A click on any of the three inputs clears that input's hint in onClick.
		oldPasswordInput.setOnClickListener(this);
		confirmPasswordInput = (EditText) getActivity().findViewById(R.id.confirm_password);
		confirmPasswordInput.setOnClickListener(this);
		newPasswordInput = (EditText) getActivity().findViewById(R.id.new_password);
		newPasswordInput.setOnClickListener(this);
		// Only the new and confirm fields are revealed; the old password stays masked. Returning
		// false leaves the touch event unconsumed.
		passwordToggle.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					newPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());  
					confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					break;
				case MotionEvent.ACTION_UP://手指松开触屏 
					newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
					break;
				}
				return false;
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightTextView:{
			// Checks run in this order: old empty, old format, new empty, new format, confirm
			// mismatch, network. Each failure breaks out, so only the first problem shows. For
			// example, if the old password passes both checks and the new one is empty,
			// newPasswordError gets the empty message and no request is sent.
			String oldPassword = oldPasswordInput.getText().toString();
			if(TextUtils.isEmpty(oldPassword)){
				oldPasswordError.setVisibility(View.VISIBLE);
				oldPasswordError.setText("密码不能为空");
				break;
			}
			if(!StringUtil.isValidFormat(oldPassword) ||  StringUtil.containsIllegalChar(oldPassword)){
				oldPasswordError.setVisibility(View.VISIBLE);
				oldPasswordError.setText("密码格式错误");
				break;
			}
			String newPassword = newPasswordInput.getText().toString();
			if(TextUtils.isEmpty(newPassword)){
				newPasswordError.setVisibility(View.VISIBLE);
				newPasswordError.setText("密码不能为空");
				break;
			}
			if(!StringUtil.isValidFormat(newPassword) ||  StringUtil.containsIllegalChar(newPassword)){
				newPasswordError.setVisibility(View.VISIBLE);
				newPasswordError.setText("密码格式错误");
				break;
			}
			String confirmPassword = confirmPasswordInput.getText().toString();
			// A mismatch is reported on the new-password label, since the confirm field has no
			// label of its own.
			if(!confirmPassword.equals(newPassword)){
				newPasswordError.setVisibility(View.VISIBLE);
				newPasswordError.setText("两次输入的密码不一致");
				break;
			}
			// The network test comes after all input checks, so input errors still show while
			// offline.
			if(!NetUtil.isNetworkAvailable(getActivity())){
				dataManager.showStringRes(R.string.toast_no_network);// 获取不到网络
				break;
			}
			requestChangePassword(oldPasswordInput.getText().toString(), newPasswordInput.getText().toString(),confirmPasswordInput.getText().toString());
			break;
		}
		case R.id.old_password:{
			oldPasswordInput.setHint("");
			break;
		}
		case R.id.new_password:{
			newPasswordInput.setHint("");
			break;
		}
		case R.id.confirm_password:{
			confirmPasswordInput.setHint("");
			break;
		}
		}
	}
	
	private void requestChangePassword(String oldPwd, String newPwd, String confirmPwd) {
		// Starts from the shared user info map and adds oldPassword and password.
		HashMap<String, String> params = dataManager.getUserInfoMap();
		params.put("oldPassword", oldPwd);
		params.put("password", newPwd);
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://www.carservice.example/MobileClient2/modifyPasswordV3", params, new HttpListener() {

			@Override
			public void onJsonResult(JsonObject json) {
				super.onJsonResult(json);
				int errorCode = json.get("errorCode").getAsInt();
				if (errorCode == 0) {
					// On success, logout runs before LoginActivity opens with
					// FLAG_ACTIVITY_CLEAR_TOP, so the user must sign in again with the new
					// password.
					dataManager.showShortToast("修改密码成功,请使用新密码登录");
					dataManager.logout();
					dataManager.openActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);// 登录回到登录界面
				} else if (errorCode == 1006) {
					oldPasswordError.setVisibility(View.VISIBLE);
					oldPasswordError.setText("密码错误");
				}else if (errorCode == 1004) {
					oldPasswordError.setVisibility(View.VISIBLE);
					oldPasswordError.setText("密码格式错误");
				} else if (errorCode == 1005) {
					newPasswordError.setVisibility(View.VISIBLE);
					newPasswordError.setText("两次密码不匹配");
				} else {
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, json);
				}
			}

		}, true);

	}
}
