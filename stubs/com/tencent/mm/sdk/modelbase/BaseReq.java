/*
 * Stand-in for WeChat's com.tencent.mm.sdk.modelbase.BaseReq (outside SDK): a request to the WeChat
 * app and its transaction id.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;
}
