/*
 * Lets the user choose one of three light-flash modes and one of three window-raise-on-lock modes,
 * sending each choice to the server straight away. onViewCreated binds six clickable icons and
 * loads the current values, and onClick passes 1, 2 or 3 to setLightTime or setAutoLock. The
 * chosen light mode is shown by swapping icon drawables and text colours. The current lock mode is
 * shown by disabling its icon and text. lightTime and countDown hold the last values received from
 * the server.
 */
package com.lantavo.car.ui.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class LightFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Maps a chosen mode of 1 to 3 to its request value through index status - 1; any other status
	 * throws ArrayIndexOutOfBoundsException.
	 */
	private final String[] statusValues = {"1", "2", "3"};
	private boolean stateFlag;
	/**
	 * The last light mode; setLightTime stores the chosen 1 to 3, while loadLightTime stores the
	 * raw server value.
	 */
	int lightTime = 1;
	/**
	 * The countDown from the last successful setAutoLock reply; a positive value means the change
	 * was not yet applied to the screen.
	 */
	long countDown = 0;

	private ImageView modeOneIcon;
	private TextView modeOneText;
	private ImageView modeTwoIcon;
	private TextView modeTwoText;
	private ImageView modeThreeIcon;
	private TextView modeThreeText;

	ImageView autoLockOneIcon;
	TextView autoLockOneText;
	ImageView autoLockTwoIcon;
	TextView autoLockTwoText;
	ImageView autoLockThreeIcon;
	TextView autoLockThreeText;

	private void initViews(View view) {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishActivity();
			}
		});
		// All six icons use this fragment as their click listener; the text views are only
		// restyled.
		modeOneIcon = (ImageView) view.findViewById(R.id.control_light_1);
		modeOneIcon.setOnClickListener(this);
		modeTwoIcon = (ImageView) view.findViewById(R.id.control_light_2);
		modeTwoIcon.setOnClickListener(this);
		modeThreeIcon = (ImageView) view.findViewById(R.id.control_light_3);
		modeThreeIcon.setOnClickListener(this);
		modeOneText = (TextView) view.findViewById(R.id.control_light_text1);
		modeTwoText = (TextView) view.findViewById(R.id.control_light_text2);
		modeThreeText = (TextView) view.findViewById(R.id.control_light_text3);


		autoLockOneIcon = (ImageView) view.findViewById(R.id.control_lockcar_1);
		autoLockOneIcon.setOnClickListener(this);
		autoLockTwoIcon = (ImageView) view.findViewById(R.id.control_lockcar_2);
		autoLockTwoIcon.setOnClickListener(this);
		autoLockThreeIcon = (ImageView) view.findViewById(R.id.control_lockcar_3);
		autoLockThreeIcon.setOnClickListener(this);

		autoLockOneText = (TextView) view.findViewById(R.id.control_lockcar_text1);
		autoLockTwoText = (TextView) view.findViewById(R.id.control_lockcar_text2);
		autoLockThreeText = (TextView) view.findViewById(R.id.control_lockcar_text3);

	}

	private void onFirstShow() {
	}

	final void onDataLoaded() {
	}

	/**
	 * Each mode matches both its index (1 to 3) and a multiple of 5, so a clicked index and a
	 * loaded server value pick the same icon: 2 and 10 both highlight the second. Any other value
	 * leaves the icons unchanged.
	 */
	private void updateLightIcons(Integer status) {
		switch (status) {
			case 1:
			case 5:
				modeOneIcon.setImageResource(R.drawable.icon_light_close_selected);
				modeTwoIcon.setImageResource(R.drawable.icon_light_twinkle);
				modeThreeIcon.setImageResource(R.drawable.icon_light_open);
				modeOneText.setTextColor(getResources().getColor(R.color.blue));
				modeTwoText.setTextColor(getResources().getColor(R.color.font_gray01));
				modeThreeText.setTextColor(getResources().getColor(R.color.font_gray01));
				break;
			case 2:
			case 10:
				modeOneIcon.setImageResource(R.drawable.icon_light_close);
				modeTwoIcon.setImageResource(R.drawable.icon_light_twinkle_selected);
				modeThreeIcon.setImageResource(R.drawable.icon_light_open);
				modeOneText.setTextColor(getResources().getColor(R.color.font_gray01));
				modeTwoText.setTextColor(getResources().getColor(R.color.blue));
				modeThreeText.setTextColor(getResources().getColor(R.color.font_gray01));
				break;
			case 3:
			case 15:
				modeOneIcon.setImageResource(R.drawable.icon_light_close);
				modeTwoIcon.setImageResource(R.drawable.icon_light_twinkle);
				modeThreeIcon.setImageResource(R.drawable.icon_light_open_selected);
				modeOneText.setTextColor(getResources().getColor(R.color.font_gray01));
				modeTwoText.setTextColor(getResources().getColor(R.color.font_gray01));
				modeThreeText.setTextColor(getResources().getColor(R.color.blue));
				break;

			default:
				break;
		}
	}

	public void setLightTime(final int status) {
		HashMap<String, String> infoMap = dataManager.getUserInfoMap();
		// For example, status 2 sends statusValues[1], which is "2".
		infoMap.put("status", statusValues[status - 1]);

		VolleyUtil.getInstance().sendRequest(getActivity(), "https://api.vehicle.example/MobileClient2/modifyLightTimeV3", infoMap, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject jsonObject) {
				Integer resultCode = jsonObject.get("errorCode").getAsInt();
				if (resultCode == 0) {
					// The icons change only after the server accepts the mode, so a failed request
					// leaves the old selection shown.
					lightTime = status;
					updateLightIcons(status);
					dataManager.showSettingErrorByCode(10100210);
				}else {
					dataManager.showErrorByCode(resultCode);
					dataManager.handleJsonError(resultCode, jsonObject);
				}
			}

			@Override
			public void onError(String err) {
				super.onError(err);
			}
		}, true);
	}

	private void setAutoLock(final int status) {
		Map<String, String> infoMap = dataManager.getUserInfoMap();
		// The mode is sent as its decimal string.
		infoMap.put("status", status + "");
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://api.vehicle.example/MobileClient2/setAutoLockV3", infoMap, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject jsonObject) {
				LogUtil.info("ctl","setAutoLock success");
				VolleyUtil.getInstance().dismissDialog();
				Integer resultCode = jsonObject.get("errorCode").getAsInt();
				if (resultCode == 0) {

					countDown = jsonObject.get("countDown").getAsInt();
					// With a positive countDown, only a toast is shown and the enabled states stay
					// as they were; otherwise the chosen option is disabled as the current one.
					if (countDown > 0) {
						dataManager.showShortToast(getString(R.string.countdown_toast, countDown+""));
					} else {
						updateEnableState(status);
						dataManager.showSettingErrorByCode(10100210);
					}
				}else {
					dataManager.showErrorByCode(resultCode);
					dataManager.handleJsonError(resultCode, jsonObject);

				}
			}

			@Override
			public void onError(String err) {
				super.onError(err);
				VolleyUtil.getInstance().dismissDialog();
				Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
			}
		}, true);
	}

	/**
	 * Disables the chosen option's icon and text and enables the other two, so the current mode
	 * cannot be chosen again; any value outside 1 to 3 changes nothing.
	 */
	final void updateEnableState(int status) {
		switch (status) {
			case 1:
				autoLockOneIcon.setEnabled(false);
				autoLockOneText.setEnabled(false);
				autoLockTwoIcon.setEnabled(true);
				autoLockTwoText.setEnabled(true);
				autoLockThreeIcon.setEnabled(true);
				autoLockThreeText.setEnabled(true);
				break;
			case 2:
				autoLockOneIcon.setEnabled(true);
				autoLockOneText.setEnabled(true);
				autoLockTwoIcon.setEnabled(false);
				autoLockTwoText.setEnabled(false);
				autoLockThreeIcon.setEnabled(true);
				autoLockThreeText.setEnabled(true);
				break;
			case 3:
				autoLockOneIcon.setEnabled(true);
				autoLockOneText.setEnabled(true);
				autoLockTwoIcon.setEnabled(true);
				autoLockTwoText.setEnabled(true);
				autoLockThreeIcon.setEnabled(false);
				autoLockThreeText.setEnabled(false);
				break;
			default:
				break;
		}
	}

	/*
	* 获取锁车升窗设置，并禁用当前设置对应的按键
	* */
	public void loadAutoLock() {
		new DataManager(getActivity());

		HashMap<String, String> infoMap = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://api.vehicle.example/MobileClient2/getAutoLockV3", infoMap, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject jsonObject) {
				VolleyUtil.getInstance().dismissDialog();
				Integer resultCode = jsonObject.get("errorCode").getAsInt();
				if (resultCode == 0) {

					int autoLock = jsonObject.get("autoLock").getAsInt();
					LogUtil.info("ctl","autoLock "+autoLock);

					// Values of 1 or less disable the first option, 2 and 3 disable their own
					// option, and values above 3 disable none. This path never re-enables an
					// option.
					if (autoLock <= 1) {
						autoLockOneIcon.setEnabled(false);
						autoLockOneText.setEnabled(false);
					} else if (autoLock == 2) {
						autoLockTwoIcon.setEnabled(false);
						autoLockTwoText.setEnabled(false);
					} else if (autoLock == 3) {
						autoLockThreeIcon.setEnabled(false);
						autoLockThreeText.setEnabled(false);
					}
				}

			}

			@Override
			public void onError(String err) {
				super.onError(err);
				VolleyUtil.getInstance().dismissDialog();
			}
		}, false);
	}

	/*
	* 获取智能寻车灯光闪烁时间
	* */
	public void loadLightTime() {
		VolleyUtil.getInstance().showDialog(getActivity());
		// This local DataManager shadows the field, and the callbacks below use it.
		final DataManager dataManager = new DataManager(getActivity());
		HashMap<String, String> infoMap = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://api.vehicle.example/MobileClient2/getLightTimeV3", infoMap, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject jsonObject) {
				Integer resultCode = jsonObject.get("errorCode").getAsInt();
				if (resultCode == 0) {
					// Stores the raw server value; updateLightIcons accepts the 5, 10 and 15 forms
					// as well as 1 to 3.
					lightTime = jsonObject.get("lightTime").getAsInt();
					onDataLoaded();
					updateLightIcons(lightTime);
				}

				// Runs on success too, with code 0 passed.
				dataManager.showErrorByCode(resultCode == null ? 0 : resultCode);
				dataManager.handleJsonError(resultCode == null ? 0 : resultCode, jsonObject);

			}

			@Override
			public void onError(String err) {
				super.onError(err);
			}
		}, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Reached only by a view with id mBack that routes its clicks here; initViews gives
			// backButton its own listener.
			case R.id.mBack:
				popBackStack();
				break;
			case R.id.control_light_1:
				setLightTime(1);
				break;
			case R.id.control_light_2:
				setLightTime(2);
				break;
			case R.id.control_light_3:
				setLightTime(3);
				break;
			case R.id.control_lockcar_1:
				setAutoLock(1);
				break;
			case R.id.control_lockcar_2:
				setAutoLock(2);
				break;
			case R.id.control_lockcar_3:
				setAutoLock(3);
				break;

			default:
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.control_light_frag, container, false);
	}



	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The base initViews runs first, then the overload that binds the icons, which the load
		// callbacks use.
		initViews();
		initViews(view);
		onFirstShow();
		// loadLightTime opens the loading dialog, and loadAutoLock's callbacks are the ones that
		// dismiss it.
		loadLightTime();
		loadAutoLock();
	}
}
