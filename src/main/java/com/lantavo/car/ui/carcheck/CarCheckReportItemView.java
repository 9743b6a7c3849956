/*
 * A compound view for one section of a car check report: a title, a count in parentheses, a list
 * of entries sized so every row shows, and up to two action buttons. setItemData fills the list
 * and, when there are entries, shows the clear button and applies the item type. setItemType then
 * decides which buttons appear and what the maintain view does. In the maintain type, the maintain
 * view asks for confirmation and then calls clearReport. On success, clearReport empties the
 * section and notifies the registered maintenance callback. Requests go through the shared
 * VolleyUtil instance, with user parameters taken from DataManager.
 */
package com.lantavo.car.ui.carcheck;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.util.LogUtil;
import com.lantavo.car.util.UserInfoUtil;
import com.lantavo.car.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

public class CarCheckReportItemView extends LinearLayout {

    Context context;
	TextView clearButton;
	private TextView titleView;
	TextView countView;
	TextView maintainView;
	ListView listView;
	private CarCheckReportAdapter adapter;
	/**
	 * Read by the clear button's listener at click time; only TYPE_CONFIRM and TYPE_MAINTAIN lead
	 * to an action, and the other values make a click do nothing.
	 */
	int itemType = TYPE_NONE;

    DataManager dataManager;

    public final static int TYPE_NONE = 0; // 无任何按钮
	/**
	 * TYPE_PENDING hides both buttons, the same as TYPE_NONE; the two values differ only in what
	 * is stored in itemType.
	 */
	public final static int TYPE_PENDING = 1;
	public final static int TYPE_CONFIRM = 2;
	public final static int TYPE_MAINTAIN = 3;

	/**
	 * Inflating with this as the root attaches the layout's children directly to this
	 * LinearLayout, so initViews finds them on the returned view.
	 */
	public CarCheckReportItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = View.inflate(context, R.layout.car_check_report_item, this);
        this.context = context;
		initViews(view);
        // Created after initViews, which is fine because the listeners read dataManager only when
        // clicked.
        dataManager = new DataManager(context);
	}

	private void initViews(View view) {
		titleView = (TextView) view.findViewById(R.id.tv_title);
		countView = (TextView) view.findViewById(R.id.tv_count);
		clearButton = (TextView) view.findViewById(R.id.tv_clear);
		maintainView = (TextView) view.findViewById(R.id.tv_maintain);
		listView = (ListView) view.findViewById(R.id.lv_detail);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch(itemType) {
                    case TYPE_CONFIRM:
                        if (!UserInfoUtil.isReportConfirmRestricted(dataManager, context)) {
                            // Broadcast asks the host to show fragment 1; the report screen then
                            // finishes, while a section shown on the check tab stays.
                            switchFragment(context, 1);
                            if (context instanceof CarCheckReportActivity) ((CarCheckReportActivity) context).finish();
                        }
                        break;
                    case TYPE_MAINTAIN:
                        // Both UserInfoUtil checks must come back false before the web page opens;
                        // if either is true, nothing happens.
                        if (!UserInfoUtil.isMaintainRestricted(dataManager, context) && !UserInfoUtil.isMaintainUnavailable(dataManager, context)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("url", "https://api.carservice.example/MobileClient2/JumpCddPlatform");
                            // These extras are read by AndroidUtil.openWebPage, so their effect
                            // depends on that helper.
                            bundle.putBoolean("isRequestData", true);
                            bundle.putString("title", "上门保养");
                            AndroidUtil.openWebPage(context, bundle, false);
                        }
                        break;
                }
            }
        });
	}

	/**
	 * Posts the user info map to the confirm endpoint. The reply must carry an integer errorCode.
	 * A code of 0 collapses the section to an empty state ("(0)", list and both buttons gone) and
	 * then calls maintainCallBack if one is set. Any other code is passed to DataManager to show
	 * and handle.
	 */
	final void clearReport() {

		final DataManager manager = new DataManager(context);
		HashMap<String, String> params = manager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(context,
				"https://api.carservice.example/MobileClient2/addVehicleUserConfirmV3", params,
				new HttpListener() {

					@Override
					public void onJsonResult(JsonObject jsonObject) {
						super.onJsonResult(jsonObject);
						int errorCode = jsonObject.get("errorCode").getAsInt();
						if (errorCode == 0) {
							LogUtil.info("hj","clear success");
							listView.setVisibility(View.GONE);
							countView.setText("(0)");
							clearButton.setVisibility(View.GONE);
							maintainView.setVisibility(View.GONE);
							if (maintainCallBack != null) {
								maintainCallBack.onMaintainFinished();
							}

						} else {
							manager.showErrorByCode(errorCode);
							manager.handleJsonError(errorCode, jsonObject);
						}
					}

					@Override
					public void onError(String msg) {
						super.onError(msg);
						// Network failures only show the message as a toast and leave the section
						// unchanged.
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				}, true, true);

	}

 	// 广播通知切换到指定的Fragment
    final void switchFragment(Context context, int index) {
        Intent intent = new Intent();
        // A receiver must register for this exact action string to get the broadcast, and it reads
        // the target position from the "index" extra.
        intent.setAction("com.lantavo.car.ui.carcheck.switchfragmentlcmf");
        intent.putExtra("index", index);
        context.sendBroadcast(intent);
    }

    /**
     * Adds the VIN and TBox number from DataManager's decrypted preferences to the user parameters
     * and asks for the 4S store page. A non-empty "url" opens in the web page with directBack set.
     * A missing or empty url shows a "no information" dialog. Non-zero error codes go to
     * DataManager.
     */
    public void get4SStoreInfos() {
        Map<String, String> params = dataManager.getUserInfoMap();
        params.put("vin", dataManager.getDecryptedPref("car_vin"));
        params.put("tbox", dataManager.getDecryptedPref("car_TboxNumber"));
        VolleyUtil.getInstance().sendRequest(context, "https://api.carservice.example/MobileClient2/get4SStorePosterPage", params,
                new HttpListener() {
                    @Override
                    public void onJsonResult(JsonObject jsonObject) {
                        // Closes the shared progress dialog before any page or dialog opens; the
                        // error path does the same.
                        VolleyUtil.getInstance().dismissDialog();
                        int errorCode = jsonObject.get("errorCode").getAsInt();
                        if (errorCode == 0) {
                            if (jsonObject.has("url")) {
                                String url = jsonObject.get("url").getAsString();
                                if (!TextUtils.isEmpty(url)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("url", url);
                                    bundle.putBoolean("directBack", true);
                                    AndroidUtil.openWebPage(context, bundle, false);
                                } else {
                                    ConfirmDialog.show(context, "暂无4S店相关信息。");
                                }
                            } else {
                                ConfirmDialog.show(context, "暂无4S店相关信息。");
                            }

                        } else {
                            dataManager.showErrorByCode(errorCode);
                            dataManager.handleJsonError(errorCode, jsonObject);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        VolleyUtil.getInstance().dismissDialog();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }, true);
    }

	/**
	 * color goes straight to setTextColor, so it must be a resolved color value, not a resource
	 * id.
	 */
	public void setCountTextColor(int color) {
		countView.setTextColor(color);
	}

	/**
	 * report must be non-null, since getItems() is called before the null check below. The adapter
	 * is built on the first call and reused through setItems after that.
	 */
	public void setItemData(Context context, CarCheckReport report, int type) {
		if (adapter == null) {
			adapter = new CarCheckReportAdapter(context, report.getItems());
			listView.setAdapter(adapter);
		} else {
			adapter.setItems(report.getItems());
		}

		// With no items, visibility is left as it was and the type is not applied, so itemType
		// keeps its earlier value.
		if (report != null && report.getItems() != null
				&& report.getItems().size() > 0) {
			listView.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
			setItemType(type);
		}

		// Sums row heights so the ListView shows every row at full height, e.g. 3 rows of 60px
		// with 1px dividers: 180 + 1*(3-1) = 182; no rows give 0.
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs for both dimensions, so each row reports its
			// natural height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * Math.max(0, listView.getCount() - 1));
		listView.setLayoutParams(params);
		invalidate();
	}

	/**
	 * count <= 0 only ever hides the clear button and never shows it again. Calling this after
	 * setItemData with 0 therefore hides the button that setItemData made visible.
	 */
	public void setItemNameAndCount(String name, int count) {
		titleView.setText(name);
		countView.setText("(" + count + ")");
		if (count <= 0) {
			clearButton.setVisibility(View.GONE);
		}
	}

	public void setItemType(int type) {
		this.itemType = type;
		// Stores the type first, so the clear button's click behavior follows the latest call even
		// when a case changes no visibility.
		switch (type) {
		case TYPE_NONE:// 无任何按钮
            maintainView.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
            break;
		case TYPE_PENDING:
			maintainView.setVisibility(View.GONE);
			clearButton.setVisibility(View.GONE);
			break;
		// TYPE_CONFIRM leaves the clear button as setItemData set it and only hides the maintain
		// view.
		case TYPE_CONFIRM:
			maintainView.setVisibility(View.GONE);
			break;
		case TYPE_MAINTAIN:
			// The preference must hold an integer string, otherwise parseInt throws
			// NumberFormatException. For example, "2" shows the maintain view when
			// isAutolinkGeneral() is true, and "0" hides it.
			final String maintaintCountStr = dataManager.getDecryptedPref("key_need_maintain");
			final int maintaintCount = Integer.parseInt(maintaintCountStr);
			LogUtil.info("hj", "maintaintCount " + maintaintCount);
			if (maintaintCount > 0
					&& dataManager.isAutolinkGeneral()) {
				maintainView.setVisibility(View.VISIBLE);
			} else {
				maintainView.setVisibility(View.GONE);
			}

			clearButton.setText(R.string.maintain_already_menu);
			// Replaces any earlier listener, so repeated calls do not stack handlers.
			maintainView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the first listener's onConfirm does anything, by calling clearReport;
					// every other handler is empty.
					ConfirmDialog.show(context, "确认保养过了吗？",
							new ConfirmDialog.OnBtnConfirmListener() {
								@Override
								public void onConfirm() {
									clearReport();
								}

								@Override
								public void onCancel() {
								}
							}, new ConfirmDialog.OnBtnConfirmListener() {
								@Override
								public void onCancel() {

								}

								@Override
								public void onConfirm() {
								}
							}, false, true);
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Stays null until setMaintainCallBack is called; clearReport checks for null before
	 * notifying.
	 */
	ICarMaintainCallBack maintainCallBack;

	public interface ICarMaintainCallBack {
		public void onMaintainFinished();
	}

	public void setMaintainCallBack(ICarMaintainCallBack maintaintCallBack) {
		this.maintainCallBack = maintaintCallBack;
	}
}
