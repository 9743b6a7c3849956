package com.lantavo.car.menu;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantavo.car.http.HttpListener;

/**
 * Handles the feedback list response.
 */
class FeedBackListListener extends HttpListener {
    final FeedBackActivity activity;

    FeedBackListListener(FeedBackActivity feedBackActivity) {
        activity = feedBackActivity;
    }

    @Override
    public void onJsonResult(JsonObject response) {
        super.onJsonResult(response);
        // errorCode must be present in the response. 0 means success, and any other code is passed
        // to the activity's dataManager.showErrorByCode.
        int errorCode = response.get("errorCode").getAsInt();
        if (errorCode == 0) {
            String listJson = response.get("feedBackInfoList").toString();
            if (!TextUtils.isEmpty(listJson)) {
                new Gson();
            }
        } else {
            this.activity.dataManager.showErrorByCode(errorCode);
        }
    }

}
