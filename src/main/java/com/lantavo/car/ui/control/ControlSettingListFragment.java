/*
 * Shows a list of vehicle control settings that the user can edit and then save to the server.
 * initViews builds two local entries, one for light flash time and one for raising windows on
 * lock, and binds the adapter. onViewCreated then sends three requests: two fill in those local
 * entries, and the third replaces the whole list with server settings, putting the local entries
 * back at the head. The adapter reports edits through onSettingChanged, which swaps the back
 * button for the save and cancel views. Saving runs from confirmExit through the confirm dialog to
 * onConfirm, which posts the changed set-up types.
 */
package com.lantavo.car.ui.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.ControlSetting;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.util.LogUtil;
import com.lantavo.car.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ControlSettingListFragment extends BaseFragment implements ControlSettingListAdapter.ControlSettingListAdapterListener, ConfirmDialog.OnBtnConfirmListener {

	private ListView listView;
	/**
	 * The two locally built entries, kept apart so they can be put back at the head of the list
	 * whenever the server list replaces allSettings.
	 */
	List<ControlSetting> defaultSettings;
	/**
	 * The list the adapter shows; it is reassigned rather than changed in place when server data
	 * arrives, so refreshAdapter must hand the new reference to the adapter.
	 */
	List<ControlSetting> allSettings;
	ControlSetting lightTimeSetting;
	ControlSetting autoLockSetting;
	ControlSettingListAdapter adapter;
	/**
	 * The countDown from the last successful save reply; a positive value keeps the screen open
	 * with a toast instead of finishing.
	 */
	long countDown = 0;

	private void initViews(View contentView) {
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishActivity();
			}
		});

		// Hidden until the adapter reports changes; a click starts the save confirmation.
		titleView.setVisibility(View.GONE);
		titleView.setText("保存");
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				confirmExit();
			}
		});

		// Hidden until there are changes; a click closes the screen without sending the edits.
		actionView.setVisibility(View.GONE);
		actionView.setText("取消");
		actionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finishActivity();
			}
		});

		listView = (ListView)contentView.findViewById(R.id.listview);
		defaultSettings = new ArrayList<ControlSetting>();
		lightTimeSetting = new ControlSetting();
		// Negative ids mark these two entries as built locally; valueID 0 is the starting value
		// until the server reply sets it.
		lightTimeSetting.setSettingId(-1);
		lightTimeSetting.setValueID(0);
		lightTimeSetting.setTitle("智能寻车灯光闪烁时间");
		lightTimeSetting.setValueList(Arrays.asList("1","2","3"));
		defaultSettings.add(lightTimeSetting);
		autoLockSetting = new ControlSetting();
		autoLockSetting.setSettingId(-2);
		autoLockSetting.setValueID(0);
		autoLockSetting.setTitle("选择一次,两次或者长按您车钥匙上的锁车键可升车窗\n(部分车型仅支持按一次锁车键升窗)。");
		autoLockSetting.setValueList(Arrays.asList("1","2","3"));
		defaultSettings.add(autoLockSetting);

		allSettings = new ArrayList<ControlSetting>();
		allSettings.addAll(defaultSettings);
		// The adapter is created here, before any request is sent, so the request callbacks can
		// call notifyDataSetChanged on it.
		refreshAdapter();
	}

	private void requestLightTime() {
		// The loading dialog opened here is dismissed by the requestAutoLock and requestSwitchTerm
		// callbacks, not by this one.
		VolleyUtil.getInstance().showDialog(getActivity());
		HashMap<String, String> infoMap = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://api.vehicle.example/MobileClient2/getLightTimeV3", infoMap, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject jsonObject) {
				Integer resultCode = jsonObject.get("errorCode").getAsInt();
				if (resultCode == 0) {
					LogUtil.error("", "-------- lightTime:" + (jsonObject.get("lightTime").getAsInt()/5 - 1));
					// Converts the server lightTime to a zero-based value id: 10 gives 10/5 - 1 =
					// 1, 15 gives 2, 5 gives 0; integer division also maps 7 to 0.
					lightTimeSetting.setValueID(jsonObject.get("lightTime").getAsInt()/5 - 1);
					adapter.notifyDataSetChanged();
				}

				// Runs on success too, with code 0 passed to both calls.
				dataManager.showErrorByCode(resultCode == null ? 0 : resultCode);
				dataManager.handleJsonError(resultCode == null ? 0 : resultCode, jsonObject);

			}

			@Override
			public void onError(String err) {
				super.onError(err);
			}
		}, false);
	}

	private void requestAutoLock() {
		HashMap<String, String> infoMap = dataManager.getUserInfoMap();
		VolleyUtil.getInstance().sendRequest(getActivity(), "https://api.vehicle.example/MobileClient2/getAutoLockV3", infoMap, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject jsonObject) {
				VolleyUtil.getInstance().dismissDialog();
				Integer resultCode = jsonObject.get("errorCode").getAsInt();
				if (resultCode == 0) {
					LogUtil.error("", "-------- autoLock:" + (jsonObject.get("autoLock").getAsInt()-1));
					// autoLock 1 to 3 becomes value id 0 to 2; for example, 2 gives 1.
					autoLockSetting.setValueID(jsonObject.get("autoLock").getAsInt()-1);
					adapter.notifyDataSetChanged();
				}

				dataManager.showErrorByCode(resultCode == null ? 0 : resultCode);
				dataManager.handleJsonError(resultCode == null ? 0 : resultCode, jsonObject);

			}

			@Override
			public void onError(String err) {
				super.onError(err);
				VolleyUtil.getInstance().dismissDialog();
			}
		}, false);
	}

	private void requestSwitchTerm() {
		Map<String, String> map = dataManager.getUserInfoMap();
		// The map returned by getUserInfoMap gets the decrypted vin and tbox numbers added before
		// it is sent.
		map.put("vin", dataManager.getDecryptedPref("car_vin"));
		map.put("tbox", dataManager.getDecryptedPref("car_TboxNumber"));

		VolleyUtil.getInstance().sendRequest(
				getActivity(),
				"https://api.vehicle.example/MobileClient2/getControlSwitchTermV3",
				map,
				new HttpListener() {

					@Override
					public void onJsonResult(JsonObject jsonObject) {
						VolleyUtil.getInstance().dismissDialog();
						Integer errorCode = jsonObject.get("errorCode").getAsInt();
						if (errorCode == 0) {
							Gson gson = new Gson();
							// Gson builds a fresh list, which becomes the new allSettings.
							allSettings = gson.fromJson(jsonObject.get("controlSwitchInfos"), new TypeToken<List<ControlSetting>>(){}.getType());
							for (ControlSetting setting : allSettings) {
								if (setting != null) {
									// Copies each server setUpType into its cache field before the
									// user edits anything; null items in the reply are skipped.
									setting.setSetUpTypeCache(setting.getSetUpType());
								}
							}
							// Inserting at index 0 puts the two local entries ahead of the server
							// settings, in their original order.
							allSettings.addAll(0, defaultSettings);
							refreshAdapter();
						}
					}

					@Override
					public void onError(String err) {
						super.onError(err);
						VolleyUtil.getInstance().dismissDialog();
					}
				}, false
		);
	}

	/**
	 * The first call creates the adapter, registers this fragment as its listener and attaches it
	 * to the list; later calls only pass the current list to it.
	 */
	final void refreshAdapter() {
		if (adapter == null) {
			adapter = new ControlSettingListAdapter(getActivity(), allSettings);
			adapter.setListener(this);
			listView.setAdapter(adapter);
		} else {
			adapter.setSettings(allSettings);
		}
	}


	@Override
	public boolean onSettingChanged() {
		if (adapter != null) {
			backButton.setVisibility(adapter.hasChanges() ? View.GONE : View.VISIBLE);
			titleView.setVisibility(adapter.hasChanges() ? View.VISIBLE : View.GONE);
			actionView.setVisibility(adapter.hasChanges() ? View.VISIBLE : View.GONE);
		}
		return false;
	}

	/**
	 * Returns true only when it opened the save dialog, which happens when there are pending
	 * changes; false lets the caller handle back as usual.
	 */
	public boolean confirmExit() {
		if (adapter == null || !adapter.hasChanges()) {
			return false;
		} else {
			ConfirmDialog.show(getActivity(), "是否保存当前设置", this, false, false);
			return true;
		}
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onConfirm() {
		if (adapter != null) {
			// Maps each changed setting key to its new set-up type; an empty map sends nothing.
			Map<Integer, Integer> setUpTypeMap = adapter.getSetUpTypeMap();
			if (!setUpTypeMap.isEmpty()) {
				Map<String, String> map = dataManager.getUserInfoMap();
				map.put("vin", dataManager.getDecryptedPref("car_vin"));
				map.put("tbox", dataManager.getDecryptedPref("car_TboxNumber"));
				// format: (key:value,key:value)
				StringBuffer sb = new StringBuffer("(");
				Set<Entry<Integer, Integer>> set = setUpTypeMap.entrySet();
				Iterator<Entry<Integer, Integer>> it = set.iterator();
				while (it.hasNext()) {
					Entry<Integer, Integer> entry = it.next();
					// Joins the entries with commas and no trailing comma, so {3:1, 7:0} becomes
					// "(3:1,7:0)"; the order follows the map's iteration order.
					sb.append(entry.getKey() + ":" + entry.getValue() + (it.hasNext()?",":""));
				}
				map.put("controSets", sb.append(")").toString());
				VolleyUtil.getInstance().sendRequest(
						getActivity(),
						"https://api.vehicle.example/MobileClient2/setControlSwitchTermV3",
						map,
						new HttpListener() {

							@Override
							public void onJsonResult(JsonObject jsonObject) {
								VolleyUtil.getInstance().dismissDialog();
								Integer errorCode = jsonObject.get("errorCode").getAsInt();
								if (errorCode == 0) {
									// A positive countDown shows a toast with the number and keeps
									// the screen open; zero or less shows the setting message and
									// closes the screen.
									countDown = jsonObject.get("countDown").getAsInt();
									if (countDown > 0) {
										dataManager.showShortToast(getString(R.string.countdown_toast, countDown+""));
									} else {
										dataManager.showSettingErrorByCode(10100210);
										finishActivity();
									}
								} else {
									dataManager.showErrorByCode(errorCode);
									dataManager.handleJsonError(errorCode, jsonObject);
								}
							}

							@Override
							public void onError(String err) {
								super.onError(err);
								VolleyUtil.getInstance().dismissDialog();
								Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
							}
						}, true
				);
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.control_setting_list_frag, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The base initViews runs first, then this class's overload. The overload must come before
		// the requests, because their callbacks use the adapter and the local entries it creates.
		initViews();
		initViews(view);
		requestLightTime();
		requestAutoLock();
		requestSwitchTerm();
	}
}
