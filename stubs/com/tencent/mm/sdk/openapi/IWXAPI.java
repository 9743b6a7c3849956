/*
 * Stand-in for WeChat's com.tencent.mm.sdk.openapi.IWXAPI (outside SDK).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	int getWXAppSupportAPI();

	boolean isWXAppInstalled();
}
