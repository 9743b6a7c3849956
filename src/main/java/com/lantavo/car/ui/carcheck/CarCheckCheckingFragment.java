/*
 * Runs a vehicle condition check and animates its result list. The direct argument decides whether
 * the user first enters a mileage or the check starts at once; either way startCheck sends one
 * request whose endpoint and parameters depend on whether the user is a visitor, a general user or
 * neither. A successful reply is saved to encrypted preferences, the checking view is swapped for
 * the item list, and timerHandler then marks items one by one every 600 ms. The optional status
 * callback hears 1 when the reply succeeds, 3 on an error reply or network failure, and 2 when the
 * animation ends.
 */
package com.lantavo.car.ui.carcheck;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.ListViewAutoScrollHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/* 车况监测页 */
public class CarCheckCheckingFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout checkingLayout;
	private LinearLayout inputLayout;
	private Button submitButton;
	private EditText mileageInput; //里程数输入框

	/**
	 * arg1 of each such message carries the index of the last highlighted item.
	 */
	private static final int MESSAGE_CHECKING = 1; //时间间隔CHECK_INTERVAL_MS后显示下一个检测项
	private static final int CHECK_INTERVAL_MS = 600;

	/** 检测模式 */
	private final int
			stateMileage = 0x10,
			stateVirtual = 0x20,
			stateDirect = 0x30;
	ListView checkListView; //检测中的列表
	private List<CarCheckItem> checkItems;
	private CarCheckItemAdapter checkItemAdapter;
	/**
	 * Optional; each use is null-checked, and onDestroy clears it so no status reaches the caller
	 * afterwards.
	 */
	ICarStatusCallBack statusCallBack;
	private ListViewAutoScrollHelper autoScrollHelper; //自动向下滚动列表
	/**
	 * Set to stateMileage by startCheck, the only path to a request, even for direct checks with
	 * an empty mileage; the end of the animation reports status 2 only in that mode.
	 */
	int checkMode = 0;

	public CarCheckCheckingFragment() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Starts with the checking layout shown and the mileage input hidden; onViewCreated then
	 * adjusts both by mode.
	 */
	private void initViews(View v) {
		checkingLayout = (LinearLayout) v.findViewById(R.id.car_checking_layout);
		checkingLayout.setVisibility(View.VISIBLE);
		inputLayout = (LinearLayout) v.findViewById(R.id.mileage_layout); //default gone
		inputLayout.setVisibility(View.GONE);
		mileageInput = (EditText) v.findViewById(R.id.mileage_input);
		submitButton = (Button) v.findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
		checkListView = (ListView) v.findViewById(R.id.car_check_item_list);
	}

	/** 保存车况检测结果 */
	private void saveCheckResult(JsonObject result) {
		// Each field is stored only when present, so a missing key keeps the previously stored
		// value; numbers are saved as decimal strings, for example a currentScore of 87 becomes
		// "87".
		if (result != null) {
			if (result.has("score")) { //检测得分
				// score must be an object holding currentScore; any other shape makes
				// getAsJsonObject throw.
				int curScore = result.get("score").getAsJsonObject().get("currentScore").getAsInt();
				dataManager.saveEncryptedPref("score", "" + curScore);
			}

			if (result.has("lastSourceDataHour")){
				lastSourceDataHour = result.get("lastSourceDataHour").getAsInt();
			}

			if (result.has("detectTime")) { //检测时间
				String checkTime = result.get("detectTime").getAsString();
				if (TextUtils.isEmpty(checkTime)) {
					checkTime = "";
				}

				dataManager.saveEncryptedPref("check_time", "" + checkTime);
			}

			if (result.has("isNeedMaintenance")) { //维修保养状态
				dataManager.saveEncryptedPref("key_need_maintain", "" + result.get("isNeedMaintenance").getAsInt());
			}

			if (result.has("vin")) {
				dataManager.saveEncryptedPref("car_vin", result.get("vin").getAsString());
			}
			if (result.has("kilometerPredict")) {
				dataManager.saveEncryptedPref("key_kilometer_predict", result.get("kilometerPredict").getAsString());
			}

			if (result.has("conditionTypes")) {
				// Stored as its JSON text whatever its type, so readers have to parse it back.
				dataManager.saveEncryptedPref("key_vehicle_warning_type", result.get("conditionTypes").toString());

				LogUtil.info("hj", "result " + result.get("conditionTypes").toString());
			}
		}
	}

	/**
	 * 切换检测中界面与检测项列表的显示
	 *
 	 * @param shouldBeChecking false则显示车辆检测项列表
	 */
	private void showCheckingState(boolean shouldBeChecking) {//是否进行检测
		// Showing the list also hides the mileage input; showing the checking view leaves the
		// input as it is.
		if (shouldBeChecking) {
			checkingLayout.setVisibility(View.VISIBLE);
			checkListView.setVisibility(View.GONE);
		} else {
			checkingLayout.setVisibility(View.GONE);
			checkListView.setVisibility(View.VISIBLE);
			inputLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Marks the given item as checking and every earlier item as done, then pushes the list to the
	 * adapter and scrolls there; later items keep their state. Does nothing before initCheckList
	 * has built the list, and the index must be below the item count.
	 */
	private void highlightCheckItem(int highLightIndex) {
		if (checkItems != null) {
			checkItems.get(highLightIndex).setState(CarCheckItem.STATE_CHECKING);
			for (int i = 0; i < highLightIndex; i++) {
				checkItems.get(i).setState(CarCheckItem.STATE_DONE);
			}
			checkItemAdapter.setItems(checkItems);
			checkListView.smoothScrollToPosition(highLightIndex);
		}
	}

	/** 按输入的里程数开始检测 */
	private void startCheck(String mileage) { //里程数
		checkMode = stateMileage;
		requestVehicleStatus(mileage);
	}

	/** 请求车况数据，访客和普通用户的请求参数不同 */
	private void requestVehicleStatus(String kilometer) {
		// Users who are neither visitors nor general users keep this endpoint and send only the
		// user info map, without a kilometer value.
		String url = "https://www.carapp.example/MobileClient2/getVehicleStatusV3";

		HashMap<String, String> params = dataManager.getUserInfoMap();
		if (dataManager.isVisitor()) {
			params.put("userId", "-1"); //访客用户id为-1
		} else if (dataManager.isGeneral()) { //普通用户使用虚拟车况接口
			url = "https://www.carapp.example/MobileClient2/getVirtualVehicleStatusV3";
			//没有uid时按访客请求
			if (TextUtils.isEmpty(dataManager.getDecryptedPref("uid"))) {
				params.put("userId", "-1");
			}
			params.put("kilometer", kilometer);
		}// 否则是正常用户

		VolleyUtil.getInstance().sendRequest(getActivity(), url, params, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject result) {
				super.onJsonResult(result);
				// Every reply must carry errorCode; 0 means success.
				int errorCode = result.get("errorCode").getAsInt();
				if (errorCode == 0) {
					saveCheckResult(result);
					showCheckingState(false);
					initCheckList();
					// Clears any earlier animation run, so a repeated check starts a single
					// sequence from item 0.
					timerHandler.removeMessages(MESSAGE_CHECKING);

					Message msg = timerHandler.obtainMessage(); //启动逐项检测动画
					msg.what = MESSAGE_CHECKING;
					msg.arg1 = 0;
					// The first tick comes 600 ms after the list appears; see handleMessage for
					// the count.
					timerHandler.sendMessageDelayed(msg, CHECK_INTERVAL_MS);

					if (statusCallBack != null) {
						dataManager.showSettingErrorByCode(10100101);
						statusCallBack.onStatusChanged(1);
					}
				} else {
					// Stops any running animation before the error is shown.
					timerHandler.removeMessages(MESSAGE_CHECKING);
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, result);
					if (statusCallBack != null) {
						statusCallBack.onStatusChanged(3);
					}
				}
			}

			@Override
			public void onError(String msg) {
				super.onError(msg);
				timerHandler.removeMessages(MESSAGE_CHECKING);
				dataManager.showStringRes(R.string.network_err_internal);
				if (statusCallBack != null) {
					statusCallBack.onStatusChanged(3);
				}
			}
		}, true);
	}

	/**
	 * Drives the item animation. Trace: the first message has arg1 0, so item 1 is highlighted and
	 * item 0 marked done. Each tick posts the next index, and the tick carrying 13 ends the run
	 * after 14 ticks, about 8.4 s, leaving item 13 as checking. The string array therefore needs
	 * at least 14 names.
	 */
	final Handler timerHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_CHECKING: {
					int index = msg.arg1;
					Log.i("hj", "MESSAGE_CHECKING " + index);

					if (index < 13) {
						index++;
						highlightCheckItem(index);
						msg = timerHandler.obtainMessage();
						msg.what = MESSAGE_CHECKING;
						msg.arg1 = index;
						timerHandler.sendMessageDelayed(msg, CHECK_INTERVAL_MS);
					} else {
						// Reached only after item 13 has been highlighted.
						if (checkMode == stateMileage && statusCallBack != null) {
							dataManager.showSettingErrorByCode(10100102);
							statusCallBack.onStatusChanged(2);
						}

						timerHandler.removeMessages(MESSAGE_CHECKING);
					}
					break;
				}
			}
		}
	};
	private int lastSourceDataHour = 0;

	/**
	 * Every scroll request from this helper moves the list down 30 pixels, ignoring dx and dy.
	 */
	private void initScrollHelper() {
		autoScrollHelper = new ListViewAutoScrollHelper(checkListView) {
			@Override
			public void scrollTargetBy(int dx, int dy) {
				checkListView.smoothScrollBy(0, 30);
			}

		};
	}

	/** 初始化检测列表 */
	final void initCheckList() {
		// A fresh list on each call, so a repeated check resets every item: the first starts as
		// checking and the rest as pending, matching the handler's start at index 0.
		checkItems = new ArrayList<>();

		String[] names = getResources().getStringArray(R.array.check_item_names);
		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				CarCheckItem item = new CarCheckItem();
				item.setName(names[i]);
				item.setState(CarCheckItem.STATE_PENDING);
				if (i == 0) {
					item.setState(CarCheckItem.STATE_CHECKING);
				}
				checkItems.add(item);
			}
		}
		checkItemAdapter = new CarCheckItemAdapter(getActivity(), checkItems);
		checkListView.setAdapter(checkItemAdapter);
		checkListView.smoothScrollToPosition(0);
	}


	/**
	 * Set before the check starts to receive status codes 1, 2 and 3.
	 */
	public void setStatusCallBack(ICarStatusCallBack callBack) {
		this.statusCallBack = callBack;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_car_check_checking, parent, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews(view);
		// Runs after initViews because the helper wraps checkListView.
		initScrollHelper();
		// Arguments must be set, or this line throws. Mileage mode shows the input layout; direct
		// mode starts at once with an empty mileage.
		if (!getArguments().getBoolean("direct")) {
			checkingLayout.setVisibility(View.GONE);
			inputLayout.setVisibility(View.VISIBLE);
		} else {
			startCheck(""); //直接检测，里程数为空
		}
	}

	@Override
	public void onClick(View view) {
		String content;
		switch (view.getId()) {
			case R.id.submit_btn: {
				// The trimmed text is sent as it is; only an empty value is rejected, with a
				// toast.
				content = mileageInput.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(getActivity(), "请输入当前里程数", Toast.LENGTH_SHORT).show();
				} else {
					startCheck(content);
					hideKeyboard();
				}

				break;
			}
			default: {

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		hideKeyboard();

		// Removes pending ticks so the handler stops updating this fragment's list once it is
		// destroyed.
		timerHandler.removeMessages(MESSAGE_CHECKING);
		statusCallBack = null;
	}

}
