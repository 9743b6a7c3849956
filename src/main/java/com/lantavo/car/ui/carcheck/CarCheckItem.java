/*
 * Holds one row of the check list: its display name and a progress state, which is 0 until set to
 * one of the three constants.
 */
package com.lantavo.car.ui.carcheck;

public class CarCheckItem {
	public static final int STATE_PENDING = 3;
	public static final int STATE_CHECKING = 1;
	public static final int STATE_DONE = 2;

	private String name;
	private int state;

	public String getName() {
		return name;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}
}
