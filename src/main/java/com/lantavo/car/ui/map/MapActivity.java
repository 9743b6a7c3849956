/*
 * Hosts a map screen: a MapServiceFragment sits in map_fragment_container, and four category
 * buttons plus a track popup menu become calls on that fragment, with the title text changed to
 * match. On creation the screen starts a one-off location request when no current city is stored.
 * It also registers a broadcast receiver that either refreshes a status bar or forwards push
 * messages. The started flag, true between onStart and onStop, gates push handling. The receiver
 * lives from onCreate to onDestroy.
 */
package com.lantavo.car.ui.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantavo.car.R;
import com.lantavo.car.common.LocationPreference;
import com.lantavo.car.ui.base.BaseFragmentActivity;
import com.lantavo.car.util.LocationMapUtil;
import com.lantavo.car.util.NetUtil;

public class MapActivity extends BaseFragmentActivity implements
        OnClickListener {
    private LinearLayout mapTypeLayout;
    private ImageView logoView, menuButton;
    private TextView tipView, subtitleView, cityView;
    private LinearLayout statusLayout;

    /**
     * Created once in initFragment and shared by every category and popup handler below.
     */
    MapServiceFragment mapServiceFragment;
    private boolean needsRefresh;
    /**
     * True only between onStart and onStop; the receiver checks it before handling push messages.
     */
    boolean started = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initViews();
        initStatusViews();
        initFragment();
        // Locating starts only when nothing usable is stored under current_city; TextUtils.isEmpty
        // treats a null result and an empty string alike.
        if (TextUtils.isEmpty(LocationPreference.getLocationString(this,
                "current_city"))) {
            LocationMapUtil.getInstance(this).startLocation(null);
        }
        // Registered after initStatusViews so that updateStatusLayout, which the receiver calls,
        // finds statusLayout already set.
        registerRefreshReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field initializer always assigns refreshReceiver, so this check passes and the
        // receiver registered in onCreate is released along with the activity.
        if (refreshReceiver != null) {
            unregisterReceiver(refreshReceiver);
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

    /**
     * The bar is shown only when both dataManager checks pass. If either fails it becomes GONE,
     * which also frees its layout space. Called at startup and from the broadcast receiver.
     */
    final void updateStatusLayout() {
        if (dataManager.isAutolinkGeneral() && dataManager.isGpsOpen()) {
            statusLayout.setVisibility(View.VISIBLE);
        } else {
            statusLayout.setVisibility(View.GONE);
        }
    }

    private void initStatusViews() {
        statusLayout = (LinearLayout) findViewById(R.id.monitor_status_bar);
        menuButton = (ImageView) findViewById(R.id.btn_path_menu);
        // Sets the bar's first visibility as soon as statusLayout is found, before any broadcast
        // can arrive.
        updateStatusLayout();
        // All four category buttons share this activity's onClick, which turns each id into a
        // category index.
        findViewById(R.id.btn_car).setOnClickListener(this);
        findViewById(R.id.btn_parking).setOnClickListener(this);
        findViewById(R.id.btn_beauty).setOnClickListener(this);
        findViewById(R.id.btn_gas).setOnClickListener(this);
        menuButton.setOnClickListener(new OnClickListener() {//车辆轨迹

            @Override
            public void onClick(View v) {
                Log.i("MapActivity", "btnHistory");
                showMenuPopup();
            }
        });
    }

    private void initFragment() {
        titleView.setText("地图服务");
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A fresh fragment is made on each onCreate; every later search and track request goes to
        // this instance.
        mapServiceFragment = new MapServiceFragment();
        showFragmentInStack(mapServiceFragment, R.id.map_fragment_container, null,
                false);
    }

    /**
     * Builds a new popup on every tap of the menu button. Each of its four rows clears overlays,
     * resets the title and asks the fragment for a history track with its own code ("0", "-1",
     * "-2" or "-3"). It then dismisses the popup.
     */
    final void showMenuPopup() {
        View vPopupWindow = LayoutInflater.from(this).inflate(
                R.layout.popup_path_select, null);
        // The final true makes the popup focusable, so it takes focus while shown.
        final PopupWindow window = new PopupWindow(vPopupWindow,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        vPopupWindow.findViewById(R.id.btn_path_menu_current)
                .setOnClickListener(new OnClickListener() {//查看历史当天轨迹

                    @Override
                    public void onClick(View v) {
                        mapServiceFragment.refreshOverlays();
                        titleView.setText("地图服务");
                        mapServiceFragment.loadHistoryTrack("0");
                        window.dismiss();
                    }
                });
        vPopupWindow.findViewById(R.id.btn_path_menu_day).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mapServiceFragment.refreshOverlays();
                        titleView.setText("地图服务");
                        mapServiceFragment.loadHistoryTrack("-1");
                        window.dismiss();
                    }
                });
        vPopupWindow.findViewById(R.id.btn_path_menu_week).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mapServiceFragment.refreshOverlays();
                        titleView.setText("地图服务");
                        mapServiceFragment.loadHistoryTrack("-2");
                        window.dismiss();
                    }
                });
        vPopupWindow.findViewById(R.id.btn_path_menu_month)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mapServiceFragment.refreshOverlays();
                        titleView.setText("地图服务");
                        mapServiceFragment.loadHistoryTrack("-3");
                        window.dismiss();
                    }
                });
        // An empty drawable gives the popup a background, which older Android releases need before
        // outside touches dismiss a PopupWindow.
        window.setBackgroundDrawable(new BitmapDrawable());
        // Returning false passes every touch on to the popup's normal handling instead of
        // consuming it.
        window.setTouchInterceptor(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Drops the popup below the menu button, shifted 40 px left and 20 px down.
        window.showAsDropDown(menuButton, -40, 20);
    }

    @Override
    public void onClick(View v) {
        // Ids map to category indexes: car 3, parking 0, beauty 2, gas 1. Any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.btn_car:
                searchCategory(3);
                break;
            case R.id.btn_parking:
                searchCategory(0);
                break;
            case R.id.btn_beauty:
                searchCategory(2);
                break;
            case R.id.btn_gas:
                searchCategory(1);
                break;
            default:
                break;
        }
    }

    /**
     * Turns a category index into the fragment's own search code plus a title; for example, type 2
     * calls searchNearby(6) and sets the title to 洗车店. Indexes outside 0 to 3 change nothing. With
     * no network only a tip is shown, and neither the search nor the title changes.
     */
    private void searchCategory(int type) {
        if (NetUtil.isNetworkAvailable(this)) {
            if (type == 0) {
                mapServiceFragment.searchNearby(2);
                titleView.setText("停车场");
            } else if (type == 1) {
                mapServiceFragment.searchNearby(1);
                titleView.setText("加油站");
            } else if (type == 2) {
                mapServiceFragment.searchNearby(6);
                titleView.setText("洗车店");
            } else if (type == 3) {
                mapServiceFragment.searchNearby(3);
                titleView.setText("维修店");
            }
        } else {
            dataManager.showStringRes(R.string.no_network_tip1);
        }
    }

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.lantavo.car.refresh.history.statelcmf".equals(action)) {
                updateStatusLayout();
            }
            // This is a separate if from the one above, so the refresh action is tested first and
            // these checks still run afterwards. Both status actions just re-evaluate the bar.
            if ("com.lantavo.car.logout.other.devicelcmf".equals(action)) {// 异地登录
                updateStatusLayout();
            } else if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(action)) {// JPush消息
                // Push extras reach handlePushMessage only while started; messages arriving while
                // the activity is stopped are dropped.
                if (started) {
                    Bundle bundle = intent.getExtras();
                    handlePushMessage(context, bundle);
                }
            }
        }
    };

    /**
     * The filter lists exactly the three actions that refreshReceiver's onReceive tests.
     */
    private void registerRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lantavo.car.refresh.history.statelcmf");
        intentFilter.addAction("com.lantavo.car.logout.other.devicelcmf");
        intentFilter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
        registerReceiver(refreshReceiver, intentFilter);
    }

    /**
     * Keeps a reference to the activity; on the CarCheck action it refreshes the activity's map
     * overlays.
     */
    private static class RefreshReceiver extends BroadcastReceiver {
        final MapActivity activity;

        private RefreshReceiver(MapActivity activity) {
            this.activity = activity;

        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("CarCheck")) {
                activity.mapServiceFragment.refreshOverlays();
            }
        }

    }

}
