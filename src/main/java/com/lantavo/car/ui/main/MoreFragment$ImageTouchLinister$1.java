package com.lantavo.car.ui.main;

import com.lantavo.car.ui.login.LoginActivity;
import com.lantavo.car.view.ConfirmDialog;

/**
 * Login prompt buttons: confirm opens LoginActivity and cancel does nothing.
 */
class MoreFragment$ImageTouchLinister$1 implements ConfirmDialog.OnBtnConfirmListener {
    final MoreFragment$ImageTouchLinister listener;

    MoreFragment$ImageTouchLinister$1(MoreFragment$ImageTouchLinister imagetouchlinister) {
        listener = imagetouchlinister;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        listener.fragment.openActivity(LoginActivity.class);
    }
}
