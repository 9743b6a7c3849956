/*
 * Popup-item handler that switches the feedback input to QQ mode. It relabels the type, sets mode
 * 2 (modeQq), makes the input numeric, fills it with any saved QQ number and closes the popup.
 */
package com.lantavo.car.menu;

import android.text.InputType;
import android.view.View;
import android.widget.PopupWindow;

class QqModeListener implements View.OnClickListener {
    final FeedBackActivity activity;
    final PopupWindow popupWindow;

    QqModeListener(FeedBackActivity feedBackActivity, PopupWindow window) {
        activity = feedBackActivity;
        popupWindow = window;

    }

    public void onClick(View view) {
        activity.typeText.setText("QQ");
        activity.mode = 2; // QQ mode
        activity.inputEdit.setHint("");
        activity.inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        activity.inputEdit.setText(activity.feedBackContact.getQQ());
        popupWindow.dismiss();
    }

}
