/*
 * Stand-in for WeChat's com.tencent.mm.sdk.modelmsg.WXImageObject (outside SDK): an image given by
 * its file path.
 */
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public String imagePath;

	public void setImagePath(String path) {
		imagePath = path;
	}
}
