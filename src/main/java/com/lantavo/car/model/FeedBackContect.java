package com.lantavo.car.model;

import java.io.Serializable;

/**
 * 反馈中的联系方式
 * 
 */
public class FeedBackContect implements Serializable{
	
	/**
	 * Field names are kept as written. Java serialization uses them, so renaming Email or QQ
	 * changes the serialized form.
	 */
	private String Email;
	
	private String QQ;
	
	private String other;
	
	private String phone;
	
	/**
	 * @return 邮箱
	 */
	public String getEmail() {
		return Email;
	}

	public String getOther() {
		return other;
	}

	/**
	 * @return 手机号码
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return qq
	 */
	public String getQQ() {
		return QQ;
	}

	/**
	 * @param email 邮箱
	 */
	public void setEmail(String email) {
		Email = email;
	}

	public void setOther(String other) {
		this.other = other;
	}

	/**
	 * @param phone 手机号码
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @param qq qq
	 */
	public void setQQ(String qq) {
		QQ = qq;
	}

}
