/*
 * Binds a list of ControlSetting rows to three kinds of row view and turns taps into setting
 * changes. Rows 0 and 1 each show three image buttons that post a new status to the server through
 * setLightTime or setAutoLock; the local valueID changes and the list redraws only after a
 * response with errorCode 0. Rows from index 2 show a two-tab CustomTabView whose clicks come back
 * through onTabClick to handleSettingClick, which either blocks the change with a dialog or caches
 * the chosen setUpType and notifies the listener. hasChanges and getSetUpTypeMap let the owner
 * read those cached tab choices later; setSettings swaps in a new list and redraws.
 */
package com.lantavo.car.ui.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.ControlSetting;
import com.lantavo.car.util.LogUtil;
import com.lantavo.car.view.ConfirmDialog;
import com.lantavo.car.view.CustomTabView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlSettingListAdapter extends BaseAdapter implements CustomTabView.OnTabClickListener {
	Context context;
	/**
	 * Row order matters: index 0 feeds the first button group and setLightTime, index 1 the second
	 * group and setAutoLock, and later indexes are tab rows. The list may be null (getCount
	 * reports 0) and may hold null entries.
	 */
	private List<ControlSetting> settings;

	DataManager dataManager;

	/**
	 * Optional; told about each tab change that handleSettingClick accepts.
	 */
	private ControlSettingListAdapterListener listener;

	public ControlSettingListAdapter(Context context, List<ControlSetting> settings) {
		this.context = context;
		this.settings = settings;
		this.dataManager = new DataManager(context);
	}

	/**
	 * Sends the value at the pressed button's index in the row-0 value list as "status", along
	 * with the user info params. Example: the middle button calls setLightTime(1), sends
	 * valueList[1], and on success sets valueID to 1, so getView disables the middle button and
	 * enables the other two.
	 */
	private void setLightTime(final int position) {
		LogUtil.error("", "-------- setLight:" + position);
		final ControlSetting setting = settings.get(0);
		Map<String, String> params = dataManager.getUserInfoMap();
		params.put("status", setting.getValueList().get(position));

		String url = "https://server.example/MobileClient2/modifyLightTimeV3";
		VolleyUtil.getInstance().sendRequest(context, url, params, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject json) {
				// The response must carry errorCode; any nonzero code leaves valueID as it was and
				// goes to the error display and handling.
				Integer errorCode = json.get("errorCode").getAsInt();
				if (errorCode == 0) {
					setting.setValueID(position);
					dataManager.showSettingErrorByCode(10100210);
					notifyDataSetChanged();
				} else {
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, json);
				}
			}

			@Override
			public void onError(String statusText) {
				super.onError(statusText);
			}
		}, true);
	}

	/**
	 * A null or empty name counts as not installed; otherwise the package lookup succeeding means
	 * installed, and NameNotFoundException means not.
	 */
	private boolean isAppInstalled(String pakageName) {
		if (pakageName != null && !"".equals(pakageName)) {
			try {
				context.getPackageManager().getApplicationInfo(pakageName,
						PackageManager.GET_UNINSTALLED_PACKAGES);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Like setLightTime but on row 1, except that a successful response may carry a positive
	 * countDown. Example: countDown 30 shows a toast with "30" and leaves valueID and the buttons
	 * unchanged; only a countDown of 0 or less applies the new index and redraws.
	 */
	private void setAutoLock(final int position) {
		LogUtil.error("", "-------- setLock:" + position);
		final ControlSetting setting = settings.get(1);
		Map<String, String> params = dataManager.getUserInfoMap();
		params.put("status", setting.getValueList().get(position));

		String url = "https://server.example/MobileClient2/setAutoLockV3";
		VolleyUtil.getInstance().sendRequest(context, url, params, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject json) {
				VolleyUtil.getInstance().dismissDialog();
				Integer errorCode = json.get("errorCode").getAsInt();
				if (errorCode == 0) {
					// Kept in the countDown field; with errorCode 0 the response must also carry
					// countDown.
					countDown = json.get("countDown").getAsInt();
					if (countDown > 0) {
						String content = context.getString(R.string.auto_lock_count_down, countDown + "");
						dataManager.showShortToast(content);
					} else {
						setting.setValueID(position);
						dataManager.showSettingErrorByCode(10100210);
						notifyDataSetChanged();
					}

				} else {
					dataManager.showErrorByCode(errorCode);
					dataManager.handleJsonError(errorCode, json);
				}
			}

			@Override
			public void onError(String statusText) {
				super.onError(statusText);

				VolleyUtil.getInstance().dismissDialog();
				Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();
			}
		}, true);
	}

	private void openUrl(String url) {
		if (isAppInstalled("com.taobao.taobao")) {
			if (url.contains("item.taobao.com")) {
				// 例如：
				// 在手机淘宝浏览器中打开的链接：https://item.taobao.com/item.htm?id=5888006660
				// 打开方式,将链接改成如下方式即可：taobao:// item.taobao.com/item.htm?id=5888006660
				if (url.contains("https://")) {
					url = url.replace("https://", "taobao://");
				} else if (url.contains("http://")) {
					url = url.replace("http://", "taobao://");
				}
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");// (与普通的界面跳转设置是一样的)
					intent.setData(Uri.parse(url));
					context.startActivity(intent);
				} catch (Exception e) {
				}
			} else {
				try {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");// (与普通的界面跳转设置是一样的)
					intent.setData(Uri.parse(url));
					context.startActivity(intent);
				} catch (Exception e) {
				}
			}
		} else {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");// (与普通的界面跳转设置是一样的)
				intent.setData(Uri.parse(url));
				context.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}

	public ControlSettingListAdapterListener getListener() {
		return listener;
	}

	public void setListener(ControlSettingListAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * 设置settings并刷新
	 * 
	 * @param settings
	 */
	public void setSettings(List<ControlSetting> settings) {
		this.settings = settings;
		// Redraws at once, so getCount and getView read the new list on the next layout.
		notifyDataSetChanged();
	}

	/**
	 * Accepts a tab click only if the row at position is non-null and still has the settingId that
	 * getView bound to that tab view; otherwise it returns false. A tboxType of 1 shows an
	 * unsupported-feature dialog, and 2 shows a purchase prompt whose confirm opens the row's buy
	 * URL; both return false and leave the cache untouched. Any other type stores setUpType in the
	 * row's cache, calls the listener and returns true.
	 */
	private boolean handleSettingClick(int position, long settingId, int setUpType) {
		final ControlSetting setting = settings.get(position);
		if (setting != null && setting.getSettingId() == settingId) {
			if (setting.getTboxType() == 1) {//车机型不支持
				ConfirmDialog.show(context, "当前车辆不支持该功能", null, true, true);
				return false;
			} else if (setting.getTboxType() == 2) {//需要购买方可使用
				ConfirmDialog.show(context, "该功能需要购买后才能使用，立即去购买？", new ConfirmDialog.OnBtnConfirmListener() {

							@Override
							public void onCancel() {
							}

							@Override
							public void onConfirm() {
								openUrl(setting.getBuyUrl());
							}
						},
						false, true);
				return false;
			} else {
				setting.setSetUpTypeCache(setUpType);
				if (listener != null) {
					listener.onSettingChanged();
				}
				return true;
			}
		}
		return false;
	}

	public static interface ControlSettingListAdapterListener {
		/**
		 * 设置项变化
		 */
		boolean onSettingChanged();
	}

	/**
	 * Last countDown received from a successful setAutoLock response; 0 until then.
	 */
	long countDown = 0;

	@Override
	public boolean onTabClick(int position, long settingId, int setUpType) {
		return handleSettingClick(position, settingId, setUpType);
	}

	/**
	 * 是否有设置项的更改
	 * @return true：有设置项发生了更改
	 */
	public boolean hasChanges() {
		for (ControlSetting setting : settings) {
			if (setting != null && setting.isChanged()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects settingId to cached setUpType for each non-null row with settingId above 0, cast to
	 * int keys; a repeated id keeps the later row's value. Example: ids 5 and 7 with caches 0 and
	 * 1 give {5=0, 7=1}.
	 */
	public Map<Integer, Integer> getSetUpTypeMap() {
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		for (ControlSetting setting : settings) {
			if (setting != null && setting.getSettingId() > 0) {
				map.put((int) setting.getSettingId(), setting.getSetUpTypeCache());
			}
		}
		return map;
	}

	@Override
	public int getCount() {
		return settings == null ? 0 : settings.size();
	}

	@Override
	public Object getItem(int position) {
		return settings == null ? null : settings.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the id, since nothing else here gives rows a stable id.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ControlSetting setting = settings.get(position);
		if (setting != null) {
			ViewHolder holder;
			// A view without a holder is the blank one a null entry got below.
			if (convertView == null || convertView.getTag() == null) {
				convertView = View.inflate(context, R.layout.item_control_setting, null);
				holder = new ViewHolder();

				// Listeners are bound once per inflated view with fixed button indexes, not row
				// positions; this holds because only rows 0 and 1 ever show these groups.
				holder.firstGroupButtonA = (ImageView) convertView.findViewById(R.id.item_control_setting_lamp_bright);
				holder.firstGroupButtonA.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setLightTime(0);
					}
				});
				holder.firstGroupButtonB = (ImageView) convertView.findViewById(R.id.item_control_setting_lamp_flash);
				holder.firstGroupButtonB.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setLightTime(1);
					}
				});
				holder.firstGroupButtonC = (ImageView) convertView.findViewById(R.id.item_control_setting_lamp_hide);
				holder.firstGroupButtonC.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setLightTime(2);
					}
				});

				holder.secondGroupButtonA = (ImageView) convertView.findViewById(R.id.item_control_setting_lock_open);
				holder.secondGroupButtonA.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setAutoLock(0);
					}
				});
				holder.secondGroupButtonB = (ImageView) convertView.findViewById(R.id.item_control_setting_lock_close);
				holder.secondGroupButtonB.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setAutoLock(1);
					}
				});
				holder.secondGroupButtonC = (ImageView) convertView.findViewById(R.id.item_control_setting_lock_half);
				holder.secondGroupButtonC.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setAutoLock(2);
					}
				});

				holder.firstGroup = (LinearLayout) convertView.findViewById(R.id.item_control_setting_group1);
				holder.secondGroup = (LinearLayout) convertView.findViewById(R.id.item_control_setting_group2);

				holder.titleView = (TextView) convertView.findViewById(R.id.item_control_setting_title);
				holder.descView = (TextView) convertView.findViewById(R.id.item_control_setting_desc);
				holder.tabView = (CustomTabView) convertView.findViewById(R.id.item_control_setting_combo);

				// Only the first two tabs are used; the third and fourth are hidden once here, and
				// bind never shows them again.
				holder.tabView.getFirstTab().setBackgroundResource(R.drawable.control_tab_bg);
				holder.tabView.getSecondTab().setBackgroundResource(R.drawable.count_month_selector);
				holder.tabView.getThirdTab().setVisibility(View.GONE);
				holder.tabView.getFourthTab().setVisibility(View.GONE);

				holder.tabView.setOnTabClickListener(this);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// These two values come back to onTabClick as position and settingId, which lets
			// handleSettingClick check that the tab still belongs to that row.
			holder.tabView.setCustomTabID(position);
			holder.tabView.setCustomTabData(setting.getSettingId());

			holder.titleView.setText(setting.getTitle());
			// Rows after index 1 are tab rows: controtypeMap keys 0 and 1 label the two tabs, and
			// the selected tab follows the cached setUpType rather than the server value.
			if (position > 1) {
				holder.descView.setVisibility(View.VISIBLE);
				holder.tabView.setVisibility(View.VISIBLE);
				holder.firstGroup.setVisibility(View.GONE);
				holder.secondGroup.setVisibility(View.GONE);
				holder.tabView.setCurrentIndex(setting.getSetUpTypeCache());
				holder.tabView.getFirstTab().setText(setting.getControtypeMap().get(0));
				holder.tabView.getSecondTab().setText(setting.getControtypeMap().get(1));
				holder.descView.setText(setting.getDesc());
			} else {
				holder.tabView.setVisibility(View.GONE);
				holder.descView.setVisibility(View.GONE);
				if (position == 0) {
					holder.firstGroup.setVisibility(View.VISIBLE);
					holder.secondGroup.setVisibility(View.GONE);

					// The button matching the current valueID is disabled and the other two
					// enabled. Example: valueID 2 disables the third button, and a valueID outside
					// 0 to 2 leaves all three enabled.
					holder.firstGroupButtonA.setEnabled(setting.getValueID() == 0 ? false : true);
					holder.firstGroupButtonB.setEnabled(setting.getValueID() == 1 ? false : true);
					holder.firstGroupButtonC.setEnabled(setting.getValueID() == 2 ? false : true);
				} else {
					holder.firstGroup.setVisibility(View.GONE);
					holder.secondGroup.setVisibility(View.VISIBLE);

					holder.secondGroupButtonA.setEnabled(setting.getValueID() == 0 ? false : true);
					holder.secondGroupButtonB.setEnabled(setting.getValueID() == 1 ? false : true);
					holder.secondGroupButtonC.setEnabled(setting.getValueID() == 2 ? false : true);
				}
			}
		}
		// A null entry gets a blank view, as the list may not be handed null.
		return setting != null ? convertView : new View(context);
	}

	/**
	 * Looked-up child views of one row, stored as the row view's tag so recycled views skip
	 * findViewById.
	 */
	class ViewHolder {
		public LinearLayout firstGroup;
		public LinearLayout secondGroup;
		public ImageView firstGroupButtonA;
		public ImageView firstGroupButtonB;
		public ImageView firstGroupButtonC;
		public ImageView secondGroupButtonA;
		public ImageView secondGroupButtonB;
		public ImageView secondGroupButtonC;

		public TextView titleView;
		public TextView descView;
		public CustomTabView tabView;
	}
}
