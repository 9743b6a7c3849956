/*
 * Activity that lays out ac_fragment_content, places SettingFragment and sets up the title bar in
 * onCreate. It also registers a receiver for a push-notification action there and unregisters it
 * in onDestroy. The started flag is true only between onStart and onStop, so notifications that
 * arrive while the activity is stopped are dropped instead of handled.
 */
package com.lantavo.car.ui.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseFragmentActivity;

/**
 * Hosts SettingFragment in content_mf; both the title back button and the system back button use
 * the back stack count to decide between popping it and leaving.
 */
public class SettingActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Written by onStart and onStop and read by the receiver; receivers registered without a
     * handler run on the main thread, the same thread as those callbacks.
     */
    boolean started = false;

    private void initFragmentAndTitle() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // This transaction is not put on the back stack, so SettingFragment itself is never
        // popped; a count of 0 means the screen should close.
        ft.replace(R.id.content_mf, new SettingFragment());
        ft.commit();
        titleView.setText("设置");
        // Login clicks go to onClick, which acts only on btn_user_info.
        loginView.setOnClickListener(this);
        // Mirrors onBackPressed, but calls finish() directly when nothing is left to pop.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fg = getSupportFragmentManager();
                int count = fg.getBackStackEntryCount();
                if (count > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });
        backButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // While the back stack has entries, popping it replaces the default back handling, so the
        // activity finishes only at zero.
        if (count > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Only btn_user_info acts; any other id reaching this listener is ignored.
        switch (view.getId()) {
            case R.id.btn_user_info:
                // Going through onBackPressed means a pushed fragment is popped before the
                // activity closes.
                onBackPressed();
                break;

            default:
                break;
        }
    }

    /**
     * Notification android.content.BroadcastReceiver.
     */
    private BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent
                    .getAction())) {
                if (started) {
                    // The extras are passed as they are, which is null when the intent carries
                    // none.
                    Bundle bundle = intent.getExtras();
                    handlePushMessage(context, bundle);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_fragment_content);
        // initViews runs before initFragmentAndTitle, which uses titleView, loginView and
        // backButton.
        initViews();
        initFragmentAndTitle();
        registerNotificationReceiver();
    }

    private void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
        registerReceiver(notificationReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (notificationReceiver != null) {
            // Pairs with the registration in onCreate, so the receiver lives exactly as long as
            // the activity instance.
            unregisterReceiver(notificationReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }
}
