/*
 * Confirms a password reset sent by SMS and lets the user ask for the SMS again. onCreate starts a
 * 30-second countdown; while it runs the resend text shows the seconds left, and onFinish enables
 * resending. A resend click checks the network, posts the phone number, restarts the countdown and
 * disables resending again. An SMS_RECEIVED receiver registered in setupViews passes messages to
 * messageHandler, which updates the status icon. onDestroy unregisters the receiver and cancels
 * the timer.
 */
package com.lantavo.car.ui.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.util.BroadcastReceiverHelper;
import com.lantavo.car.util.NetUtil;

import java.util.HashMap;

public class ResetPasswordConfirmActivity extends BaseActivity implements OnClickListener{
	private Button backToLoginButton;
	TextView resendText;
	private String phoneNumber;
	private TextView hintText;
	/**
	 * Built during field setup, but its callbacks touch statusIcon and resendText, so start() must
	 * come after setupViews, as in onCreate.
	 */
	private CountDownTimer resendTimer = createTimer();
	/**
	 * Stays false while the countdown runs, so resend clicks do nothing until onFinish.
	 */
	boolean resendEnabled = Boolean.FALSE;
	IntentFilter smsFilter = null;
	BroadcastReceiverHelper smsReceiver = null; 
	ImageView statusIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		// The launching intent must carry a "phone" extra; it is the number sent on resend.
		phoneNumber = extras.getString("phone");
		setContentView(R.layout.layout_reset_password_confirm);
		setupViews();
		resendTimer.start();
	}
	private void setupViews() {
		backToLoginButton = (Button) findViewById(R.id.back_btn2);
		statusIcon = (ImageView) findViewById(R.id.resend_img);
		backToLoginButton.setOnClickListener(this);
		resendText = (TextView) findViewById(R.id.resend);
		resendText.setOnClickListener(this);
		titleView = ((TextView) findViewById(R.id.header_text));
		titleView.setOnClickListener(this);
		
		
		hintText = (TextView) findViewById(R.id.header_text_sub);
		hintText.setText(R.string.reset_password_confirm_hint);
		
		smsFilter = new IntentFilter();  
		smsReceiver = new BroadcastReceiverHelper(this, messageHandler);  
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");  
		// Integer.MAX_VALUE is the highest priority this filter can request for the SMS broadcast.
		smsFilter.setPriority(Integer.MAX_VALUE);  
		registerReceiver(smsReceiver, smsFilter);  
	}

	@Override
	protected void onDestroy() {
		// Pairs with registerReceiver in setupViews, and the timer is cancelled so its callbacks
		// stop after the screen is gone.
		unregisterReceiver(smsReceiver);
		resendTimer.cancel();
		super.onDestroy();
	}

	private CountDownTimer createTimer() {
		// 30000 ms in total, ticking every 1000 ms. The shown seconds use integer division, so
		// 29500 ms displays 29.
		return new CountDownTimer(30 * 1000, 1000) {
			@Override
			public void onFinish() {
				statusIcon.setImageResource(R.drawable.login_code_state);
				resendText.setText("未收到？重新获取密码短信");
				resendEnabled = Boolean.TRUE;
			}

			@Override
			public void onTick(long millisUntilFinished) {
				resendText.setText("未收到？重新获取密码短信（"	+ millisUntilFinished / 1000 + "）");
			}
		};
	}
	
	// 收到短信后更新状态图标
	private Handler messageHandler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            // Only what == 1 is handled, and other messages are ignored.
            switch(msg.what){  
            case 1:  
            	String code = (String) msg.obj;  
            	statusIcon.setImageResource(R.drawable.login_code_state);
                break;  
            }  
        }  
	};

	private void requestResendCode() {
		// While the countdown runs this does nothing, not even a toast.
		if (resendEnabled) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("mobileNumber", phoneNumber);
			final String url = "https://www.carservice.example/MobileClient2/resetPasswordSMSV3";
			VolleyUtil.getInstance().sendRequest(this, url, params,
					new HttpListener() {
						@Override
						public void onJsonResult(JsonObject json) {
							super.onJsonResult(json);
							int errorCode = json.get("errorCode").getAsInt();
							if(errorCode == 0){
								dataManager.showShortToast("重置密码成功");
							} else {	
								dataManager.showErrorByCode(errorCode);
								dataManager.handleJsonError(errorCode, json);
							}
						}
					}, true);
			// The timer restarts and resending is locked right after sending, without waiting for
			// the reply, so a failed request still blocks another try for 30 seconds.
			resendTimer.start();
			statusIcon.setImageResource(R.drawable.login_getcode);
			resendEnabled = Boolean.FALSE;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.resend:
			// The network check runs before the resendEnabled gate, so the offline hint shows even
			// during the countdown.
			if (!NetUtil.isNetworkAvailable(this)) {
				dataManager.showStringRes(R.string.hint_internet_not_available);
				return;
			}
			requestResendCode();
			break;
		case R.id.back_btn2:
			// CLEAR_TOP returns to an existing LoginActivity in the task, and finish removes this
			// screen.
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(loginIntent);
			finish();
			break;
		// Tapping the header title closes this screen like a back action.
		case R.id.header_text:
			finish();
			break;
		}
	}
}
