/*
 * Sends signed POST requests to the API through a shared Volley queue and can show a loading
 * dialog while they run. sendRequest adds common and client-info fields to the caller's map and
 * signs the sorted values. It then removes "key" and posts the whole map as JSON in one form
 * field, requestJSON. Cookies are stored from each response's Set-Cookie header and are sent back
 * only when asked. Only one dialog is tracked, in the singleton's loadingDialog field.
 */
package com.lantavo.car.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.util.JsonFormat;
import com.lantavo.car.util.LogUtil;
import com.lantavo.car.util.StringUtil;
import com.lantavo.car.util.UserInfoUtil;
import com.lantavo.car.view.LoadingProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class VolleyUtil {

	/**
	 * Created on first use from AcubeVolley, which caches its own queue, so both refer to the same
	 * queue object.
	 */
	private static RequestQueue requestQueue;

	private final static String TAG = "VolleyUtil";

	private static VolleyUtil instance;

	private VolleyUtil() {
	}

	/**
	 * A plain check-then-create with no synchronisation.
	 */
	public static VolleyUtil getInstance() {
		if (instance == null)
			instance = new VolleyUtil();
		return instance;
	}

	/**
	 * 加上参数
	 */
	public String appendParams(String url, HashMap<String, String> params) {
		// A null map returns url unchanged, as does an encoding failure. Every parameter is joined
		// with "?" first, then "&", in HashMap order. Example: {"a":"1 2"} gives url + "?a=1+2".
		if (params != null) {
			String encode = "utf-8";
			StringBuilder stringBuilder = new StringBuilder(url);
			boolean first = true;
			try {

				for (Map.Entry<String, String> item : params.entrySet()) {
					if (first) {
						stringBuilder.append("?");
						first = false;
					} else {
						stringBuilder.append("&");
					}
					String key = URLEncoder.encode(item.getKey(), encode);
					String value = URLEncoder.encode(item.getValue(), encode);
					stringBuilder.append(key + "=" + value);
				}
				Log.d("url", stringBuilder.toString());
				return stringBuilder.toString();
			} catch (UnsupportedEncodingException e) {

			}
		}
		return url;
	}

	/**
	 * Values are taken in ascending key order and joined with '&', then signed by StringUtil.sign.
	 * Example: {b:"2", a:"1"} signs "1&2". An empty map returns "" unsigned.
	 */
	public String buildKeySortedSign(Map<String, String> params) {
		TreeMap<String, String> tree = new TreeMap<String, String>(
				new Comparator<String>() {
					public int compare(String lhs, String rhs) {
						return lhs.compareTo(rhs);
					}
				});
		tree.putAll(params);
		Collection<String> values = tree.values();
		StringBuffer sb = new StringBuffer();
		for (String value : values) {
			sb.append(value).append('&');
		}
		return sb.length() == 0 ? "" : StringUtil.sign(sb.substring(0,
				sb.length() - 1).toString());
	}

	private Dialog loadingDialog;

	/**
	 * Replaces the tracked dialog. sendRequest calls this only when no tracked dialog is showing.
	 */
	public void showDialog(Context context) {
		try {
			loadingDialog = LoadingProgressDialog.createDialog(context);
			loadingDialog.setCanceledOnTouchOutside(true);
			loadingDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void sendRequest(final Context context, String url,
			Map<String, String> params, final HttpListener listener,
			final boolean showRequestFailed) {
		sendRequest(context, url, params, listener, showRequestFailed, false);
	}

	public void sendRequest(final Context context, final String url,
			Map<String, String> params, final HttpListener listener,
			final boolean showRequestFailed, final boolean sendCookie) {

		// showRequestFailed controls both this dialog and the failure toast below.
		if (showRequestFailed && !isDialogShowing()) {
			showDialog(context);
		}

		if (requestQueue == null) {
			requestQueue = AcubeVolley.newRequestQueue(context);
		}

		// params must be a non-null, mutable map. Fields are added to the caller's own map before
		// the null check further down.
		addCommonParams(params);

		params.put("clientinfo_appname", "智行助手");
		params.put("clientinfo_appversion", AndroidUtil.getVersionName(context));
		params.put("clientinfo_os", "Android");
		params.put("clientinfo_osversion", Build.VERSION.RELEASE + "");
		params.put("clientinfo_channel", AndroidUtil.getMetaData(context,
				"UMENG_CHANNEL"));// 厂家
		params.put("clientinfo_devicevendor", Build.BRAND);
		params.put("mobileUUID2",
				DataManager.getEncryptedPref(context, "mobileUUID"));
		params.put("account2",
				DataManager.getEncryptedPref(context, "account"));
		params.put("clientinfo_devicename", Build.MODEL + "/"
				+ Build.VERSION.RELEASE);

		// The signature covers every value, including "key". "key" is removed only afterwards, so
		// it affects the signature but is not sent.
		params.put("sign", buildValueSortedSign(params));
		params.remove("key");

		/**
		 * send
		 */
		Gson gson = new Gson();

		// The server receives one form field, requestJSON, whose value is the whole parameter map
		// as JSON.
		final Map<String, String> requestjson = new HashMap<String, String>();
		if (params != null) {
			String requestjsonStr = gson.toJson(params);
			requestjson.put("requestJSON", requestjsonStr);
		}

		StringRequest request = new StringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The raw text is delivered first, then the parsed JSON. If parsing fails
						// it is only logged, and onJsonResult is skipped.
						if (listener != null) {
							listener.onStringResult(response);
							try {
								JsonObject result = JsonFormat.toJsonObject(response);
								listener.onJsonResult(result);
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
						dismissDialog();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {

						if (error != null
								&& !TextUtils.isEmpty(error.getMessage())) {
							LogUtil.debug(TAG, error.getMessage());
						}
						LogUtil.error(TAG, "------- < onErrorResponse");
						if (listener != null) {
							// The listener gets the same fixed message whatever the cause of the
							// error.
							listener.onError("网络异常");
						}
						dismissDialog();
						if (showRequestFailed)
							Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT)
									.show();
					}
				}) {

			/**
			 * Passing some request headers
			 * */
			@Override
			public Map<String, String> getHeaders() {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("Charset", "UTF-8");

				// The stored cookie for this url is looked up on every request but attached only
				// when sendCookie is true.
				String cookieJson = UserInfoUtil.getCookie(context, url);

				if (!TextUtils.isEmpty(cookieJson) && sendCookie)
					headers.put("Cookie", cookieJson);
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				return requestjson;
			}

			@Override
			protected Response<String> parseNetworkResponse(
					NetworkResponse response) {
				// Set-Cookie is saved on every response, whether or not sendCookie was set.
				String cookies = response.headers.get("Set-Cookie");

				if (!TextUtils.isEmpty(cookies))
					UserInfoUtil.saveCookie(context, url, cookies);

				String parsed;
				try {
					// The body is always decoded as UTF-8, whatever charset the response declares.
					parsed = new String(response.data, "utf-8");
				} catch (UnsupportedEncodingException e) {
					parsed = null;
					e.printStackTrace();
				}
				return Response.success(parsed,
						HttpHeaderParser.parseCacheHeaders(response));
			}

		};
		// 15000 ms timeout and a retry count of -1. The first retry raises the count to 1, which
		// exceeds -1, so each request is tried once.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, -1, 0.0F));
		requestQueue.add(request);
	}

	/**
	 * Sorts the values rather than the keys, with empty ones first, then in string order. Example:
	 * {a:"b", c:""} signs "&b".
	 */
	public String buildValueSortedSign(Map<String, String> params) {
		ArrayList<String> values = new ArrayList<String>();
		values.addAll(params.values());
		Collections.sort(values, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				if (TextUtils.isEmpty(lhs) && TextUtils.isEmpty(rhs)) {
					return 0;
				}
				if (TextUtils.isEmpty(lhs))
					return -1;
				if (TextUtils.isEmpty(rhs)) {
					return 1;
				}
				return lhs.compareTo(rhs);
			}
		});

		StringBuffer sb = new StringBuffer();

		for (String value : values) {
			sb.append(value).append('&');
		}

		return sb.length() == 0 ? "" : StringUtil.sign(sb.substring(0,
				sb.length() - 1).toString());
	}

	public boolean isDialogShowing() {
		return loadingDialog != null && loadingDialog.isShowing();
	}

	public void dismissDialog() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * "no" is a fresh random 32-character hex string for each request, a UUID with its hyphens
	 * removed.
	 */
	public void addCommonParams(Map<String, String> params) {
		params.put("appid", "YOUR_APP_ID");
		params.put("key", "YOUR_APP_KEY");
		params.put("no", UUID.randomUUID().toString().replaceAll("-", ""));
	}
}
