package com.lantavo.car.model;

/**
 * 爱心行车小贴士. Filled by Gson from the server's tipsList items and cached as JSON under the
 * pref "tips", so the field names are the JSON names.
 */
public class Tips {

	private String title; // 标题

	private String detail; // 详情

	public String getTitle() {
		return title;
	}

	public String getDetail() {
		return detail;
	}
}
