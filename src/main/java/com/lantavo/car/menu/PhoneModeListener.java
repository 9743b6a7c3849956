/*
 * Popup-item handler that switches the feedback input to phone mode, setting mode 3 (modePhone).
 * It makes the input numeric and limits it to 11 characters, fills it with any saved phone and
 * closes the popup. The length limit stays on the input until a successful save clears the
 * filters.
 */
package com.lantavo.car.menu;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.PopupWindow;

class PhoneModeListener implements View.OnClickListener {
    final FeedBackActivity activity;
    final PopupWindow popupWindow;

    PhoneModeListener(FeedBackActivity feedBackActivity, PopupWindow window) {
        activity=feedBackActivity;
        popupWindow =window;
    }

    public void onClick(View view) {
        activity.typeText.setText("手机");
        activity.mode = 3; // phone mode
        activity. inputEdit.setHint("");
        activity.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        activity.inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        activity.inputEdit.setText(activity.feedBackContact.getPhone());
        this.popupWindow.dismiss();
    }

}
