/*
 * Declares four callbacks that an implementer must supply, each receiving a content string.
 */
package com.lantavo.car.listener;

public interface DialogListener {
	public void onConfirm(String content);

	public void onCancel(String content);

	public void onChangeBinding(String content);

	public void onAddPersonalInfo(String content);
}
