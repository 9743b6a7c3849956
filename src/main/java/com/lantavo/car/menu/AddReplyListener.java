package com.lantavo.car.menu;

import android.util.Log;

import com.google.gson.JsonObject;
import com.lantavo.car.http.HttpListener;

/**
 * Handles the server's answer to a sent reply.
 */
class AddReplyListener extends HttpListener {
    final FeedBackActivity activity;

    AddReplyListener(FeedBackActivity feedBackActivity) {
        activity = feedBackActivity;
    }

    @Override
    public void onJsonResult(JsonObject response) {
        super.onJsonResult(response);
        // The reply is already in the local list, so success only logs it. Any other code is
        // passed to the activity's dataManager.showErrorByCode.
        int errorCode = response.get("errorCode").getAsInt();
        if (errorCode == 0) {
            Log.i("hj", "send feedback success");
        } else
            this.activity.dataManager.showErrorByCode(errorCode);
    }
}
