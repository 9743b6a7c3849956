package com.lantavo.car.ui.main;

import android.os.Bundle;

import com.google.gson.JsonObject;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.util.AndroidUtil;

/**
 * Chezhil url reply. With errorCode 0 the reply must carry url, which opens in the in-app web page
 * with directBack set. Other codes go to the shared error handlers.
 */
class MoreFragment$4 extends HttpListener {
    final MoreFragment fragment;

    MoreFragment$4(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonResult(JsonObject jsonObject) {
        super.onJsonResult(jsonObject);
        int errorCode = jsonObject.get("errorCode").getAsInt();
        if (errorCode == 0) {
            Bundle b = new Bundle();
            b.putString("url", jsonObject.get("url").getAsString());
            b.putBoolean("directBack", true);
            AndroidUtil.openWebPage(fragment.getActivity(), b, false);
        } else {
            fragment.dataManager.showErrorByCode(errorCode);
            fragment.dataManager.handleJsonError(errorCode, jsonObject);
        }
    }

}
