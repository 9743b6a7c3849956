package com.lantavo.car.model;

/**
 * 用户类型，value 即服务器返回的 userGroupId（以十进制字符串加密保存在 "userGroupId"）。
 * 代码里没有给出具体数值，这里取 1、2、3，服务器替身用同样的三个值。
 */
public enum UserType {
	/**
	 * 访客：已登录，还没有车辆
	 */
	user_visitor(1),
	/**
	 * 普通用户：有车辆，没有终端（虚拟车况）
	 */
	user_general(2),
	/**
	 * 终端用户：有车辆和终端
	 */
	user_autolink_general(3);

	private int value;

	private UserType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
