/*
 * Builds a dialog from the dialog_confirm layout. Every public show overload fills in defaults and
 * calls the private one. That method hides an empty title, replaces a button's text only when a
 * text is given, and hides the cancel button for a single-button dialog. On either click it closes
 * the dialog before calling that button's listener. Overloads that take one listener use it for
 * both buttons, so that listener gets either onConfirm or onCancel.
 */
package com.lantavo.car.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantavo.car.R;

/**
 * 提示/确认对话框。singleButton 为 true 时只有确定按钮，cancelable 决定能否用返回键关闭。
 */
public class ConfirmDialog {

	public interface OnBtnConfirmListener {
		void onConfirm();

		void onCancel();
	}

	public static void show(Context context, String msg) {
		show(context, null, msg);
	}

	public static void show(Context context, String title, String msg) {
		// A plain notice: no listeners, one button, and the back key closes it.
		show(context, title, msg, null, null, null, null, true, true);
	}

	public static void show(Context context, String msg, OnBtnConfirmListener listener) {
		// Two buttons, and the back key cannot close it, so the user must pick one.
		show(context, null, msg, null, null, listener, listener, false, true);
	}

	public static void show(Context context, String msg, OnBtnConfirmListener listener,
			boolean singleButton, boolean cancelable) {
		show(context, null, msg, null, null, listener, listener, singleButton, cancelable);
	}

	public static void show(Context context, String title, String msg,
			OnBtnConfirmListener listener, boolean singleButton, boolean cancelable) {
		show(context, title, msg, null, null, listener, listener, singleButton, cancelable);
	}

	/**
	 * 确定按钮通知 confirmListener，取消按钮通知 cancelListener
	 */
	public static void show(Context context, String msg, OnBtnConfirmListener confirmListener,
			OnBtnConfirmListener cancelListener, boolean singleButton, boolean cancelable) {
		show(context, null, msg, null, null, confirmListener, cancelListener, singleButton,
				cancelable);
	}

	/**
	 * okText、cancelText 为 null 时用默认的“确定”“取消”
	 */
	public static void show(Context context, String title, String msg, String okText,
			String cancelText, OnBtnConfirmListener listener, boolean singleButton,
			boolean cancelable) {
		show(context, title, msg, okText, cancelText, listener, listener, singleButton, cancelable);
	}

	private static void show(Context context, String title, String msg, String okText,
			String cancelText, final OnBtnConfirmListener confirmListener,
			final OnBtnConfirmListener cancelListener, boolean singleButton, boolean cancelable) {
		final Dialog dialog = new Dialog(context, R.style.ConfirmDialogStyle);
		dialog.setContentView(R.layout.dialog_confirm);
		TextView titleView = (TextView) dialog.findViewById(R.id.tvTitle);
		// Both null and "" hide the title view.
		if (TextUtils.isEmpty(title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(title);
		}
		((TextView) dialog.findViewById(R.id.tvInfo)).setText(msg);
		Button confirmButton = (Button) dialog.findViewById(R.id.btnConfirm);
		Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
		if (okText != null) {
			confirmButton.setText(okText);
		}
		if (cancelText != null) {
			cancelButton.setText(cancelText);
		}
		if (singleButton) {
			cancelButton.setVisibility(View.GONE);
		}
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the callback runs, so a listener that shows another
				// dialog finds this one already closed.
				dialog.dismiss();
				if (confirmListener != null) {
					confirmListener.onConfirm();
				}
			}
		});
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (cancelListener != null) {
					cancelListener.onCancel();
				}
			}
		});
		// When false, the back key and taps outside cannot close the dialog; only a button can.
		dialog.setCancelable(cancelable);
		dialog.show();
	}
}
