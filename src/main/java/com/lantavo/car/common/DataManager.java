/*
 * Keeps the app's shared helper state. A static goods list is filled by setGoodsList and then
 * queried by purchase mode: 0 looks at add counts, 1 at reduce counts, 2 at both. Each instance
 * wraps a Context and reads and writes the "config" SharedPreferences file, with most user and car
 * fields stored AES-encrypted. Instances also sign request parameters, show reused toasts, style
 * two- or three-part TextView text, start activities and turn server error codes into messages.
 * logout and clearCarInfo blank the stored fields, and several error codes call logout and then
 * return the user to LoginActivity.
 */
package com.lantavo.car.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.model.Goods;
import com.lantavo.car.model.UserType;
import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.util.AESUtil;
import com.lantavo.car.util.BaiduPushUtils;
import com.lantavo.car.util.StringUtil;
import com.lantavo.car.util.UserInfoUtil;
import com.lantavo.car.view.ConfirmDialog;
import com.lantavo.car.view.ConfirmDialog.OnBtnConfirmListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements OnBtnConfirmListener so the re-login dialog raised for code 10011 can send its
 * confirm button back to onConfirm.
 */
public class DataManager implements OnBtnConfirmListener {
	/**
	 * Used for every preference, toast, broadcast and activity call; most instance methods use it
	 * without a null check.
	 */
	private Context context;

	public DataManager(Context context) {
		this.context = context;
	}

	public static DataManager instance;

	/**
	 * One list shared by all callers. setGoodsList copies into it and getGoodsList returns it
	 * directly, so edits made through the returned list change what the counting methods see.
	 */
	private static List<Goods> goodsList = new ArrayList<Goods>();

	/**
	 * Reset to false by logout; nothing else in this class reads or sets it.
	 */
	public static boolean pushRegistrationUploaded = false;

	public static void setGoodsList(List<Goods> goods) {
		// Empties the list before copying, so afterwards it holds only the given goods, in their
		// order.
		if (goodsList != null && !goodsList.isEmpty()) {
			goodsList.clear();
		}
		goodsList.addAll(goods);
	}

	public static List<Goods> getGoodsList() {
		return goodsList;
	}

	/**
	 * Mode 0 zeroes only add counts, mode 1 only reduce counts and mode 2 both; any other mode
	 * changes nothing, and null entries are skipped.
	 */
	public static void resetGoodsCount(int purchaseMode) {
		if (goodsList != null) {
			for (Goods goods : goodsList) {
				if (goods != null && goods.getAdd_goods_count() > 0) {
					if (purchaseMode == 0) {
						goods.setAdd_goods_count(0);
					} else if (purchaseMode == 1) {

					} else if (purchaseMode == 2) {
						goods.setAdd_goods_count(0);
					}
				}

				if (goods != null && goods.getReduce_goods_count() > 0) {
					if (purchaseMode == 0) {

					} else if (purchaseMode == 1) {
						goods.setReduce_goods_count(0);
					} else if (purchaseMode == 2) {
						goods.setReduce_goods_count(0);
					}
				}
			}
		}
	}

	/**
	 * Lists only goods with a positive reduce count, one per line after a leading newline. An item
	 * "Oil" with reduce count 2 gives "\nOil   x 2\n"; with no such goods the result is just "\n".
	 */
	public static String buildGoodsSummary() {
		StringBuffer goodsSummary = new StringBuffer("\n");
		if (goodsList != null) {
			for (Goods goods : goodsList) {
				if (goods != null && goods.getReduce_goods_count() > 0) {
					goodsSummary.append(goods.getGoods_name()).append("   x ")
							.append(goods.getReduce_goods_count())
							.append("\n");
				}
			}
		}
		return goodsSummary.toString();
	}

	/**
	 * Wraps the matching ids in parentheses and keeps the trailing comma: ids 3 and 7 give
	 * "(3,7,)", while no match or an unknown mode gives "()". Goods match by the same per-mode
	 * rule as countGoods.
	 */
	public static String getGoodsIds(int purchaseMode) {
		StringBuffer goodsIds = new StringBuffer("(");
		if (goodsList != null) {
			if (purchaseMode == 0) {
				for (Goods goods : goodsList) {
					if (goods != null && goods.getAdd_goods_count() > 0) {
						goodsIds.append(goods.getId() + ",");
					}
				}
			} else if (purchaseMode == 1) {
				for (Goods goods : goodsList) {
					if (goods != null && goods.getReduce_goods_count() > 0) {
						goodsIds.append(goods.getId() + ",");
					}
				}
			} else if (purchaseMode == 2) {
				for (Goods goods : goodsList) {
					if (goods != null && (goods.getAdd_goods_count() > 0||goods.getReduce_goods_count() > 0)) {
						goodsIds.append(goods.getId() + ",");
					}
				}
			}
		}
		return goodsIds.append(")").toString();
	}

	/**
	 * Sums counts rather than counting goods. In mode 2 an item with add count 2 and reduce count
	 * 1 adds 3; an unknown mode returns 0.
	 */
	public static int countGoods(int purchaseMode) {
		if (goodsList != null) {
			int goodsCount = 0;
			if (purchaseMode == 0) {
				for (Goods goods : goodsList) {
					if (goods != null && goods.getAdd_goods_count() > 0) {
						goodsCount += goods.getAdd_goods_count();
					}
				}
			} else if (purchaseMode == 1) {
				for (Goods goods : goodsList) {
					if (goods != null && goods.getReduce_goods_count() > 0) {
						goodsCount += goods.getReduce_goods_count();
					}
				}
			} else if (purchaseMode == 2) {
				for (Goods goods : goodsList) {
					if (goods != null && (goods.getAdd_goods_count() > 0||goods.getReduce_goods_count() > 0)) {
						goodsCount += goods.getAdd_goods_count();
						goodsCount += goods.getReduce_goods_count();
					}
				}
			}
			return goodsCount;
		}
		return 0;
	}

	/**
	 * Sends an implicit broadcast that carries only the action; nothing is sent when context is
	 * null.
	 */
	private void broadcastAction(String action) {
		if (context != null) {
			Intent intent = new Intent();
			intent.setAction(action);
			context.sendBroadcast(intent);
		}
	}

	/**
	 * Each is created once and then reused by showShortToast or showLongToast, which only swap its
	 * text instead of making a new Toast for every message.
	 */
	private Toast shortToast;
	private Toast longToast;
	private static final String PREFS_NAME = "config";
	/**
	 * Every encrypted read and write passes this key to AESUtil, so encrypted values must be read
	 * back through getEncryptedPref or getDecryptedPref, not getPref.
	 */
	private static final String AES_KEY = "AES_KEY_16_BYTES";

	private SharedPreferences.Editor getEditor() {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.edit();
	}

	// Joins the values ordered by their keys with '&' and signs the result.
	public String buildSign(Map<String, String> param) {
		// Plain String.compareTo order on the keys; a Map cannot repeat a key, so no two values
		// tie.
		Comparator<String> keyComparator = new Comparator<String>() {
			@Override
			public int compare(String valOne, String valTwo) {
				return valOne.compareTo(valTwo);
			}
		};

		TreeMap<String, String> requestParams = new TreeMap<String, String>(
				keyComparator);
		requestParams.putAll(param);

		// Only the values are signed, in key order: for {b=2, a=1} the signed text is "1&2". The
		// final '&' is cut before signing, and an empty map returns "" without calling
		// StringUtil.sign.
		Collection<String> collection = requestParams.values();
		StringBuffer sb = new StringBuffer();
		for (String value : collection) {
			sb.append(value).append('&');
		}

		return sb.length() == 0 ? "" : StringUtil.sign(sb.substring(0,
				sb.length() - 1).toString());
	}

	public void saveEncryptedPref(String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Encrypts before storing; commit writes to disk before returning.
		editor.putString(key, AESUtil.encrypt(value, AES_KEY));
		editor.commit();
	}

	public void saveBoolPref(String key, boolean value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Puts every entry into one editor and stores them all with a single commit.
	 */
	public void saveEncryptedPrefs(HashMap<String, String> map) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		String key = "";
		String value = "";
		for (Map.Entry<String, String> entry : map.entrySet()) {
			value = entry.getValue().toString();
			key = entry.getKey().toString();
			editor.putString(key, AESUtil.encrypt(value, AES_KEY));
		}
		editor.commit();
	}

	/**
	 * Static so it can be called without a DataManager. A null context returns "" with no
	 * decryption; a missing key passes "" to AESUtil.decrypt.
	 */
	public static String getEncryptedPref(Context context, String key) {
		String pref = "";
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			if (settings != null) {
				pref = settings.getString(key, "");
				return AESUtil.decrypt(pref, AES_KEY);
			}
		}

		return pref;
	}

	/**
	 * Stores the value as given, unencrypted; read it back with getPrefString or getPref.
	 */
	public static void putPref(Context context, String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getPrefString(Context context, String key,
			String defValue) {
		String pref = defValue;
		if (context != null) {
			SharedPreferences settings = context.getSharedPreferences(
					PREFS_NAME, Context.MODE_PRIVATE);
			if (settings != null) {
				pref = settings.getString(key, defValue);
			}
		}
		return pref;
	}

	/**
	 * Returns the raw stored string, so keys written encrypted come back as ciphertext.
	 */
	public String getPref(String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getString(key, "");
	}

	public String getDecryptedPref(String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return AESUtil
				.decrypt(settings.getString(key, ""), AES_KEY);
	}

	public void setResumeState(boolean isResume) {
		
		// Stored encrypted as "1" or "0".
		saveEncryptedPref("isResume", isResume?"1":"0");
	
	}
	
	public boolean isResume() {
		
		// Any decrypted value that ends in "1" counts as true.
		return getDecryptedPref("isResume").endsWith("1");
	
	}

	public boolean getBoolPref(String key) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		return settings.getBoolean(key, false);
	}

	/**
	 * Blanks the session and car fields by writing encrypted empty strings rather than removing
	 * the keys. It then resets the flags (is_gps_open back to true), turns push off, deletes the
	 * daily cache file and clears UserInfoUtil. "account" is not in the list, so getUserInfoMap
	 * still returns it afterwards.
	 */
	public void logout() {
		pushRegistrationUploaded = false;
		HashMap<String, String> savingPrefMap = new HashMap<>();
		savingPrefMap.put("uid", "");
		savingPrefMap.put("nickName", "");
		savingPrefMap.put("mobileUUID", "");
		savingPrefMap.put("userGroupId", "");
		savingPrefMap.put("password", "");
		savingPrefMap.put("car_id", "");
		savingPrefMap.put("car_brand", "");
		savingPrefMap.put("car_TboxNumber", "");
		savingPrefMap.put("car_model", "");
		savingPrefMap.put("car_vin", "");
		savingPrefMap.put("score", "");
		savingPrefMap.put("check_time", "");
		savingPrefMap.put("key_vehicle_warning_type", "");
		savingPrefMap.put("car_brand", "");
		savingPrefMap.put("engineNO", "");
		savingPrefMap.put("plate", "");
		savingPrefMap.put("mileage", "");
		savingPrefMap.put("nine_password", "");
		saveEncryptedPrefs(savingPrefMap);
		saveBoolPref("is_gps_open", true);
		saveBoolPref("changeGroupId", false);
		BaiduPushUtils.setPushEnabled(context, false);
		saveBoolPref("key_is_login", false);
		saveEncryptedPref("key_kilometer_predict", "");
		// Stored unencrypted, unlike its neighbours, so it is blanked with savePref.
		savePref("key_computer_data", "");
		saveEncryptedPref("key_maintain_day", "");
		File dailyCache = new File(Constants.FILE_DIR + "car_daily_cache");
		if (dailyCache.exists()) {
			dailyCache.delete();
		}
		UserInfoUtil.clear(context);
	}

	/**
	 * The returned keys differ from the storage keys: "userId" carries the decrypted "uid".
	 */
	public HashMap<String, String> getUserInfoMap() {
		HashMap<String, String> userInfo = new HashMap<String, String>();
		userInfo.put("userId", getDecryptedPref("uid"));
		userInfo.put("account", getDecryptedPref("account"));
		userInfo.put("mobileUUID", getDecryptedPref("mobileUUID"));

		return userInfo;
	}

	public boolean isGpsOpen() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean("is_gps_open", false);
	}

	/**
	 * Instance form of putPref: writes a plain, unencrypted string.
	 */
	public void savePref(String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void removePref(String key) {
		SharedPreferences settings = context
				.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Skips the editor entirely when the key is absent.
		if (settings.contains(key)) {
			SharedPreferences.Editor editor = settings.edit();
			editor.remove(key);
			editor.commit();
		}
	}

	public void showLongToast(String msg) {
		if (longToast == null) {
			longToast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		} else {
			longToast.setText(msg);
		}
		longToast.show();
	}

	public void showShortToast(String msg) {
		if (shortToast == null) {
			shortToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			shortToast.setText(msg);
		}

		shortToast.show();
	}

	public void showStringRes(int stringId) {
		// Looks up the string resource through context and shows it as a short toast.
		showShortToast(context.getString(stringId));
	}

	public void handleJsonError(int errId, JsonObject obj) {
		// Only code 99996 is acted on: a non-empty "errorMsg" is shown in a ConfirmDialog with no
		// listener. Every other code, or a missing or empty message, is ignored.
		switch (errId) {
		case 99996:
			if (context != null && obj != null) {
				if (obj.has("errorMsg")) {
					String errMsg = obj.get("errorMsg").getAsString();
					if (errMsg != null && errMsg.length() > 0) {
						ConfirmDialog.show(context, errMsg, null, true, false);
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sizes are in dip, from the true flag of AbsoluteSizeSpan. The first span covers the first
	 * string and the second span the rest: for "12" and "km" they are [0,2) and [2,4).
	 */
	public void setAbsoluteSizeText(TextView aView, String aString,
			int aFstStrSize, String aSndString, int aSndStrSize) {
		SpannableStringBuilder style = new SpannableStringBuilder(aString
				+ aSndString);

		style.setSpan(new AbsoluteSizeSpan(aFstStrSize, true), 0,
				aString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new AbsoluteSizeSpan(aSndStrSize, true),
				aString.length(),
				aString.length() + aSndString.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		aView.setText(style);
	}

	/**
	 * Same span layout as setAbsoluteSizeText, but it sets foreground colours instead of sizes.
	 */
	public void setColoredText(TextView aView, String aString,
			int aFstColor, String aSndString, int aSndColor) {
		SpannableStringBuilder style = new SpannableStringBuilder(aString
				+ aSndString);

		style.setSpan(new ForegroundColorSpan(aFstColor), 0,
				aString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(aSndColor),
				aString.length(),
				aString.length() + aSndString.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		aView.setText(style);
	}

	public void setMultiColoredText(TextView aView, String aString,
			int aFstColor, String aSndString, int aSndColor,
			String aThirdString, int aThirdColor, int aThirdStrSize) {
		SpannableStringBuilder style = new SpannableStringBuilder(aString
				+ aSndString + aThirdString);
		style.setSpan(new ForegroundColorSpan(aFstColor), 0,
				aString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(aSndColor),
				aString.length(),
				aString.length() + aSndString.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// The third part is the only one given both a size and a colour. For the parts "a", "bc"
		// and "def" it spans [3,6).
		style.setSpan(new AbsoluteSizeSpan(aThirdStrSize, true),
				aString.length() + aSndString.length(),
				aString.length() + aSndString.length()
						+ aThirdString.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		style.setSpan(new ForegroundColorSpan(aThirdColor),
				aString.length() + aSndString.length(),
				aString.length() + aSndString.length()
						+ aThirdString.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		aView.setText(style);
	}

	public void showErrorByCode(int code) {
		// Codes absent from the switch show nothing. Codes 1006 and 10012 also log out and reopen
		// LoginActivity at once with CLEAR_TOP. Code 10011 logs out and broadcasts, then waits for
		// the dialog's confirm before login is opened.
		switch (code) {
		 	case 1002:
			     showShortToast("昵称已存在");
			     break;
		 	case 1004:
			     showShortToast("密码格式错误");
			     break;
			case 1003:
			showShortToast("昵称格式错误");
			break;
		case 1005:
			showShortToast("两次密码不匹配");
			break;
		case 1006:
			showShortToast("密码错误");
			logout();
			openActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case 1007:
			showShortToast("一天内发送验证码超过3次");
			break;
		case 1008:
			showShortToast("用户已存在");
			break;
		case 1009:
			showShortToast("用户名格式错误");
			break;
		case 2004:
			showShortToast("没有车辆");
			break;
		case 2005:
			showShortToast("用户不拥有此车");
			break;
		case 2007:
			showShortToast("您已拥有2辆车");
			break;
		case 2010:
			showShortToast("车型不支持");
			break;
		case 2008:
			showShortToast("用户必须拥有一辆车");
			break;
		case 2009:
			showShortToast("用户车辆找不到");
			break;
		case 3001:
			showShortToast("车辆数据找不到");
			break;
		case 3002:
			showShortToast("发送过多车辆控制命令");
			break;
		case 3003:
			showShortToast("车辆数据超过8小时");
			break;
		case 3004:
			showShortToast("车辆和终端不匹配");
			break;
		case 3005:
			showShortToast("终端不完整");
			break;
		case 3006:
			showShortToast("发送车辆控制过频");
			break;
		case 3008:
			showShortToast("车辆资料信息不完整");
			break;
		case 3020:
			showShortToast("获取不到GPS信息");
			break;
		case 4001:
			showShortToast("配件找不到");
			break;
		case 6001:
			showShortToast("签名No不合法");
			break;
		case 6002:
			showShortToast("商户不合法");
			break;
		case 6003:
			showShortToast("签名验证不通过");
			break;
		case 9998:
			showShortToast("无车辆数据，请确认终端已插上");
			break;
		case 10010:
			showShortToast("用户找不到");
			break;
		case 10011: {
			logout();
			broadcastAction("com.lantavo.car.logout.other.devicelcmf");
			// Passes this as the listener, so confirming runs onConfirm.
			ConfirmDialog.show(context, "您的账号在别处登录，重新登录！", this, false,
					false);
			break;
		}
		case 10012:
			showShortToast("权限错误，重新登录");
			logout();
			openActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			break;
		case 10013:
			showShortToast("验证码错误");
			break;
		case 10014:
			showShortToast("已修改过昵称");
			break;
		case 10015:
			showShortToast("24小时内只能获取三次");
			break;
		case 20011:
			showShortToast("车架号已被其他账号使用");
			break;
		case 20012:
			showShortToast("车架号格式错误");
			break;
		case 20013:
			showShortToast("车牌号格式错误");
			break;
		case 20014:
			showShortToast("最后保养时间错误");
			break;
		case 20015:
			showShortToast("里程格式错误");
			break;
		case 20016:
			showShortToast("购买时间格式错误");
			break;
		case 99998:
			showShortToast("请求Json格式错误");
			break;
		case 99999:
			showShortToast("其他异常");
			break;
		case 30010:
			showShortToast("此控制不支持");
			break;
		default:
			break;
		}
	}

	/**
	 * Only a positive flags value is applied; openActivity(Class) passes -100 so that no flags are
	 * set.
	 */
	public void openActivity(Class<?> clazz, int flags) {
		openActivityWithExtras(clazz, null, flags);
	}

	public void openActivity(Class<?> clazz) {
		openActivityWithExtras(clazz, null, -100);
	}

	public void openActivityWithExtras(Class<?> clazz, Bundle bundle, int flags) {
		Intent intent = new Intent(context, clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (flags > 0) {
			intent.setFlags(flags);
		}
		context.startActivity(intent);
	}

	// Sorts the values by their common-length prefix, joins them with '&' and signs the result.
	public String buildSignWithPrefixSort(Map<String, String> param) {
		// Compares values only over the shorter one's length, so "ab" and "abc" tie. Empty or null
		// values sort before non-empty ones and tie with each other.
		Comparator<String> prefixComparator = new Comparator<String>() {
			public int comparePrefix(String valOne, String valTwo) {
				int com = 0;
				if (TextUtils.isEmpty(valOne) && TextUtils.isEmpty(valTwo)) {
					return com;
				} else if (TextUtils.isEmpty(valOne)) {
					com = -1;
				} else if (TextUtils.isEmpty(valTwo)) {
					com = 1;
				} else {
					int alen = valOne.length();
					int blen = valTwo.length();
					if (alen > blen) {
						alen = blen;
					}

					String aPrefix = valOne.substring(0, alen);
					String bPrefix = valTwo.substring(0, alen);
					com = aPrefix.compareTo(bPrefix);
				}
				return com;
			}

			@Override
			public int compare(String object1, String object2) {
				return comparePrefix(object1, object2);
			}
		};

		List<String> vales = new ArrayList<String>();
		vales.addAll(param.values());
		// Collections.sort is stable, so tied values keep the order param.values() gives, which
		// for a HashMap is not fixed. Values in the order "abc", "b", "ab" sort to "abc", "ab",
		// "b".
		Collections.sort(vales, prefixComparator);
		StringBuffer sb = new StringBuffer();
		for (String value : vales) {
			sb.append(value).append('&');
		}

		// As in buildSign, the trailing '&' is dropped, and an empty map yields "" without
		// signing.
		return sb.length() == 0 ? "" : StringUtil.sign(sb.substring(0,
				sb.length() - 1).toString());
	}

	/**
	 * True only when the decrypted uid parses as a positive int. "0", "-5" and "abc" all give
	 * false, and the parse exception is swallowed.
	 */
	public boolean isUserIdValid() {
		String uid = getDecryptedPref("uid");
		boolean valid = false;
		if (!TextUtils.isEmpty(uid)) {
			try {
				int userId = Integer.parseInt(uid);
				valid = (userId > 0);
			} catch (Exception e) {

			}
		}
		return valid;
	}

	/**
	 * An empty userGroupId counts as 0. A non-numeric value is not caught, so Integer.parseInt's
	 * NumberFormatException reaches the caller. isGeneral, isVisitor and getUserGroupId parse the
	 * same way.
	 */
	public boolean isAutolinkGeneral() {
		String userGroup = getDecryptedPref("userGroupId");
		int userGroupId = 0;
		if (!TextUtils.isEmpty(userGroup)) {
			userGroupId = Integer.parseInt(userGroup);
		}
		return userGroupId == UserType.user_autolink_general.getValue();
	}

	public boolean isGeneral() {
		String userGroup = getDecryptedPref("userGroupId");
		int userGroupId = 0;
		if (!TextUtils.isEmpty(userGroup)) {
			userGroupId = Integer.parseInt(userGroup);
		}
		return userGroupId == UserType.user_general.getValue();
	}

	public boolean isVisitor() {
		String userGroup = getDecryptedPref("userGroupId");
		int userGroupId = 0;
		if (!TextUtils.isEmpty(userGroup)) {
			userGroupId = Integer.parseInt(userGroup);
		}
		return userGroupId == UserType.user_visitor.getValue();
	}

	public int getUserGroupId() {
		String userGroup = getDecryptedPref("userGroupId");
		int userGroupId = 0;
		if (!TextUtils.isEmpty(userGroup)) {
			userGroupId = Integer.parseInt(userGroup);
		}
		return userGroupId;
	}

	/**
	 * 登录时写入、退出时清掉的 "key_is_login"
	 */
	public boolean isLoggedIn() {
		return getBoolPref("key_is_login");
	}

	/**
	 * 功能展示：未登录，或登录了还没有车辆
	 */
	public boolean isDemoMode() {
		// isVisitor is only checked when the user is logged in.
		return !isLoggedIn() || isVisitor();
	}

	/**
	 * 配置过车辆信息：普通用户或终端用户
	 */
	public boolean isVehicleConfigured() {
		return isGeneral() || isAutolinkGeneral();
	}

	/**
	 * 车辆能报告位置：有终端并且打开了 GPS
	 */
	public boolean isVehicleAvailable() {
		// is_gps_open is reset to true by logout.
		return isAutolinkGeneral() && isGpsOpen();
	}

	/**
	 * 统计事件
	 */
	public void trackEvent(int eventId) {
		// Sends the numeric id, as its decimal string, as the event id.
		MobclickAgent.onEvent(context, String.valueOf(eventId));
	}

	@Override
	public void onConfirm() {
		openActivity(LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/**
	 * Cancelling the re-login dialog does nothing further; the session was already cleared.
	 */
	@Override
	public void onCancel() {

	}

	/**
	 * Blanks the same car fields as logout plus key_install_status. It leaves uid, the login flag
	 * and push state untouched.
	 */
	public void clearCarInfo() {
		HashMap<String, String> carInfo = new HashMap<String, String>();
		carInfo.put("car_id", "");
		carInfo.put("car_brand", "");
		carInfo.put("car_TboxNumber", "");
		carInfo.put("car_model", "");
		carInfo.put("car_vin", "");
		carInfo.put("score", "");
		carInfo.put("check_time", "");
		carInfo.put("key_vehicle_warning_type", "");
		carInfo.put("car_brand", "");
		carInfo.put("engineNO", "");
		carInfo.put("plate", "");
		carInfo.put("mileage", "");
		carInfo.put("nine_password", "");
		carInfo.put("key_install_status", "");
		saveEncryptedPrefs(carInfo);
		UserInfoUtil.clear(context);
	}

	public void showSettingErrorByCode(int code) {
		// Maps the four setting codes to string resources; unknown codes show nothing.
		switch (code) {
		case 10100101:
			showStringRes(R.string.open_car_setting_failed);
			break;
		case 10100102:
			showStringRes(R.string.open_car_setting_unknown_failed);
			break;
		case 10100211:
			showStringRes(R.string.no_car_setting_without_bdliuliang);
			break;
		case 10100210:
			showStringRes(R.string.no_car_setting_unknown_failed);
			break;
		default:
			break;
		}
	}
}
