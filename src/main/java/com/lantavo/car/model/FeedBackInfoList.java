/*
 * Serializable wrapper around a list of FeedBackInfo items; the list is null until
 * setFeedBackInfoList is called, and the getter returns the stored reference.
 */
package com.lantavo.car.model;

import java.io.Serializable;
import java.util.List;

/**
 * 点反馈列表
 * 
 */
public class FeedBackInfoList implements Serializable{

	private List<FeedBackInfo> feedBackInfoList;

	/**
	 * @return 反馈信息列表
	 */
	public List<FeedBackInfo> getFeedBackInfoList() {
		return feedBackInfoList;
	}

	/**
	 * @param feedBackInfoList 反馈信息列表
	 */
	public void setFeedBackInfoList(List<FeedBackInfo> feedBackInfoList) {
		this.feedBackInfoList = feedBackInfoList;
	}
	
}
