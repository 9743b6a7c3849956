/*
 * Shows a vehicle's trip-computer readings as six gauge tiles and four tire-pressure cells. When
 * the view is created, initViews binds the widgets, paints any VehicleComputer JSON cached in
 * preferences under "key_computer_data", then requests fresh data. A successful reply overwrites
 * both that cache and the vehicleComputer field, and refreshData repaints every tile from that
 * field. In each reading, type 1 switches its tile to a red warning look, and any other type gets
 * the normal blue or green look. A click first passes the login, add-car and add-box redirects,
 * then opens a statistics or drive-behavior screen or reloads the data.
 */
package com.lantavo.car.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.VehicleComputer;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.data.CarEcuView;
import com.lantavo.car.ui.data.DataCenterView;
import com.lantavo.car.ui.data.DriveBehaviorActivity;
import com.lantavo.car.ui.data.TongjiActivity;
import com.lantavo.car.util.NumUtil;

import java.util.HashMap;

public class CarDataFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Last parsed reading set, from the cache or the network. While it is null, refreshData draws
	 * nothing.
	 */
	VehicleComputer vehicleComputer;
	private LinearLayout contentLayout;
	private ImageView refreshIcon;

	private CarEcuView serviceDistanceView;
	private CarEcuView oilLifeView;
	private CarEcuView rangeView;
	private CarEcuView batteryView;
	private CarEcuView fuelView;
	private CarEcuView mileageView;
	private DataCenterView leftFrontView;
	private DataCenterView rightFrontView;
	private DataCenterView leftRearView;
	private DataCenterView rightRearView;
	private ImageView leftFrontIcon;
	private ImageView rightFrontIcon;
	private ImageView leftRearIcon;
	private ImageView rightRearIcon;
	private ImageView mandownBgRight;
	private ImageView tongjiButton;
	private ImageView driveBehaviorButton;



	/**
	 * Must run after onCreateView has inflated fragment_car_data, because each findViewById here
	 * expects its id in that layout; a missing id fails with a NullPointerException at the first
	 * setter call.
	 */
	private void initViews(View baseView) {
		
		if (subtitleView != null) {
			subtitleView.setText("数据");
		}
		
		contentLayout = (LinearLayout) baseView.findViewById(R.id.layoutContent);

		//左侧刷新按钮能点击了
		refreshIcon = (ImageView) baseView.findViewById(R.id.btn_center_title_left);
		refreshIcon.setOnClickListener(this);
		refreshIcon.setEnabled(true);

		tongjiButton = (ImageView) baseView.findViewById(R.id.btn_center_title_right);
		tongjiButton.setOnClickListener(this);

		driveBehaviorButton = (ImageView) baseView.findViewById(R.id.btn_drive_behavior);
		driveBehaviorButton.setOnClickListener(this);

		
		mileageView = (CarEcuView) baseView.findViewById(R.id.itemMileage);
		mileageView.setText("总里程", R.mipmap.icon_sumofliecheng, "公里");
		batteryView = (CarEcuView) baseView.findViewById(R.id.itemBattery);
		batteryView.setText("电池电压", R.mipmap.dianchidianya, "V");
		fuelView = (CarEcuView) baseView.findViewById(R.id.itemFuel);
		fuelView.setText("剩余油量", R.mipmap.remaining_oil, "升");
		rangeView = (CarEcuView) baseView.findViewById(R.id.itemRange);
		rangeView.setText("续航里程", R.mipmap.icon_xvhanglicheng, "公里");
		oilLifeView = (CarEcuView) baseView.findViewById(R.id.itemOilLife);
		oilLifeView.setText("机油寿命", R.mipmap.icon_jiyvshouming, "%");
		serviceDistanceView = (CarEcuView) baseView.findViewById(R.id.itemServiceDistance);
		serviceDistanceView.setText("剩余保养里程", R.mipmap.remaining_baoyang, "公里");

		mandownBgRight = (ImageView) baseView.findViewById(R.id.fragment_car_data_mandown_bg_right);
		
		
		leftFrontView = (DataCenterView) baseView.findViewById(R.id.itemLeftFront);
		rightFrontView = (DataCenterView) baseView.findViewById(R.id.itemRightFront);
		leftRearView = (DataCenterView) baseView.findViewById(R.id.itemLeftRear);
		rightRearView = (DataCenterView) baseView.findViewById(R.id.itemRightRear);
		
		
		// Only the rear cells get left-aligned names; the front cells keep the gravity
		// DataCenterView gives them.
		leftRearView.setItemNameGravity(Gravity.LEFT);
		rightRearView.setItemNameGravity(Gravity.LEFT);
		
		leftFrontView.setItemNameText("左前");
		rightFrontView.setItemNameText("右前");
		leftRearView.setItemNameText("左后");
		rightRearView.setItemNameText("右后");
		
		leftFrontIcon = (ImageView) baseView.findViewById(R.id.itemLeftFrontIcon);
		rightFrontIcon = (ImageView) baseView.findViewById(R.id.itemRightFrontIcon);
		leftRearIcon = (ImageView) baseView.findViewById(R.id.itemLeftRearIcon);
		rightRearIcon = (ImageView) baseView.findViewById(R.id.itemRightRearIcon);


		Gson gson = new Gson();
		String json = dataManager.getPref("key_computer_data");
		// getPref is expected to return a non-null string. An empty string means nothing is
		// cached yet, so only the network load fills the page.
		if (json.length() > 0) {
			vehicleComputer = gson.fromJson(json, VehicleComputer.class);
			// Painting the cached copy first shows the last known values while the network request
			// is still running.
			refreshData();
		}
		//网络获取
		loadVehicleData();
	}


	/**
	 * Sizes and colors a value that contains a newline and "KPA". For "左前\n230KPA", the span from
	 * "\n" to "KPA" covers "\n230" and gets 16dp text in the given color, and "KPA" to the end
	 * gets 12dp. If either marker is absent, indexOf returns -1 and setSpan throws
	 * IndexOutOfBoundsException.
	 */
	private SpannableString buildStyledValue(String value, int colorId) {
		SpannableString spanStr = new SpannableString(value);  
		spanStr.setSpan(new AbsoluteSizeSpan(16, true), value.indexOf("\n"), value.indexOf("KPA"),  
		        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(colorId)), value.indexOf("\n"), value.indexOf("KPA"),  
		        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(12, true), value.indexOf("KPA"), value.length(),  
		        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		return spanStr;
	}

	/**
	 * Null or empty becomes "--". An existing "--" is returned untouched so NumUtil never parses
	 * it. Any other value is reformatted by NumUtil.formatString with the pattern.
	 */
	private String formatValue(String value, String pattern) {
		if (TextUtils.isEmpty(value)) {
			value = "--";
		} else if (!"--".equals(value)) {
			value = NumUtil.formatString(value, pattern);
		}
		return value;
	}

	/**
	 * Empty, "-1", "1023" and any number equal to -1, such as "-1.0", become "--". Text that is
	 * not numeric makes parseDouble throw; the exception is printed and the original text is
	 * returned.
	 */
	private String normalizeValue(String value)   {
		try {
			if (TextUtils.isEmpty(value) || value.equals("-1") || value.equals("1023")) {
				value = "--";
			} else if (Double.parseDouble(value) == -1) {
				value = "--";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  value;
	}

	/**
	 * Each reading has its own null check, so a reply lacking some readings updates only the tiles
	 * it has, and the rest keep their earlier values.
	 */
	final void refreshData() {
		if (vehicleComputer != null) {
			
				if(vehicleComputer.getVehicleMeters() != null){
					// Only the first element of getVehicleMeters is shown, so an empty list would
					// throw from get(0). Total mileage, battery and fuel values are shown without
					// formatValue.
					mileageView.setValue(vehicleComputer.getVehicleMeters().get(0).getTotalMeter()+"");
				}
			
			
			if(vehicleComputer.getBattryVoltage() != null){
				// Setting the normal icon and blue in the else branch clears a warning left from
				// an earlier type-1 reading.
				if (vehicleComputer.getBattryVoltage().getType() == 1) {
					batteryView.setStatus(R.drawable.btn_data_press, getActivity().getResources().getColor(R.color.red));
				} else {
					batteryView.setStatus(R.mipmap.dianchidianya, getActivity().getResources().getColor(R.color.blue));
				}
				batteryView.setValue(vehicleComputer.getBattryVoltage().getValue());
			}
					
			
			if(vehicleComputer.getFuelLevel() != null){
				if (vehicleComputer.getFuelLevel().getType() == 1) {
					fuelView.setStatus(R.drawable.btn_data_fuel_press, getActivity().getResources().getColor(R.color.red));
				} else {
					fuelView.setStatus(R.mipmap.remaining_oil, getActivity().getResources().getColor(R.color.blue));
				}
				fuelView.setValue(vehicleComputer.getFuelLevel().getValue());
			}
					
			
			if(vehicleComputer.getMileage() != null){
				if (vehicleComputer.getMileage().getType() == 1) {
					rangeView.setStatus(R.drawable.btn_data_range_press, getActivity().getResources().getColor(R.color.red));
				} else {
					rangeView.setStatus(R.mipmap.icon_xvhanglicheng, getActivity().getResources().getColor(R.color.blue));
				}
				rangeView.setValue(formatValue(vehicleComputer.getMileage().getValue(), "#####0"));
			}
					
			
			if(vehicleComputer.getKilometerPredict() != null){
				if (vehicleComputer.getKilometerPredict().getType() == 1) {
					serviceDistanceView.setStatus(R.drawable.btn_data_baoyang_press, getActivity().getResources().getColor(R.color.red));
				} else {
					serviceDistanceView.setStatus(R.mipmap.remaining_baoyang, getActivity().getResources().getColor(R.color.blue));
				}
				serviceDistanceView.setValue(formatValue(vehicleComputer.getKilometerPredict().getValue(), "#####0"));
			}
					
			
			if(vehicleComputer.getEngineOilRemainingLife() != null){
				if (vehicleComputer.getEngineOilRemainingLife().getType() == 1) {
					oilLifeView.setStatus(R.drawable.btn_data_oil_press, getActivity().getResources().getColor(R.color.red));
				} else {
					oilLifeView.setStatus(R.mipmap.icon_jiyvshouming, getActivity().getResources().getColor(R.color.blue));
				}
				String value = vehicleComputer.getEngineOilRemainingLife().getValue();
				oilLifeView.setValue(formatValue(value, "#####0"));
			}
					
			
			// Only the left-front reading is null-checked here; the other three tire readings are
			// read directly inside this block.
			if(vehicleComputer.getTireLeftFrontPressure() != null){
				if (vehicleComputer.getTireLeftFrontPressure().getType() == 1) {
					// The warning icon is INVISIBLE rather than GONE when there is no warning, so
					// it keeps its space and the cells do not shift.
					leftFrontIcon.setVisibility(View.VISIBLE);
					leftFrontView.setValueColor(getResources().getColor(R.color.red));
				} else {
					leftFrontIcon.setVisibility(View.INVISIBLE);
					leftFrontView.setValueColor(getResources().getColor(R.color.green));
				}
				// normalizeValue runs first, so "-1" becomes "--" and formatValue then leaves it
				// alone, while "230.4" goes on to NumUtil with "#####0".
				leftFrontView.setItemValue(formatValue(normalizeValue(vehicleComputer.getTireLeftFrontPressure().getValue()), "#####0"));
				
				if (vehicleComputer.getTireRightFrontPressure().getType() == 1) {
					rightFrontIcon.setVisibility(View.VISIBLE);
					rightFrontView.setValueColor(getResources().getColor(R.color.red));
				} else {
					rightFrontIcon.setVisibility(View.INVISIBLE);
					rightFrontView.setValueColor(getResources().getColor(R.color.green));
				}
				rightFrontView.setItemValue(formatValue(normalizeValue(vehicleComputer.getTireRightFrontPressure().getValue()), "#####0"));
				
				if (vehicleComputer.getTireLeftRearPressure().getType() == 1) {
					leftRearIcon.setVisibility(View.VISIBLE);
					leftRearView.setValueColor(getResources().getColor(R.color.red));
				} else {
					leftRearIcon.setVisibility(View.INVISIBLE);
					leftRearView.setValueColor(getResources().getColor(R.color.green));
				}
				leftRearView.setItemValue(formatValue(normalizeValue(vehicleComputer.getTireLeftRearPressure().getValue()), "#####0"));
				
				if (vehicleComputer.getTireRightRearPressure().getType() == 1) {
					rightRearIcon.setVisibility(View.VISIBLE);
					rightRearView.setValueColor(getResources().getColor(R.color.red));
				} else {
					rightRearIcon.setVisibility(View.INVISIBLE);
					rightRearView.setValueColor(getResources().getColor(R.color.green));
				}
				rightRearView.setItemValue(formatValue(normalizeValue(vehicleComputer.getTireRightRearPressure().getValue()), "#####0"));
			}
			
		}
	}
	
	/**
	 * Puts the service-distance tile into its red state with a fixed value; the next refreshData
	 * call with a KilometerPredict reading overwrites both.
	 */
	private void showDemoMileage() {
		serviceDistanceView.setStatus(R.drawable.btn_data_baoyang_press, getActivity().getResources().getColor(R.color.red));
		serviceDistanceView.setValue("12121");
	}

	/**
	 * 获取汽车数据
	 */
	public void loadVehicleData() {
		// The user-info map becomes the request parameters. With no decrypted uid, or for a
		// visitor, userId is sent as "-1".
		HashMap<String, String> map = dataManager.getUserInfoMap();
		if(TextUtils.isEmpty(dataManager.getDecryptedPref("uid")) || dataManager.isVisitor()) {
			map.put("userId", "-1");
		}

		VolleyUtil.getInstance().sendRequest(getActivity(), "https://carapi.example/MobileClient2/getVehicleComputerV3", map, new HttpListener() {
			
			@Override
			public void onJsonResult(JsonObject json) {
				super.onJsonResult(json);
				// A reply without "errorCode" makes json.get return null, and getAsInt then
				// throws.
				int errorCode = json.get("errorCode").getAsInt();
				if(errorCode == 0) {
					Gson gson = new Gson();
					// The raw JSON is cached before parsing, so the next initViews paints this
					// reply while its own request is pending.
					dataManager.savePref("key_computer_data", json.get("vehicleComputer").toString());
					vehicleComputer = gson.fromJson(json.get("vehicleComputer"), VehicleComputer.class);
					refreshData();
				} else {
					// A non-zero code leaves the current values on screen; showErrorByCode and
					// handleJsonError both get the code.
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, json);
				}
			}
		} ,false);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container.
		View view = inflater.inflate(R.layout.fragment_car_data, container, false);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews is called here so its lookups run against the freshly inflated view. Each time
		// the view is recreated, the widgets are bound again and a new request is sent.
		initViews(view);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// The redirect checks short-circuit in this order. If any of them redirects, the click
		// ends, so none of the three buttons, refresh included, acts until all three checks pass.
		if (redirectToLoginIfNeeded() || redirectToAddCarIfNeeded() || redirectToAddBoxIfNeeded()) {
			return;
		}

		// Ids not listed here fall through the switch and do nothing.
		switch (v.getId()) {

			case R.id.btn_center_title_right:
				openActivity(TongjiActivity.class);
				break;
			case R.id.btn_drive_behavior:
				openActivity(DriveBehaviorActivity.class);
				break;
			case R.id.btn_center_title_left:
				loadVehicleData();
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



}
