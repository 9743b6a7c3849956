package com.lantavo.car.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.lantavo.car.model.AddImage;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.view.ConfirmDialog;

/**
 * Touch handler for a poster image. It tells taps from swipes itself and picks the action from
 * where the finger lifts.
 */
class MoreFragment$ImageTouchLinister implements android.view.View.OnTouchListener {

    private float downX;
    private float downY;
    private float upX;
    private float upY;
    private AddImage image;
    final MoreFragment fragment;

    public MoreFragment$ImageTouchLinister(MoreFragment fragment, AddImage addimage) {
        this.fragment = fragment;
        image = addimage;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Actions 0 and 1 are MotionEvent.ACTION_DOWN and ACTION_UP.
        if (event.getAction() == 0) {
            downX = event.getX();
            downY = event.getY();
        } else
            if (event.getAction() == 1) {
                upX = event.getX();
                upY = event.getY();
                // Counts as a tap only if the finger moved under 40 px on both axes. For example,
                // down at (100,200) and up at (130,210) is a tap, while up at (150,200) is not.
                if (Math.abs(upX - downX) < 40F && Math.abs(upY - downY) < 40F)
                    if (!fragment.dataManager.isLoggedIn()) {
                        ConfirmDialog.show(fragment.getActivity(), "\u8BF7\u5148\u767B\u5F55\u60A8\u7684\u8D26\u53F7\u3002", new MoreFragment$ImageTouchLinister$1(this), true, true);
                    } else
                        if (!fragment.redirectToAddCarIfNeeded() && !fragment.redirectToAddBoxIfNeeded()) {
                            // Lifting below three quarters of the height asks for the service
                            // phone. With integer math, a 401 px view gives 1203/4 = 300, so any
                            // upY above 300.
                            int height = v.getHeight();
                            // a tap on the lower quarter asks for the 4S store's service phone
                            if (height * 3 / 4 < upY) {
                                fragment.pendingAction = 2;
                                fragment.loadStorePoster();
                            } else
                            if (!TextUtils.isEmpty(image.getLink())) {
                                Bundle b = new Bundle();
                                b.putString("url", image.getLink());
                                b.putBoolean("directBack", true);
                                AndroidUtil.openWebPage(fragment.getActivity(), b, false);
                            }
                        }
            }
        // Returning true for ACTION_DOWN is what delivers the matching ACTION_UP here. It also
        // means click listeners on this view never fire.
        return true;
    }
}
