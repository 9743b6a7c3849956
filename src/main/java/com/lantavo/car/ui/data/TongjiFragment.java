/*
 * Shows driving and fuel statistics for one period (week, month or year, chosen by periodType) as
 * a dial plus several two-color text blocks. When the page becomes visible, updateViews first
 * draws "--" placeholders. requestData then posts the user info and pageOffset to a
 * period-specific endpoint. A JSON reply with errorCode 0 is parsed into statistics, and
 * updateViews redraws from it. The server's staticStatus and the local pageOffset decide which
 * arrows show, and an arrow click moves pageOffset and fetches again. All view fields are bound in
 * onViewCreated, so updateViews and requestData must not run before it.
 */
package com.lantavo.car.ui.data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.TongjiBean;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.util.AutofitHelper;
import com.lantavo.car.util.DateUtil;
import com.lantavo.car.util.NumUtil;
import com.lantavo.car.view.chart.DialChart04View;

import java.util.Map;

import org.xclcharts.common.DensityUtil;

public class TongjiFragment extends BaseFragment implements OnClickListener {
	/**
	 * These values index PERIOD_LABELS, so the label order must stay week, month, year.
	 */
	private static final int TYPE_WEEK = 0;
	private static final int TYPE_MONTH = 1;
	private static final int TYPE_YEAR = 2;
	private static final String[] PERIOD_LABELS = { "本周平均油耗\n", "本月平均油耗\n",
			"本年平均油耗\n" };
	static float dialPercent = 0f;
	/**
	 * Set only by newInstance. It is used as an array index, so it must be 0, 1 or 2.
	 */
	public int periodType;
	private String periodLabel = PERIOD_LABELS[TYPE_WEEK];
	private TextView dateLabel;
	private TextView carModelText;
	/**
	 * Sent to the server as "page". Prev decrements it and next increments it, and -1 is the end
	 * where the next arrow is hidden; one prev click gives -2, and next shows again.
	 */
	private int pageOffset = -1;
	private ImageView prevArrow;
	private ImageView nextArrow;

	private DialChart04View dialChart;

	private TextView maxSpeedView;
	private TextView travelTimeView;
	private TextView mileageView;
	private TextView fuelVolumeView;
	private TextView fuelCostView;
	private TextView perKmCostView;
	
	/**
	 * Becomes true on any JSON reply, even one with a non-zero errorCode, and false on a request
	 * error. setUserVisibleHint only fetches while it is false.
	 */
	boolean dataLoaded = false;
	/**
	 * Copied from each successful reply; for week and month, a value of 2 hides the prev arrow.
	 */
	int staticStatus = 0;

	public static TongjiFragment newInstance(int type) {
		TongjiFragment fragment = new TongjiFragment();
		fragment.periodType = type;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only the page visible at creation loads here; the others wait for setUserVisibleHint.
		if (this.getUserVisibleHint()) {
			periodLabel = PERIOD_LABELS[periodType];
			updateViews();
			requestData();
		}
	}

	/**
	 * Turns statistics into display strings, using "--" for each when it is null. It then sets one
	 * fitted value size for the blocks, moves the dial and writes every span block.
	 */
	final void updateViews() {
		float pecent = 0f;
		double travelTimes = 0;
		if (null != statistics) {
			travelTimes = statistics.getTotalTimes();
		}
		// travelTimes is in minutes. For example, 1570 gives day 1, hour (1570-1440)/60 = 2 and
		// minute 1570-1440-120 = 10.
		int day = (int) (statistics == null ? 0 : travelTimes / 1440);
		int hour = (int) ((statistics == null ? 0 : (travelTimes - day * 24 * 60))/ 60); 
		int minute = (int) (statistics == null ? 0
				: travelTimes - day * 24 * 60 - hour * 60);
		String maxSpeed = statistics == null ? "--" : NumUtil.formatDouble(
				statistics.getHighSpeed(), "#####0");
		String fuelVolume = statistics == null ? "--" : NumUtil.formatDouble(
				statistics.getTotalfuel(), "#####0.00");
		String trip = statistics == null ? "--" : NumUtil.formatDouble(
				statistics.getTotalMeter(), "#####0");
		String totalFuelCost = statistics == null ? "--" : NumUtil
				.formatDouble(statistics.getOilPay(), "#####0.00");
		String avgFuelCost = statistics == null ? "--" : NumUtil.formatDouble(
				statistics.getKmPerPay(), "#####0.00");
		String dayStr = statistics == null ? "--" : String.valueOf(day);
		String hourStr = statistics == null ? "--" : String.valueOf(hour);
		String minuteStr = statistics == null ? "--" : String.valueOf(minute);
		String fuelEff = null;
		if (statistics != null) {
			// The average is rounded to two decimals before the sign test, so any negative average
			// shows as "--".
			boolean isFuelEffInvalid = Double.parseDouble(NumUtil
					.formatDouble(statistics.getAvgOil(), "#####0.00")) < 0;
			if (isFuelEffInvalid) {
				fuelEff = "--";
			} else {
				fuelEff = NumUtil.formatDouble(statistics.getAvgOil(),
						"#####0.00");
			}
		} else {
			fuelEff = "--";
		}

		// The longest value decides the text size shared by all blocks
		String[] vals = new String[] { trip, totalFuelCost, fuelEff,
				dayStr + hourStr };
		// The search starts from fuelVolume, and "<=" lets a later value of equal length win. With
		// fuelVolume "12.50", trip "830" and totalFuelCost "95.00", totalFuelCost is chosen. Days
		// and hours are measured as one joined string.
		String longestString = fuelVolume;
		int maxLength = fuelVolume.length();
		for (String val : vals) {
			if (maxLength <= val.length()) {
				maxLength = val.length();
				longestString = val;
			}
		}

		// The base size is 23sp, or 30sp when DensityUtil reports a screen width of 500 or more.
		int sp = 23;
		if( DensityUtil.getScreenWidth(getActivity()) >= 500){
			sp = 30;
		}
		// The fitted size is measured against fuelCostView's width. It is turned back into sp as
		// valueSize, which has the same units as the other sizeArray entries.
		float textSize = AutofitHelper.getFitTextSize(fuelCostView, longestString,
				AndroidUtil.spToPx(getActivity(), sp),1);
		// Gray colors for the labels and the values. Every colorArray below is a per-segment color
		// list.
		int labelColor = AndroidUtil.grayColor(80);
		int dataColor = AndroidUtil.grayColor(180);
		int valueSize = AndroidUtil.pxToSp(getActivity(), textSize);

		if (statistics != null) {
			double avgOil = Double.parseDouble(NumUtil.formatDouble(
					statistics.getAvgOil()));
			// The dial maps the whole-number average onto a 1..25 range: (v-1)/24. So 13 gives 0.5
			// and 25 gives 1.0. Values below 1 or above 25 are held at those ends, and a floor of 1
			// gives 0.01 rather than 0.
			int realValue = Math.max(1, Math.min(25, (int) Math.floor(avgOil)));
			if (realValue == 1)
				pecent = 0.01f;
			else
				pecent = (float) ((realValue - 1) / 24.0);
		} else
			pecent = 0f;
		// With no statistics the dial is set to 0.
		dialChart.setCurrentStatus(pecent);

		// -------------------最高车速模块-----------------------------//
		String[] textArray = new String[] { "最高车速\n", maxSpeed, "\n公里/小时" };
		int[] colorArray = new int[] { labelColor, dataColor, labelColor };
		// Speed and mileage use two less than the fitted size, and the other value blocks use it
		// as is.
		int[] sizeArray = new int[] { 14, valueSize - 2, 10 };
		AndroidUtil.setSpanText(maxSpeedView, textArray, colorArray, sizeArray);

		// -------------------行驶时间模块-----------------------------//
		textArray = new String[] { "行驶时间\n", dayStr, "天", "\n" + hourStr, " 时 ",
				minuteStr, " 分" };
		colorArray = new int[] { labelColor, dataColor, labelColor, dataColor,
				labelColor, dataColor, labelColor };
		// Only the day count gets the fitted size; hours and minutes use a fixed 12.
		sizeArray = new int[] { 14, valueSize, 10,  12, 10, 12, 10  };
		AndroidUtil.setSpanText(travelTimeView, textArray, colorArray, sizeArray);

		// -------------------行驶里程模块-----------------------------//
		textArray = new String[] { "行驶里程\n", trip, "\n公里" };
		colorArray = new int[] { labelColor, dataColor, labelColor };
		sizeArray = new int[] { 14, valueSize - 2, 10 };
		AndroidUtil.setSpanText(mileageView, textArray, colorArray, sizeArray);

		// -------------------耗油量模块-----------------------------//
		textArray = new String[] { "耗油量\n", fuelVolume, "\n升" };
		colorArray = new int[] { labelColor, dataColor, labelColor };
		sizeArray = new int[] { 14, valueSize, 10 };
		AndroidUtil.setSpanText(fuelVolumeView, textArray, colorArray, sizeArray);

		// -------------------用油花费模块-----------------------------//
		textArray = new String[] { "用油花费\n", totalFuelCost, "\n元" };
		colorArray = new int[] { labelColor, dataColor, labelColor };
		sizeArray = new int[] { 14, valueSize, 10 };
		AndroidUtil.setSpanText(fuelCostView, textArray, colorArray, sizeArray);

		// -----------------------每公里用油花费----------------------------//
		textArray = new String[] { "每公里用油花费\n", avgFuelCost, "\n元/公里" };
		colorArray = new int[] { labelColor, dataColor, labelColor };
		sizeArray = new int[] { 14, valueSize, 10 };
		AndroidUtil.setSpanText(perKmCostView, textArray, colorArray, sizeArray);

		// The car model comes from a decrypted preference and is drawn in sub_red. It is followed
		// by the period label and the average fuel use at the largest size.
		textArray = new String[] { dataManager.getDecryptedPref("car_model") + "\n",
				periodLabel, fuelEff, " 升/百公里" };
		colorArray = new int[] { getResources().getColor(R.color.sub_red),
				labelColor, dataColor, labelColor };
		sizeArray = new int[] { 12, 20, 28, 10 };
		AndroidUtil.setSpanText(carModelText, textArray, colorArray, sizeArray);
	}

	/**
	 * Null until a reply parses. If Gson throws, the previous value stays and is drawn again.
	 */
	TongjiBean statistics;

	private void requestData() {
		// Year type keeps this default endpoint name and leaves dateLabel as it is.
		String interf = "getWeekStatisticsAnalysisV3";
		// Arrows are refreshed before the request, so a click shows the new pageOffset's arrows at
		// once.
		updateArrowVisibility();
		switch (periodType) {
		case TYPE_WEEK:
			dateLabel.setText(DateUtil.formatWeekRange(pageOffset));
			interf = "getWeekStatisticsAnalysisV3";
			break;
		case TYPE_MONTH:
			interf = "getMonthStatisticsAnalysisV3";
			dateLabel.setText(DateUtil.formatMonthRange(pageOffset));
			break;
		default:
			break;
		}
		final String url = "https://www.carservice.example/MobileClient2/"
				+ interf;
		Map<String, String> params = dataManager.getUserInfoMap();
		params.put("page", String.valueOf(pageOffset));
		VolleyUtil.getInstance().sendRequest(getActivity(), url, params,
				new HttpListener() {
					@Override
					public void onJsonResult(JsonObject json) {
						super.onJsonResult(json);
						// Set before the errorCode check, so an error reply also stops later
						// visibility-triggered fetches.
						dataLoaded = true;
						int error = json.get("errorCode").getAsInt();
						if(error == 0){
							// staticStatus is read before updateArrowVisibility, which uses it for
							// the prev arrow.
							staticStatus = json.get("staticStatus").getAsInt();
							updateArrowVisibility();
							Gson gson = new Gson();
							try {
								statistics = gson.fromJson(json, TongjiBean.class);
							} catch (Exception e) {
								e.printStackTrace();
							}
							updateViews();
						} else {
							dataManager.showErrorByCode(error);
							dataManager.handleJsonError(error, json);
						}
					}
					@Override
					public void onError(String msg) {
						super.onError(msg);
						dataLoaded = false;
					}
				}, true);
	}

	/**
	 * Week and month share the same rules. Year hides both arrows, and any other type leaves them
	 * unchanged.
	 */
	final void updateArrowVisibility() {
		switch (periodType) {
		case TYPE_WEEK:
			nextArrow.setVisibility(pageOffset == -1 ? View.INVISIBLE
					: View.VISIBLE);
			prevArrow.setVisibility(staticStatus == 2 ? View.INVISIBLE
					: View.VISIBLE);
			break;
		case TYPE_MONTH:
			nextArrow.setVisibility(pageOffset == -1 ? View.INVISIBLE
					: View.VISIBLE);
			prevArrow.setVisibility(staticStatus == 2 ? View.INVISIBLE
					: View.VISIBLE);
			break;
		case TYPE_YEAR:
			prevArrow.setVisibility(View.INVISIBLE);
			nextArrow.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// There is no bound check here; the limits come only from which arrows are visible.
		switch (v.getId()) {
		case R.id.tongji_fragment_arrow_prev:
			pageOffset--;
			requestData();
			break;
		case R.id.tongji_fragment_arrow_next:
			pageOffset++;
			requestData();
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_tongji_fragment, container,false);
	}

	/**
	 * Binds every view that updateViews and requestData use, and attaches this fragment as the
	 * arrows' click listener.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
			dateLabel = (TextView) view.findViewById(R.id.tongji_fragment_date);
		carModelText = (TextView) view.findViewById(R.id.tongji_fragment_use);
		prevArrow = (ImageView) view.findViewById(R.id.tongji_fragment_arrow_prev);
		prevArrow.setOnClickListener(this);
		nextArrow = (ImageView) view.findViewById(R.id.tongji_fragment_arrow_next);
		nextArrow.setOnClickListener(this);
		dialChart = (DialChart04View) view.findViewById(R.id.car_cousume_dialchart);
		maxSpeedView = (TextView) view.findViewById(R.id.car_car_maxspeed);
		mileageView = (TextView) view.findViewById(R.id.car_car_mileage);
		travelTimeView = (TextView) view.findViewById(R.id.car_car_traveltime);
		perKmCostView = (TextView) view.findViewById(R.id.car_car_perkmpay);
		fuelCostView = (TextView) view.findViewById(R.id.car_car_usemoney);
		fuelVolumeView = (TextView) view.findViewById(R.id.car_car_usefuel);

		// Year pages hide the arrows at once, before any reply arrives.
		if (periodType == TYPE_YEAR) {
			prevArrow.setVisibility(View.INVISIBLE);
			nextArrow.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(isVisibleToUser){
			if(this.isVisible() && !dataLoaded){
				periodLabel = PERIOD_LABELS[periodType];
				updateViews();
				requestData();
			}
		}
	}
}
