/*
 * Stand-in for WeChat's com.tencent.mm.sdk.modelmsg.WXMediaMessage (outside SDK): the shared
 * object, its description (d) and its thumbnail (f), under the names the app uses.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public IMediaObject mediaObject;
	public String d;
	public byte[] f;

	/** A thing a message can carry. */
	public interface IMediaObject {
	}
}
