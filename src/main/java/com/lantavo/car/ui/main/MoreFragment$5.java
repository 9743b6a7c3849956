package com.lantavo.car.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.view.ConfirmDialog;

/**
 * 4S store reply, handled by fragment.pendingAction. A value of 3 opens the returned url and 2
 * offers to call the returned phone. Either one shows a fixed message when its field is missing or
 * empty.
 */
class MoreFragment$5 extends HttpListener {
    final MoreFragment fragment;

    MoreFragment$5(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonResult(JsonObject jsonObject) {
        // Dismissing first closes the dialog on every reply path, errors included.
        VolleyUtil.getInstance().dismissDialog();
        Integer errorCode = jsonObject.get("errorCode").getAsInt();
        if (errorCode == 0) {
            if (fragment.pendingAction == 3) {
                if (jsonObject.has("url")) {
                    String url = jsonObject.get("url").getAsString();
                    if (!TextUtils.isEmpty(url)) {
                        Bundle b = new Bundle();
                        b.putString("url", url);
                        b.putBoolean("directBack", true);
                        AndroidUtil.openWebPage(fragment.getActivity(), b, false);
                    } else {
                        ConfirmDialog.show(fragment.getActivity(), "\u6682\u65E04S\u5E97\u76F8\u5173\u4FE1\u606F\u3002");
                    }
                } else {
                    ConfirmDialog.show(fragment.getActivity(), "\u6682\u65E04S\u5E97\u76F8\u5173\u4FE1\u606F\u3002");
                }
            } else
            if (fragment.pendingAction == 2)
            {
                if(jsonObject.has("phone"))
                {
                    final String phone = jsonObject.get("phone").getAsString();
                    if(!TextUtils.isEmpty(phone))
                    {
                        ConfirmDialog.show(fragment.getActivity(), "\u62e8\u6253\u670d\u52a1\u7535\u8bdd:" + phone, new MoreFragment$5$1(this, phone), false, true);
                    } else
                    {
                        ConfirmDialog.show(fragment.getActivity(), "\u6682\u65E04S\u5E97\u76F8\u5173\u4FE1\u606F\u3002");
                    }
                } else
                {
                    ConfirmDialog.show(fragment.getActivity(), "\u6682\u65E04S\u5E97\u76F8\u5173\u4FE1\u606F\u3002");
                }
            }
            // Reset only on a successful reply. After an error reply or onError, the pending
            // action stays set for the next reply.
            fragment.pendingAction = 1;
        } else {
            fragment.dataManager.showErrorByCode(errorCode.intValue());
            fragment.dataManager.handleJsonError(errorCode.intValue(), jsonObject);
        }
    }

    /**
     * Network failure: closes the dialog and shows the error text, leaving pendingAction
     * unchanged.
     */
    @Override
    public void onError(String errorMsg) {
        super.onError(errorMsg);
        VolleyUtil.getInstance().dismissDialog();
        Toast.makeText(fragment.getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
    }

}
