package com.lantavo.car.listener;

/**
 * Callbacks for a dialog's buttons; each receives a String from the dialog.
 */
public interface DialogListener {
	public void onConfirm(String content);

	public void onCancel(String context);

	public void onChangeBinding(String context);

	public void onAddPersonalInfo(String context);
}
