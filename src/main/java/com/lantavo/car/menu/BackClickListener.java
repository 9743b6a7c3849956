/*
 * Click handler that hands a tap to FeedBackActivity.onBackPressed; the activity attaches it to
 * its title-bar back button.
 */
package com.lantavo.car.menu;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final FeedBackActivity activity;

    BackClickListener(FeedBackActivity feedBackActivity) {
        activity = feedBackActivity;
    }

    public void onClick(View view) {
        activity.onBackPressed();
    }

}
