/*
 * Stand-in for WeChat's com.tencent.mm.sdk.modelbase.BaseReq (outside SDK): a request to the WeChat
 * app; a_3 is the transaction id under the name the app uses.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String a_3;
}
