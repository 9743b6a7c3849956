/*
 * Stand-in for WeChat's com.tencent.mm.sdk.modelmsg.WXMediaMessage (outside SDK): the shared
 * object, its description and its thumbnail.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public IMediaObject mediaObject;
	public String description;
	public byte[] thumbData;

	/** A thing a message can carry. */
	public interface IMediaObject {
	}
}
