/*
 * Popup-item handler that switches the feedback input to email mode. It relabels the type, sets
 * mode 1 (modeEmail), makes the input plain text, fills it with any saved email and closes the
 * popup.
 */
package com.lantavo.car.menu;

import android.text.InputType;
import android.view.View;
import android.widget.PopupWindow;

class EmailModeListener implements View.OnClickListener {
    final FeedBackActivity activity;
    final PopupWindow popupWindow;

    EmailModeListener(FeedBackActivity feedBackActivity, PopupWindow window) {
        activity = feedBackActivity;
        popupWindow = window;
    }

    public void onClick(View view) {
        activity.typeText.setText("邮箱");
        activity.mode = 1; // email mode
        activity.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        activity.inputEdit.setText(activity.feedBackContact.getEmail());
        activity.inputEdit.setHint("");
        this.popupWindow.dismiss();
    }

}
