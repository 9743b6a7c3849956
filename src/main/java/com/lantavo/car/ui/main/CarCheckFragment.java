/*
 * Runs the car check screen: it starts a check, asks the server for the vehicle's status, stores
 * the answer in encrypted preferences, plays the check animations and then shows the stored report
 * in four report views. onViewCreated binds the views, builds helpers and calls initCheckState,
 * which shows either the start state or the last result, depending on what is stored. A start
 * click either asks for mileage or sends the request at once. A successful reply saves the fields,
 * fills the item list and starts a chain of delayed handler messages that step through the items;
 * the last step may open the report. The shared isChecking flag gates restarting, the scan loop
 * and redrawing of stored data.
 */
package com.lantavo.car.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.ListViewAutoScrollHelper;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.VehicleModel;
import com.lantavo.car.model.VehicleStatus;
import com.lantavo.car.model.VehicleWarningType;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.ui.carcheck.CarCheckItem;
import com.lantavo.car.ui.carcheck.CarCheckItemAdapter;
import com.lantavo.car.ui.carcheck.CarCheckReport;
import com.lantavo.car.ui.carcheck.CarCheckReportActivity;
import com.lantavo.car.ui.carcheck.CarCheckReportItem;
import com.lantavo.car.ui.carcheck.CarCheckReportItemView;
import com.lantavo.car.ui.carcheck.CarCheckReportItemView.ICarMaintainCallBack;
import com.lantavo.car.ui.carcheck.TextClickSpanHelper;
import com.lantavo.car.ui.login.AddBoxActivity;
import com.lantavo.car.util.DateUtil;
import com.lantavo.car.util.GsonTools;
import com.lantavo.car.util.LogUtil;
import com.lantavo.car.util.UserInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarCheckFragment extends BaseFragment implements OnClickListener, ICarMaintainCallBack{
	private static final int MSG_CHECKING = 0x100;
	/**
	 * Delay in milliseconds before the first check item step and between later steps.
	 */
	private static final int CHECK_STEP_DELAY_MS = 600;

	private LinearLayout inputLayout;
	private LinearLayout readyLayout;
	private EditText mileageInput;
	private Button submitButton;
	ListView checkItemList;
	private List<CarCheckItem> checkItems;
	private CarCheckItemAdapter checkItemAdapter;
	private ListViewAutoScrollHelper autoScrollHelper;
	private LinearLayout resultLayout;
	private ImageView reportIcon;
	private TextView carPlateText;
	private TextView warningCountText;
	private TextView checkTimeText;
	private LinearLayout reportEntryLayout;
	private List<VehicleWarningType> warningTypes;
	private List<CarCheckReport> checkReports;
	private ScrollView reportScroll;
	private CarCheckReportItemView engineReportView;
	private CarCheckReportItemView chassisReportView;
	private CarCheckReportItemView electricReportView;
	private CarCheckReportItemView bodyReportView;

	private String currentCarModel;

	TextView scoreText;
	private TextView startHintText;
	private TextView lastScoreText;
	private TextView checkingHintText;
	private ImageView headerImage;
	private ImageView scoreRingImage;
	ImageView scanLineImage;
	private ImageView scanIconImage;
	private ImageView scanDoneImage;
	RelativeLayout scanContainer;
	private TextView carModelText;
	private RelativeLayout startButtonLayout;
	private LinearLayout progressLayout;
	private LinearLayout infoLayout;
	private TextView infoTitleText;
	private TextView infoValueText;
	private LinearLayout errorLayout;
	
	private TextClickSpanHelper spanHelper;
	/**
	 * Drives the scan line's horizontal scroll; scrollDistance is half the scan line's width, set
	 * at each forward pass and reused by the reverse pass.
	 */
	Scroller scroller = null;
	int scrollDistance = 0;
	private final int modeManual = 0x10;
	private final int modeRemote = 0x20;
	private final int modeDeep = 0x30;
	/**
	 * Only checkWithMileage sets a mode (modeManual); at the end of the item steps, the report
	 * state is entered only in that mode.
	 */
	int currentMode = 0x00;
	
	/**
	 * State codes read by setLayoutState and onStateChanged; each method gives them its own layout
	 * meaning.
	 */
	private final int stateAnimating = 0x01;
	private final int stateReport = 0x02;
	private final int stateEmpty = 0x03;
	
	private final int stateIdle = 0x01;
	private final int stateLoading = 0x02;
	private final int stateError = 0x03;
	private final int stateHidden = 0x04;

	/**
	 * True from the start of a check until resetScan; while true, start clicks are ignored, scan
	 * messages keep reposting, and initCheckState and restoreLastReport do nothing.
	 */
	boolean isChecking = false;

	/**
	 * Looks up every view once and must run before any other method touches these fields. It
	 * registers this fragment as click listener for the start button, report entry and mileage
	 * submit button. It also sets the first visibility: mileage input shown; ready layout, item
	 * list and result layout gone.
	 */
	private void bindViews(View contentView) {
		scoreText = (TextView) contentView
				.findViewById(R.id.scoreText);
		startButtonLayout = (RelativeLayout) contentView
				.findViewById(R.id.startButton);
		startButtonLayout.setOnClickListener(this);
		startHintText = (TextView) contentView
				.findViewById(R.id.startHintText);
		lastScoreText = (TextView) contentView
				.findViewById(R.id.lastScoreText);
		checkingHintText = (TextView) contentView
				.findViewById(R.id.checkingHintText);
		scanLineImage = (ImageView) contentView.findViewById(R.id.scanLineImage);
		scanIconImage = (ImageView) contentView.findViewById(R.id.scanIconImage);
		scanDoneImage = (ImageView) contentView.findViewById(R.id.scanDoneImage);
		scanContainer = (RelativeLayout) contentView
				.findViewById(R.id.scanContainer);
		carModelText = (TextView) contentView.findViewById(R.id.carModelText);
		headerImage = (ImageView) contentView.findViewById(R.id.headerImage);
		scoreRingImage = (ImageView) contentView.findViewById(R.id.scoreRingImage);
		
		progressLayout = (LinearLayout) contentView.findViewById(R.id.progressLayout);

		infoLayout = (LinearLayout) contentView.findViewById(R.id.infoLayout);
		infoTitleText = (TextView) contentView.findViewById(R.id.infoTitleText);
		infoValueText = (TextView) contentView.findViewById(R.id.infoValueText);		
		errorLayout = (LinearLayout) contentView.findViewById(R.id.errorLayout);

		inputLayout = (LinearLayout) contentView
				.findViewById(R.id.mileageInputLayout);
		inputLayout.setVisibility(View.VISIBLE);
		readyLayout = (LinearLayout) contentView
				.findViewById(R.id.readyLayout);
		readyLayout.setVisibility(View.GONE);
		mileageInput = (EditText) contentView
				.findViewById(R.id.mileageInput);
		submitButton = (Button) contentView
				.findViewById(R.id.carCheckBtn);
		submitButton.setOnClickListener(this);

		checkItemList = (ListView) contentView
				.findViewById(R.id.checkInfoList);
		checkItemList.setVisibility(View.GONE);

		resultLayout = (LinearLayout) contentView
				.findViewById(R.id.resultLayout);
		resultLayout.setVisibility(View.GONE);
		carPlateText = (TextView) contentView
				.findViewById(R.id.carPlateText);
		reportIcon = (ImageView) contentView.findViewById(R.id.reportIcon);
		reportEntryLayout = (LinearLayout) contentView
				.findViewById(R.id.reportEntryLayout);
		reportEntryLayout.setOnClickListener(this);
		warningCountText = (TextView) contentView
				.findViewById(R.id.warningCountText);
		checkTimeText = (TextView) contentView
				.findViewById(R.id.checkTimeText);
		reportScroll = (ScrollView) contentView
				.findViewById(R.id.reportScroll);
		engineReportView = (CarCheckReportItemView) contentView
				.findViewById(R.id.engineReportView);
		chassisReportView = (CarCheckReportItemView) contentView
				.findViewById(R.id.chassisReportView);
		electricReportView = (CarCheckReportItemView) contentView
				.findViewById(R.id.electricReportView);
		bodyReportView = (CarCheckReportItemView) contentView
				.findViewById(R.id.bodyReportView);
	}

	/**
	 * Set from lastSourceDataHour in a successful check response; stays 0 until one carries that
	 * key.
	 */
	private int lastSourceDataHour = 0;
	/**
	 * Copies each key present in the response into encrypted preferences; a key that is absent
	 * keeps its earlier stored value, and a null result stores nothing. The score is read from
	 * score.currentScore and stored as text, e.g. 87 becomes "87", which getScore parses later.
	 * conditionTypes is stored as raw JSON text so restoreLastReport can parse it back into a list
	 * of VehicleWarningType.
	 */
	private void saveCheckResult(JsonObject result) {
		if (result != null) {
			// 保存分数
			if (result.has("score")) {
				int score = result.get("score").getAsJsonObject().get("currentScore")
						.getAsInt();
				dataManager.saveEncryptedPref("score", "" + score);
			}
			if (result.has("lastSourceDataHour")) {
				lastSourceDataHour = result.get("lastSourceDataHour").getAsInt();
			}
			//检测时间
			if( result.has("detectTime")){
				String detectTime = result.get("detectTime").getAsString();
				detectTime = TextUtils.isEmpty(detectTime) ? "" : detectTime;
				dataManager.saveEncryptedPref("check_time", "" + detectTime);
			}
			//是否需要保养
			if( result.has("isNeedMaintenance")){
				int needMaintain = result.get("isNeedMaintenance").getAsInt();
				dataManager.saveEncryptedPref("key_need_maintain", "" + needMaintain);
			}
			//vin值
			if( result.has("vin")){
				String vin = result.get("vin").getAsString();
				dataManager.saveEncryptedPref("car_vin", vin);
			}
			//里程
			if( result.has("kilometerPredict")){
				String kilometerPredict = result.get("kilometerPredict").getAsString();
				dataManager.saveEncryptedPref("key_kilometer_predict", kilometerPredict);
			}
			//汽车数据
			if (result.has("conditionTypes")) {
				String conditionTypes = result.get("conditionTypes").toString();
				dataManager.saveEncryptedPref("key_vehicle_warning_type", conditionTypes);
				LogUtil.info("hj", "result " + result.get("conditionTypes").toString());
			}
		}
	}

	/**
	 * Switches to the result layout; only with showTip does it also launch the report activity, so
	 * initCheckState passes false to show an old result without opening it.
	 */
	private void showResultState(boolean showTip) {
		setLayoutState( stateReport );
		if (showTip ) {
			openReport(false);
		}
	}

	/**
	 * Each known state makes exactly one of the ready, result and error layouts VISIBLE and the
	 * other two INVISIBLE, so they keep their space. Any other value leaves visibility unchanged.
	 */
	private void setLayoutState(int state){
		if(state == stateAnimating){
			readyLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.INVISIBLE);
		}
		else if(state == stateReport){
			readyLayout.setVisibility(View.INVISIBLE);
			resultLayout.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.INVISIBLE);
		}
		else if(state == stateEmpty){
			readyLayout.setVisibility(View.INVISIBLE);
			resultLayout.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.VISIBLE);
		}	
	}
	
	/**
	 * Starts the report activity only while the fragment is added and visible, so a step chain
	 * that ends after the user leaves does not launch it.
	 */
	private void openReport(boolean showTip) {
		if (isVisible() && isAdded()){
			startActivity(new Intent(getActivity(), CarCheckReportActivity.class));
		}
	}

	/**
	 * Sets the header widgets for each phase of a check. The animating case marks the check as
	 * running and starts the scan loop. The report and empty cases stop the scan and score
	 * progress, then either show the last score and open the report or return to the start layout.
	 */
	private void onStateChanged(int state) {
		switch (state) {
		case stateAnimating://Checking:
			isChecking = true;
			setLayoutState( stateEmpty );
			scanContainer.requestLayout();
			startScanAnimation();
			Log.i( "hj" , "startRightCarCheckAnimation");
			startHintText.setVisibility(View.GONE);
			lastScoreText.setVisibility(View.VISIBLE);
			checkingHintText.setVisibility(View.VISIBLE);
			scoreText.setVisibility(View.VISIBLE);
			sendProgress( 0 );	
			break;
		case stateReport://Checked:
			// Posted instead of called, so resetScan runs on the handler after this method; it
			// clears isChecking and drops pending scan messages.
			handler.sendEmptyMessage( MESSAGE_ANIMATION_RESET );
			handler.removeMessages( MESSAGE_PROGRESS );
			lastScoreText.setText("上次检测：" + dataManager.getDecryptedPref("score")+"分");
			startHintText.setVisibility(View.VISIBLE);
			scoreText.setVisibility(View.GONE);
			checkingHintText.setVisibility(View.GONE);
			showResultState(true);
			break;
		case stateEmpty://NoCheck:
			handler.sendEmptyMessage( MESSAGE_ANIMATION_RESET );
			handler.removeMessages( MESSAGE_PROGRESS );
			startHintText.setVisibility(View.VISIBLE);
			lastScoreText.setVisibility(View.INVISIBLE);
			checkingHintText.setVisibility(View.GONE);
			scoreText.setVisibility(View.INVISIBLE);
			resetToStart();
			break;
		}
	}

	/**
	 * Appends the drive state in parentheses to the stored model name and makes the part inside
	 * them a span. For example, model "A" and state "B" give "A(B)", start 2 and end 3, which
	 * covers only "B" and leaves out the closing parenthesis.
	 */
	private void showCarModel( String carModelJson ){
		currentCarModel = carModelJson;
		if( !TextUtils.isEmpty(currentCarModel) ){
			String text = dataManager.getDecryptedPref("car_model")+"(" +currentCarModel+")";
			int start = text.indexOf( "(" ) + 1;
			int end = text.length() - 1;
			carModelText.setText(spanHelper.createClickableText( null, text, start, end,
					R.color.home_check_couple ));
		}
		else{
			String text = dataManager.getDecryptedPref("car_model");
			carModelText.setText( text );
		}
	}
	
	/**
	 * Swaps between the mileage form and the check item list; hiding the form also hides the ready
	 * layout.
	 */
	private void setMileageInputVisible(boolean showInput) {
		if (showInput) {
			inputLayout.setVisibility(View.VISIBLE);
			checkItemList.setVisibility(View.GONE);
		} else {
			inputLayout.setVisibility(View.GONE);
			checkItemList.setVisibility(View.VISIBLE);
			readyLayout.setVisibility(View.GONE);
		}
	}

	private void sendProgress(int score) {
		Message msg = handler.obtainMessage();
		msg.arg1 = score;
		handler.sendEmptyMessage( MESSAGE_PROGRESS );
	}

	private void refreshTitle(String modelName) {
		showTitle( modelName );
	}

	/**
	 * Marks the item at highlight as checking and every earlier item as done, leaving later items
	 * as they are, then rebinds the adapter and scrolls to it. highlight must be below
	 * checkItems.size(). The step chain reaches index 13, so the item array needs at least 14
	 * entries.
	 */
	private void highlightCheckItem(int highlight) {
		if (checkItems != null) {
			checkItems.get( highlight).setState( CarCheckItem.STATE_CHECKING );
			for (int i = 0; i < highlight; i++) {
				checkItems.get( i).setState(CarCheckItem.STATE_DONE);
			}
			checkItemAdapter.setItems(checkItems);
			checkItemList.smoothScrollToPosition( highlight );
		}
	}
	/**
	 * Chooses the title from the account type. In demo mode it shows fixed text whose bracketed
	 * part leads to login or adding a vehicle. For a general account it shows the model plus a
	 * bracketed link to AddBoxActivity, or clears the text when the model is empty. Otherwise it
	 * shows the model plus currentCarModel, set by showCarModel, in a span with no listener.
	 */
	private void showTitle( String carModel ){
		if( dataManager.isDemoMode() ){
			String text;
			if( dataManager.isLoggedIn() ){
				text = "功能展示(您还没有添加车辆)";
			}
			else {
				text = "功能展示(您还没有登录)";
			}
			int start = text.indexOf( "(" ) + 1;
			int end = text.length() - 1;
			carModelText.setText(spanHelper.createClickableText(new OnClickListener(){
				@Override
				public void onClick(View v) {
					UserInfoUtil.toLoginOrAddVehicle( dataManager , getActivity());
				}
			}, text, start, end,
					R.color.home_check_couple ));
			// LinkMovementMethod lets the TextView pass taps to clickable spans; without it the
			// bracketed text would not react.
			carModelText.setMovementMethod( LinkMovementMethod.getInstance());
		}
		else if( dataManager.isGeneral() ){
			if( !TextUtils.isEmpty(carModel ) ){
				String text = carModel +"(您没有终端)";
				int start = text.indexOf( "(" ) + 1;
				int end = text.length() - 1;
				carModelText.setText(spanHelper.createClickableText(new OnClickListener(){
					@Override
					public void onClick(View v) {
						startActivity( new Intent( getActivity() , AddBoxActivity.class ));
					}
				}, text, start, end,
						R.color.home_check_couple ));
				carModelText.setMovementMethod( LinkMovementMethod.getInstance());
			}
			else{
				carModelText.setText( "" );
			}
		}
		else {
			if( !TextUtils.isEmpty( currentCarModel ) ){
				String text = carModel +"(" + currentCarModel+")";
				int start = text.indexOf( "(" ) + 1;
				int end = text.length() - 1;
				carModelText.setText(spanHelper.createClickableText( null, text, start, end,
						R.color.home_check_couple ));
			}
			else{
				carModelText.setText( carModel );
			}
		}
	}
	
	/**
	 * Both the direct start and the mileage form arrive here; the manual mode lets the final item
	 * step open the report.
	 */
	private void checkWithMileage(String mileage) {
		currentMode = modeManual;
		requestVehicleStatus(mileage);
	}

	/**
	 * Demo mode uses the normal endpoint with userId -1. A general account uses the virtual
	 * endpoint, sends the kilometer value and sends userId -1 when no uid is stored. Other
	 * accounts use the normal endpoint with the stored user info and no mileage. Code 0 saves the
	 * result, builds the item list, schedules the first step with arg1 0 and enters the animating
	 * state. Any other code or a network error cancels the steps, shows a message and returns to
	 * the empty state.
	 */
	private void requestVehicleStatus(String kilometer) {
		String url = "https://api.vehicle-service.example/MobileClient2/getVehicleStatusV3";
		HashMap<String,String> params = dataManager.getUserInfoMap();
		if( dataManager.isDemoMode() ){
			params.put( "userId" , "-1" );
		}
		else if( dataManager.isGeneral() ){
			url = "https://api.vehicle-service.example/MobileClient2/getVirtualVehicleStatusV3";
			if( TextUtils.isEmpty( dataManager.getDecryptedPref( "uid" )) ){
				params.put( "userId" , "-1" );
			}
			params.put( "kilometer" , kilometer );
		}
		VolleyUtil.getInstance().sendRequest(getActivity(), url,
				params, new HttpListener() {
					@Override
					public void onJsonResult(JsonObject json) {
						super.onJsonResult(json);
						int errorCode = json.get("errorCode").getAsInt();
						switch (errorCode) {
						case 0:
							saveCheckResult(json);
							setMileageInputVisible(  false);
							loadCheckItems();
							// Drops any pending step before scheduling, so two step chains never
							// run at once.
							handler.removeMessages( MESSAGE_CHECKING);
							Message msg = handler.obtainMessage();
							msg.what = MESSAGE_CHECKING;
							msg.arg1 = 0;
							handler.sendMessageDelayed( msg , CHECK_STEP_DELAY_MS );
							dataManager.trackEvent( 10100101 );
							onStateChanged( stateAnimating );
							break;
						default:
							handler.removeMessages( MESSAGE_CHECKING);
							dataManager.showErrorByCode(errorCode);
							dataManager.handleJsonError(errorCode, json);
							onStateChanged( stateEmpty );
							break;
						}
					}

					@Override
					public void onError(String error) {
						super.onError(error);
						handler.removeMessages( MESSAGE_CHECKING);
						dataManager.showStringRes( R.string.error_toast );
						onStateChanged( stateEmpty );
					}
				}, true);
	}

	/**
	 * Must run after bindViews because the scroll helper wraps checkItemList. checkReports is
	 * created here before onResume, which clears and refills it in restoreLastReport.
	 */
	private void initHelpers() {
		spanHelper=new TextClickSpanHelper(getActivity());
		scroller = new Scroller(getActivity(),
				new AccelerateDecelerateInterpolator());
		autoScrollHelper = new ListViewAutoScrollHelper(
				checkItemList) {
			@Override
			public void scrollTargetBy(int deltaX, int deltaY) {
				// Ignores the requested deltas and always scrolls the list 30 pixels down.
				checkItemList.smoothScrollBy(0, 30);
			}
		};
		checkReports = new ArrayList<>();
	}
	
	private void resetToStart() {
		scoreText.setVisibility(View.INVISIBLE);
		setLayoutState( stateAnimating );
	}
	
	/**
	 * Demo and autolink general accounts skip the mileage form and request at once with empty
	 * mileage. Others see the form, and the request waits for the submit button.
	 */
	private void onStartClicked() {
		setLayoutState( stateEmpty );
		if( dataManager.isDemoMode() || dataManager.isAutolinkGeneral() ){
			isChecking = true;
			inputLayout.setVisibility(View.GONE);
			checkWithMileage(  "");
		}else{
			inputLayout.setVisibility(View.VISIBLE);
			checkItemList.setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the report from stored JSON and does nothing while a check runs. warningCount sums
	 * the status counts of every non-null type. Each type becomes a CarCheckReport, and types with
	 * ids 1 to 4 fill the view at index id - 1; for example, typeId 3 fills electricReportView.
	 * Other ids are only counted. With no stored JSON, the views and count keep their earlier
	 * values.
	 */
	private void restoreLastReport() {
		if (isChecking) {
			return;
		}
		String checkTime = dataManager.getDecryptedPref("check_time");
		checkTimeText.setText(DateUtil.formatSmartTime(checkTime));

		String warningInfo = dataManager
				.getDecryptedPref("key_vehicle_warning_type");
		if (!TextUtils.isEmpty(warningInfo)) {
			warningTypes = new Gson().fromJson(warningInfo,
					new TypeToken<List<VehicleWarningType>>() {
					}.getType());
			int warningCount = 0;
			checkReports.clear();
			// Array order fixes the mapping from typeId to view, so reordering it moves categories
			// to other report views.
			CarCheckReportItemView[] reportViews = { engineReportView, chassisReportView, electricReportView, bodyReportView };
			for (int i = 0; i < warningTypes.size(); i++) {
				VehicleWarningType type = warningTypes.get(i);
				if (type != null) {
					List<VehicleStatus> statusList = type
							.getVehicleStatus();
					warningCount += statusList != null ? statusList
							.size() : 0;
					// 按检测类别(1-4)填充对应的报告栏，第4栏(保养)回调本页
					CarCheckReport report = new CarCheckReport();
					report.setName(type.getConditiongTypeNameus());
					for (int j = 0; statusList != null && j < statusList.size(); j++) {
						CarCheckReportItem item = new CarCheckReportItem();
						item.setTitle(statusList.get(j).getVehicleWarning().getWarningMessage());
						item.setId(statusList.get(j).getVehicleWarningId());
						report.addItem(item);
					}
					report.setCount(statusList != null ? statusList.size() : 0);
					checkReports.add(report);
					int typeId = type.getWarningConditionTypeId();
					// An exception from a report view is printed and skipped, so the remaining
					// types are still filled and counted.
					try {
						if (typeId >= 1 && typeId <= 4) {
							reportViews[typeId - 1].setItemNameAndCount(report.getName(), report.getCount());
							reportViews[typeId - 1].setItemData(getActivity(), report, typeId - 1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Only the body view, index 3 for typeId 4, reports finished maintenance back to this
			// fragment, which onMaintainFinished matches by id 4.
			bodyReportView.setMaintainCallBack(this);
			warningCountText.setText("" + warningCount);
		}
	}

	/**
	 * Returns 0 when no score is stored; otherwise it parses the stored text and caps it at 100,
	 * e.g. "120" gives 100. Text that is not a number makes parseInt throw.
	 */
	final int getScore() {
		int score = 100;
		if (TextUtils.isEmpty(dataManager.getDecryptedPref("score"))) {
			score = 0;
		} else {
			score = Integer.parseInt(dataManager
					.getDecryptedPref("score"));
			if (score > 100) {
				score = 100;
			}
		}		
		return score;
	}

	/**
	 * Scrolls the scan container left from x 0 by scrollDistance over 1500 ms; for a 400-pixel
	 * line, scrollDistance is 200 and the target is x -200. The handler then polls the scroller on
	 * each MESSAGE_SCAN_START until it finishes.
	 */
	final void startScanAnimation() {
		scanContainer.setVisibility(View.VISIBLE);
		scanIconImage.setVisibility(View.VISIBLE);
		scanDoneImage.setVisibility(View.GONE);		
		scanLineImage.setImageResource(R.mipmap.scan_bright);
		scrollDistance = scanLineImage.getWidth() / 2;
		scroller.startScroll(0, scanContainer.getScrollY(),
				-scrollDistance, 0, 1500);
		handler.removeMessages(MESSAGE_SCAN_START );
		handler.sendEmptyMessage(MESSAGE_SCAN_START );
	}

	/**
	 * Scrolls back from the current x by scrollDistance, e.g. from -200 to 0, over 1500 ms. While
	 * isChecking holds, the two passes call each other in turn.
	 */
	final void startReverseAnimation() {
		showScanContainer();
		scanLineImage.setImageResource(R.mipmap.scan_origin);
		scroller.startScroll(scanContainer.getScrollX(),
				scanContainer.getScrollY(), scrollDistance, 0, 1500);
		handler.removeMessages(MESSAGE_SCAN_REVERSE );
		handler.sendEmptyMessage(MESSAGE_SCAN_REVERSE );
	}

	private void showScanContainer() {
		scanContainer.setVisibility(View.VISIBLE);
		scanIconImage.setVisibility(View.GONE);
		scanDoneImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Stops the scan loop by clearing isChecking and removing both scan messages, then hides the
	 * whole scan area.
	 */
	final void resetScan() {
		isChecking = false;
		handler.removeMessages(MESSAGE_SCAN_START );
		handler.removeMessages(MESSAGE_SCAN_REVERSE );
		scanLineImage.setImageResource(R.mipmap.scan_reset);
		scanContainer.setVisibility(View.GONE);
		scanIconImage.setVisibility(View.GONE);
		scanDoneImage.setVisibility(View.GONE);
	}
	
	/**
	 * Handler created with the Looper of the thread that builds the fragment; it runs the scan
	 * passes, the score count-up and the item steps. Scan messages repost themselves with no delay
	 * for as long as the scroller runs.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_SCAN_START:
				if (scroller.computeScrollOffset()) {
					scanContainer.scrollTo(scroller.getCurrX(), 0);
					// The bright line swaps to the normal image only on a frame whose x is exactly
					// -scrollDistance / 2, e.g. -100 for a distance of 200.
					if (scroller.getCurrX() == -scrollDistance / 2) {
						scanLineImage.setImageResource(R.mipmap.scan_normal);
					}
					if (isChecking) {
						handler.sendEmptyMessage(MESSAGE_SCAN_START);
					}
				} else {
					if (isChecking) {
						handler.removeMessages(MESSAGE_SCAN_START);
						startReverseAnimation();
					}
				}
				break;
			case MESSAGE_SCAN_REVERSE:
				if (scroller.computeScrollOffset()) {
					scanContainer.scrollTo(scroller.getCurrX(), 0);
					if (scroller.getCurrX() == -scrollDistance / 2) {
						scanLineImage.setImageResource(R.mipmap.scan_normal);
					}
					if (isChecking) {
						handler.sendEmptyMessage(MESSAGE_SCAN_REVERSE );
					}
				} else {
					if (isChecking) {
						handler.removeMessages(MESSAGE_SCAN_REVERSE );
						startScanAnimation();
					}
				}
				break;
			// Counts the score text up toward the stored score. The next value jumps by score / 6
			// but never past the score, or else steps by 5, and higher values wait longer. For
			// score 90: 0, 15, 30 and 45 wait 1 s, 60 waits 2 s, 75 waits 3 s, and 90 and 95 wait
			// 5 s. Then 100 is shown and, being 99 or more, schedules nothing.
			case MESSAGE_PROGRESS:
				int value = msg.arg1;
				if (value <= 100) {
					scoreText.setText(value + "");
					Message progressMsg = handler.obtainMessage();
					progressMsg.arg1 = value + 5;
					progressMsg.what = MESSAGE_PROGRESS;
					int score = getScore();
					int nextValue = value;
					if ((value + 5) < score) {
						int jumpedValue = value + score / 6;
						if (jumpedValue > score) {
							jumpedValue = score;
						}
						progressMsg.arg1 = jumpedValue;
						nextValue = jumpedValue;
					}
					// 分数越高，刷新间隔越长
					if (nextValue < 60) {
						handler.sendMessageDelayed(progressMsg, 1000);
					} else if (nextValue < 70) {
						handler.sendMessageDelayed(progressMsg, 2000);
					} else if (nextValue < 90) {
						handler.sendMessageDelayed(progressMsg, 3000);
					} else if (nextValue < 99) {
						handler.sendMessageDelayed(progressMsg, 5000);
					}
				}
				break;
			case MESSAGE_ANIMATION_RESET:
				resetScan();
				break;
			// arg1 is the index highlighted last. Below 13 it highlights the next index and
			// reschedules after CHECK_STEP_DELAY_MS. At 13 the chain ends, and the report state
			// follows only in manual mode. Starting from 0, index 13 is highlighted at 7.8 s and
			// the chain ends at 8.4 s.
			case MESSAGE_CHECKING:
				int highlighIndex = msg.arg1;
				Log.i( "hj" , "MESSAGE_CHECKING "+highlighIndex );
				if (highlighIndex < 13) {
					highlighIndex += 1;
					highlightCheckItem(highlighIndex);
					Message newMsg = handler
							.obtainMessage();
					newMsg.what = MESSAGE_CHECKING;
					newMsg.arg1 = highlighIndex;
					handler.sendMessageDelayed(newMsg,
							CHECK_STEP_DELAY_MS);
				} else {
					if (currentMode == modeManual) {
						dataManager.trackEvent( 10100102 );
						onStateChanged(stateReport );
					}
					handler.removeMessages( MESSAGE_CHECKING);
				}
				break;
			}
		}
	};
	/**
	 * Static constants can serve as case labels above even though they are declared after the
	 * handler.
	 */
	private static final int MESSAGE_CHECKING = 0x100;
	private static final int MESSAGE_SCAN_START = 0x1;
	private static final int MESSAGE_SCAN_REVERSE= MESSAGE_SCAN_START + 1;
	private static final int MESSAGE_PROGRESS = MESSAGE_SCAN_REVERSE + 1;
	private static final int MESSAGE_ANIMATION_RESET = MESSAGE_PROGRESS + 1;
	
	/**
	 * Loads the user's vehicle and stores its VIN, box number and model details, then refreshes
	 * the title with the model name. The dialog is dismissed on both success and error; nonzero
	 * codes store nothing.
	 */
	private void loadUserVehicle() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", dataManager.getDecryptedPref("uid"));
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://api.vehicle-service.example/MobileClient2/getOneUserVehicleV3", params,
				new HttpListener() {

					@Override
					public void onJsonResult(JsonObject json) {
						super.onJsonResult(json);
						VolleyUtil.getInstance().dismissDialog();
						switch (json.get("errorCode").getAsInt()) {
						case 0:
							JsonObject userVehicle = json.get("userVehicle").getAsJsonObject();
							dataManager.saveEncryptedPref("car_vin", userVehicle.get("vin").getAsString());
							dataManager.saveEncryptedPref("car_TboxNumber",
									userVehicle.get("tboxNumber").getAsString());
							VehicleModel vehicleModel = new Gson().fromJson(
									userVehicle.get("vehicleModel"), VehicleModel.class);
							if (vehicleModel != null) {
								dataManager.saveEncryptedPref("car_model", vehicleModel.getVehicleModelName());
								dataManager.saveEncryptedPref("engine_type", vehicleModel.getEngineType());
								dataManager.saveEncryptedPref("car_year", vehicleModel.getVehicleYear());
								if (vehicleModel.getVehicleBrand() != null) {
									dataManager.saveEncryptedPref("car_brand", vehicleModel.getVehicleBrand()
											.getVehicleBrandName());
								}
								refreshTitle(  vehicleModel.getVehicleModelName());
							}
							break;
						}
					}

					@Override
					public void onError(String error) {
						super.onError(error);
						VolleyUtil.getInstance().dismissDialog();
					}
				}, false);
	}

	/**
	 * Builds a new item list from the string array each time, with the first item checking and the
	 * rest pending, and binds a new adapter scrolled to the top.
	 */
	final void loadCheckItems() {
		checkItems = new ArrayList<CarCheckItem>();
		String[] itemStrings = getResources().getStringArray(
				R.array.car_check_items);
		if (itemStrings != null) {
			for (int i = 0; i < itemStrings.length; i++) {
				CarCheckItem checkItem = new CarCheckItem();
				checkItem.setName(itemStrings[i]);
				checkItem.setState( CarCheckItem.STATE_PENDING);
				if (i == 0) {
					checkItem.setState( CarCheckItem.STATE_CHECKING);
				}
				checkItems.add(checkItem);
			}
		}
		checkItemAdapter = new CarCheckItemAdapter(getActivity(), checkItems);
		checkItemList.setAdapter(checkItemAdapter);
		checkItemList.smoothScrollToPosition( 0 );
	}

	/**
	 * Does nothing while a check runs. It shows the title from the stored model and refreshes
	 * vehicle data, except in demo mode, plus drive states for autolink general accounts. With no
	 * stored warning JSON it shows the start state; otherwise it shows the last result without
	 * opening the report.
	 */
	public void initCheckState() {
		if( !isChecking ){
			scoreText.setVisibility(View.INVISIBLE);
			
			showTitle(dataManager.getDecryptedPref("car_model"));
			if (!dataManager.isDemoMode()) {
				loadUserVehicle();
			}
			if( dataManager.isAutolinkGeneral() ){
				loadDriveStates();
			}

			if (TextUtils.isEmpty(dataManager.getDecryptedPref("score"))) {
				lastScoreText.setVisibility(View.INVISIBLE);
			} else {
				lastScoreText.setText("上次检测："
						+ dataManager.getDecryptedPref("score")+"分");
			}
			
			if (TextUtils.isEmpty(dataManager
					.getDecryptedPref("key_vehicle_warning_type"))) {
				startHintText.setVisibility(View.VISIBLE);
				lastScoreText.setVisibility(View.INVISIBLE);
				checkingHintText.setVisibility(View.GONE);
				scoreText.setVisibility(View.INVISIBLE);
				resetToStart();
			} else {
				showResultState(false);
			}
		}
	}
	
	/**
	 * On code 0, passes the vehicleStatus string to showCarModel as the bracketed title text;
	 * other codes are shown and handled through dataManager.
	 */
	public void loadDriveStates(){
		HashMap<String,String> params = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest( getActivity() ,
				"https://api.vehicle-service.example/MobileClient2/getVehicleDriveStatesV3" , params, new HttpListener() {

					@Override
					public void onJsonResult(JsonObject json) {
						super.onJsonResult(json);
						int errorCode = json.get( "errorCode" ).getAsInt();
						if( errorCode == 0 ){
							String carModelJson = json.get( "vehicleStatus" ).getAsString();
							showCarModel( carModelJson );
						}
						else{
							dataManager.showErrorByCode(errorCode);
							dataManager.handleJsonError(errorCode, json);
						}
					}
					
				}, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Start clicks are ignored while a check runs. The submit button needs non-empty trimmed
	 * mileage; input of only spaces shows a toast and sends nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.startButton:
			if ( !isChecking) {
				onStartClicked();
			}
			break;
		case R.id.reportEntryLayout:
			openReport(false);
			break;
		case R.id.carCheckBtn:
			String mileage = mileageInput.getText().toString().trim();
			if (TextUtils.isEmpty(mileage)) {
				Toast.makeText(getActivity(), "请输入当前里程数", Toast.LENGTH_SHORT).show();
			} else {
				checkWithMileage(mileage);
				hideKeyboard();
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_heat, container, false);
	}

	/**
	 * Stops the scan loop and removes pending item steps so that no step runs against a destroyed
	 * fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		hideKeyboard();
		resetScan();
		handler.removeMessages( MESSAGE_CHECKING);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Redraws the report on every resume, so changes saved elsewhere, such as by
	 * onMaintainFinished, show up here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		restoreLastReport();
	}

	/**
	 * Order matters: views must be bound before helpers wrap them, and both must exist before
	 * initCheckState reads them.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);
		initHelpers();
		initCheckState();
	}

	/**
	 * The statuses of the warning type with id 4, the one bodyReportView shows, are cleared and the
	 * list is saved again, so the count computed on the next resume no longer includes them.
	 */
	@Override
	public void onMaintainFinished() {
		if(warningTypes !=null){
			for (VehicleWarningType type : warningTypes) {
				if (type != null && type.getWarningConditionTypeId() == 4) {
					type.setVehicleStatus(null);
				}
			}
			dataManager.saveEncryptedPref("key_vehicle_warning_type", GsonTools.toJson(warningTypes));
		}
	}
}
