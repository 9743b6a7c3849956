package com.lantavo.car.ui.main;

import android.content.Intent;
import android.net.Uri;

import com.lantavo.car.view.ConfirmDialog;

/**
 * Confirm places the call through ACTION_CALL, which needs the CALL_PHONE permission. Any
 * exception, such as a missing permission, is swallowed, so the tap then has no effect.
 */
class MoreFragment$5$1 implements ConfirmDialog.OnBtnConfirmListener {
    final MoreFragment$5 listener;
    final String phone;

    MoreFragment$5$1(MoreFragment$5 listener, String s) {
        this.listener = listener;
        phone = s;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        try {
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phone));
            listener.fragment.startActivity(intent);
        } catch (Exception ex) {
            // the call could not be started; nothing else to do
        }
    }
}
