package com.lantavo.car.model;

import java.io.Serializable;
import java.util.List;

/**
 * 点反馈列表list中的每一条数据
 * 
 */
public class FeedBackInfo implements Serializable{

	private String id;
	private String title;// 标题
	private String userId;
	private String addDate;// 时间
	/**
	 * Exposed as getDescribe and getTime for desc and addDate. Code that matches by field name
	 * must use desc and addDate, not the accessor names.
	 */
	private String desc; // 描述
	private List<Replay> feedBackReplyList;
	
	
	/**
	 * @return 描述
	 */
	public String getDescribe() {
		return desc;
	}
	/**
	 * @return id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return 时间
	 */
	public String getTime() {
		return addDate;
	}
	/**
	 * @return 标题
	 */
	public String getTitle() {
		return title;
	}
	/**
	 * @return userId
	 */
	public String getUserId() {
		return userId;
	}
	public List<Replay> getFeedBackReplyList() {
		return feedBackReplyList;
	}
	
	/**
	 * @param describe 描述
	 */
	public void setDescribe(String describe) {
		this.desc = describe;
	}
	/**
	 * @param id id
	 */
	public void setId(String id) {
		this.id = id;
	}
	public void setFeedBackReplyList(List<Replay> feedBackReplyList) {
		this.feedBackReplyList = feedBackReplyList;
	}
	
	/**
	 * @param time 时间
	 */
	public void setTime(String time) {
		this.addDate = time;
	}
	/**
	 * @param title 标题
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * @param userId userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
