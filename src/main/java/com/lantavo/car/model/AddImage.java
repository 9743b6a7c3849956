package com.lantavo.car.model;

/**
 * 广告图，对应 getAdListV3 返回的 adList 中的一项
 */
public class AddImage {
	/**
	 * 图片地址
	 */
	private String imgUrl;
	/**
	 * 点击后打开的网页
	 */
	private String link;

	public String getImgUrl() {
		return imgUrl;
	}

	public String getLink() {
		return link;
	}
}
