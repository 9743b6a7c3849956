/*
 * Stand-in for WeChat's com.tencent.mm.sdk.openapi.WXAPIFactory (outside SDK). The API it makes asks
 * the PackageManager whether the WeChat app (com.tencent.mm) is installed and which open-SDK
 * version it declares, and hands a message to that app's entry activity.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;

public class WXAPIFactory {

	private static final String WECHAT = "com.tencent.mm";

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApi(context, appId);
	}

	private static class WXApi implements IWXAPI {

		private final Context context;
		private String appId;

		WXApi(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			// This stub only stores the id and reports whether WeChat is installed, whereas the
			// WeChat SDK's registerApp also announces the app id to the WeChat app.
			this.appId = appId;
			return isWXAppInstalled();
		}

		@Override
		public boolean sendReq(BaseReq req) {
			// No argument check is made on the request here, unlike the WeChat SDK, whose sendReq
			// rejects a request whose checkArgs() fails.
			if (!isWXAppInstalled()) {
				return false;
			}
			Intent intent = new Intent().setComponent(
					new ComponentName(WECHAT, WECHAT + ".plugin.base.stub.WXEntryActivity"));
			intent.putExtra("_wxapi_appid", appId);
			intent.putExtra("_wxapi_basereq_transaction", req.transaction);
			if (req instanceof SendMessageToWX.Req) {
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				intent.putExtra("_wxapi_sendmessagetowx_req_scene", send.scene);
				intent.putExtra("_wxobject_description", send.message.description);
				intent.putExtra("_wxobject_thumbdata", send.message.thumbData);
				if (send.message.mediaObject instanceof WXImageObject) {
					intent.putExtra("_wximageobject_imagePath",
							((WXImageObject) send.message.mediaObject).imagePath);
				}
			}
			try {
				context.startActivity(intent);
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		public int getWXAppSupportAPI() {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(WECHAT,
						PackageManager.GET_META_DATA);
				return info.metaData == null ? 0
						: info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
			} catch (PackageManager.NameNotFoundException e) {
				return 0;
			}
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo(WECHAT, 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
	}
}
