package com.lantavo.car.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lantavo.car.model.AddImage;
import com.lantavo.car.util.AndroidUtil;

/**
 * Tap on one banner image. A null or empty link does nothing. Otherwise the link opens in the
 * in-app web page with directBack set.
 */
class MoreFragment$3$2 implements android.view.View.OnClickListener {
    final MoreFragment$3 listener;
    final AddImage image;

    MoreFragment$3$2(MoreFragment$3 listener, AddImage addimage) {
        this.listener = listener;
        image = addimage;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(image.getLink())) {
            Bundle b = new Bundle();
            b.putString("url", image.getLink());
            b.putBoolean("directBack", true);
            AndroidUtil.openWebPage(listener.fragment.getActivity(), b, false);
        }
    }
}
