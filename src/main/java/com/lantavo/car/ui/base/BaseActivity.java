/*
 * Provides the shared base screen, which sets up a DataManager and registers with the application
 * on creation, wires the common title bar, opens other screens with a right slide-in, and hides
 * the soft keyboard. Push notifications arrive through showPushMessage; a report push opens a
 * ConfirmDialog with this activity as its listener, so confirming leads to onConfirm, which picks
 * a target from the user's role in dataManager. showShareMenu saves a screenshot first and only
 * then offers the two share screens.
 */
package com.lantavo.car.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.CommonApplication;
import com.lantavo.car.R;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.ui.ShareToWeiXinActivity;
import com.lantavo.car.ui.SnsShareActivity;
import com.lantavo.car.ui.login.AddBoxActivity;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.ui.map.MapActivity;
import com.lantavo.car.util.AndroidUtil;
import com.lantavo.car.util.FileUtil;
import com.lantavo.car.view.ConfirmDialog;
import com.tandong.sa.activity.SmartActivity;
import com.tandong.sa.bv.BelowView;

import java.util.Map;

public class BaseActivity extends SmartActivity implements
        ConfirmDialog.OnBtnConfirmListener {

    public TextView subtitleView;
    public DataManager dataManager;
    protected View titleBar;
    protected TextView titleView;
    protected ImageView backButton;
    protected TextView rightTextView;
    protected ImageView mapButton;

    // Shows a push notification; pushes whose extras carry action "report" offer to open the vehicle report.
    public void showPushMessage(Context context, Bundle bundle) {
        if (bundle != null) {
            // Alert text is preferred; the custom message is the fallback when the alert is empty,
            // and a push with neither shows nothing.
            String msg = bundle.getString(JPushInterface.EXTRA_ALERT, "");
            if (msg == null || msg.length() == 0) {
                msg = bundle.getString(JPushInterface.EXTRA_MESSAGE, "");
            }
            if (msg.length() > 0) {
                String json = bundle.getString(JPushInterface.EXTRA_EXTRA, "");
                // Gson returns null for the empty default string, so a push without extras reaches
                // the null check below and gets the plain notice.
                Map<String, String> extras = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
                // Example: extras {"action":"report"} gives the two-button prompt, while
                // {"action":"other"} or no extras gives a plain notice on the passed context.
                if (extras != null && extras.containsKey("action") && "report".equals(extras.get("action"))) {
                    ConfirmDialog.show(this, "通知", msg, "查看", "取消", this, false, true);
                } else {
                    ConfirmDialog.show(context, "通知", msg);
                }
            }
        }
    }

    protected void showShareMenu(View view) {
        // The screenshot must be saved before the menu appears; if saving fails no menu is shown
        // and only a toast reports it.
        if (FileUtil.saveScreenshot(AndroidUtil.takeScreenshot(this))) {
            final BelowView bv = new BelowView(this, R.layout.layout_common_share_menu);
            bv.showBelowView(view, true, 10, 0);
            View menuView = bv.getBelowView();
            TextView tv = (TextView) menuView.findViewById(R.id.tv_share_snscard);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each menu item closes the menu before navigating, so it is not left showing
                    // over the screen that opens.
                    bv.dismissBelowView();
                    navigateTo(SnsShareActivity.class);
                }
            });

            TextView wetchat = (TextView) menuView.findViewById(R.id.tv_share_resportwx);
            wetchat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bv.dismissBelowView();
                    navigateTo(ShareToWeiXinActivity.class);
                }
            });

        } else {
            dataManager.showShortToast("截屏失败");
        }
    }

    // Visitors are sent to add a car, users without a box to add one; everyone else sees the vehicle report.
    @Override
    public void onConfirm() {
        // Visitor is tested before general, so a user matching both goes to add a car; with no
        // dataManager the report page opens.
        if (dataManager != null && dataManager.isVisitor()) {
            startActivity(new Intent(this, AddCarActivity.class));
        } else if (dataManager != null && dataManager.isGeneral()) {
            startActivity(new Intent(this, AddBoxActivity.class));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("request", "https://www.service.example/MobileClient2/getUserVehicleReportV3");
            // The "share" flag and "title" travel in the bundle handed to openWebPage.
            bundle.putBoolean("share", true);
            bundle.putString("title", "用车报告");
            AndroidUtil.openWebPage(this, bundle, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so subclasses may use dataManager only once their own
        // onCreate has called super.
        dataManager = new DataManager(this);
        ((CommonApplication) getApplication()).addActivity(this);
    }

    /**
     * Declining the report prompt needs no action here; subclasses may override.
     */
    @Override
    public void onCancel() {

    }

    public void navigateTo(Class<? extends Activity> activityClass) {
        // Both overloads go through the overridden openActivity(...) so the slide-in animation applies.
        openActivity(activityClass, false);
    }

    /**
     * Extras in the bundle reach the new screen through the overridden three-argument
     * openActivity, which adds the same animation.
     */
    public void navigateTo(Class<? extends Activity> activityClass, Bundle bundle) {
        openActivity(activityClass, false, bundle);
    }

    @Override
    public void openActivity(Class<? extends Activity> activityClass, boolean finish) {
        super.openActivity(activityClass, finish);
        // overridePendingTransition only affects a transition started just before it, so it must
        // follow super.openActivity. Exit animation 0 leaves the current screen without one.
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    @Override
    public void openActivity(Class<? extends Activity> activityClass, boolean finish, Bundle bundle) {
        super.openActivity(activityClass, finish, bundle);
        overridePendingTransition(R.anim.slide_in_right, 0);
    }

    /**
     * Must run after setContentView; the layout needs mapButton, rightTextView and backView, or
     * setting their listeners throws a NullPointerException, while title and subtitle may be
     * absent.
     */
    protected void initViews() {
        titleBar = findViewById(R.id.appbar);
        titleView = (TextView) findViewById(R.id.title);
        subtitleView = (TextView) findViewById(R.id.subtitle);
        mapButton = (ImageView) findViewById(R.id.mapButton);
        mapButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateTo(MapActivity.class);
            }
        });

        rightTextView = (TextView) findViewById(R.id.rightTextView);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        backButton = (ImageView) findViewById(R.id.backView);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back simply finishes this screen, returning to whatever is beneath it in the
                // task.
                finish();
            }
        });


    }

    /**
     * Uses the given view's window token; a null view is ignored.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    protected void showBackButton() {
        // Null-checked so it can be called before initViews has found the button.
        if (backButton != null) backButton.setVisibility(View.VISIBLE);
    }

    protected void hideKeyboardForce() {
        Log.i("hj", "hideKeyboard");
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        try {
            // getCurrentFocus returns null when nothing has focus; the catch absorbs the resulting
            // exception so the call is a no-op then.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }
}
