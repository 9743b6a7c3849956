/*
 * Wraps an AlertDialog that has a title and one confirm button, and fills its message from a
 * warning-detail request. loadDetail shows the shared progress dialog and posts the user info with
 * the warning id. On errorCode 0 it takes waringDetailText from detialPage, turns each "()#*"
 * marker into a line break, sets the result as the message and shows the dialog. A non-zero code
 * or a missing detail page only closes the progress dialog.
 */
package com.lantavo.car.ui.carcheck;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;

import java.util.HashMap;

public class ShowMoreDetailDialog {
	private AlertDialog dialog;
	private DataManager dataManager;
	Context context;

	public ShowMoreDetailDialog(Context context) {
		this.context = context;
		dataManager = new DataManager(context);
		// The button's listener is empty; AlertDialog dismisses itself after a button listener
		// runs, so pressing it just closes the dialog.
		dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle(R.string.show_more_detail)
				.setNegativeButton(R.string.confirm,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).create();
	}

	public void showDialog() {
		// The isShowing check stops a second show() when a detail loads while the dialog is
		// already open.
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public void loadDetail(long id) {
		VolleyUtil.getInstance().showDialog(context);
		HashMap<String, String> params = dataManager.getUserInfoMap();
		// The id goes to the server as its decimal string under the "waringId" key.
		params.put("waringId", id + "");
		VolleyUtil.getInstance().sendRequest(context,
				"https://api.carservice.example/MobileClient2/getWaringDetailV3", params,
				new HttpListener() {

					@Override
					public void onJsonResult(JsonObject jsonObject) {
						super.onJsonResult(jsonObject);
						int errorCode = jsonObject.get("errorCode").getAsInt();
						VolleyUtil.getInstance().dismissDialog();
						if (errorCode == 0) {
							JsonObject detailObj = jsonObject
									.getAsJsonObject("detialPage");
							if (detailObj != null) {
								String detailText = detailObj.get(
										"waringDetailText").getAsString();
                                // For example, "Oil low()#*Check soon" becomes two lines, "Oil
                                // low" and "Check soon".
                                detailText = detailText.replace("()#*", "\n");
								setDetailText(detailText);
								showDialog();
							}
						}
					}

					@Override
					public void onError(String msg) {
						super.onError(msg);
						VolleyUtil.getInstance().dismissDialog();
						Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					}
				}, false);
	}

	public void setDetailText(String text) {
		dialog.setMessage(text);
	}
}
