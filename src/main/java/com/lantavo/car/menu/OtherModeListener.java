/*
 * Popup-item handler that switches the feedback input to the free-form other mode. It relabels the
 * type, sets mode 4 (modeOther), makes the input plain text, fills it with any saved value and
 * closes the popup.
 */
package com.lantavo.car.menu;

import android.text.InputType;
import android.view.View;
import android.widget.PopupWindow;

class OtherModeListener implements View.OnClickListener {
    final FeedBackActivity activity;
    final PopupWindow popupWindow;

    OtherModeListener(FeedBackActivity feedBackActivity, PopupWindow window) {
        activity = feedBackActivity;
        popupWindow = window;
    }

    public void onClick(View view) {
        activity.typeText.setText("其他");
        activity.mode = 4; // other mode
        activity.inputEdit.setHint("");
        activity.inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        activity.inputEdit.setText(activity.feedBackContact.getOther());
        popupWindow.dismiss();
    }
}
