/*
 * Settings screen that fetches the saved settings in onCreate and applies them to the oil-type
 * choices and the GPS button when the reply arrives. onActivityCreated binds those views, hides
 * the check-update entry, and starts an update check whose result can show a badge. Clicks post a
 * new oil type or GPS state to the server and update the views only after a zero errorCode; other
 * entries open further screens. The GPS state is kept in three places (button selection, gpsStatus
 * and the is_gps_open preference), and onResume restores the button from the stored state.
 */
package com.lantavo.car.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.base.BaseFragment;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.HashMap;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    // 1--on 2--off
    private final String statusOn = "1";
    private final String statusOff = "2";

    /**
     * Last value received from the server, "1" for on; it is only written by loadSettings.
     */
    String gpsStatus = "1";

    /**
     * Selected means GPS is on; both the toggle request and onResume read and set this state.
     */
    Button gpsButton;

    private View checkUpdateView;
    private LinearLayout deviceInfoView;

    private View aboutView;

    /**
     * Stays "95" until loadSettings replaces it; a successful change through updateOilType does
     * not write it.
     */
    String oilType = "95";

    TextView oil92View;
    TextView oil95View;

    /**
     * gpsOn is the current state and the opposite is sent: true sends "2" (off), and on success
     * the button is deselected and false is stored; on a failed request the button and preference
     * keep their old values.
     */
    private void updateGpsStatus(final boolean gpsOn) {
        HashMap<String, String> params = dataManager.getUserInfoMap();
        params.put("status", gpsOn ? statusOff : statusOn);

        VolleyUtil
                .getInstance()
                .sendRequest(getActivity(), "https://api.example/MobileClient2/setGpsStatusV3", params,
                        new HttpListener() {

                            @Override
                            public void onJsonResult(JsonObject jo) {
                                super.onJsonResult(jo);
                                int errorCode = jo.get("errorCode").getAsInt();
                                if (errorCode == 0) {
                                    dataManager
                                            .showShortToast(gpsOn ? "定位服务已关闭"
                                                    : "定位服务已开启");
                                    gpsButton.setSelected(!gpsOn);

                                    dataManager.saveBoolPref("is_gps_open",
                                            !gpsOn);
                                } else {
                                    /* other error */
                                    dataManager.showErrorByCode(errorCode);
                                    dataManager
                                            .handleJsonError(errorCode, jo);
                                }
                            }
                        }, true);

    }

    /**
     * On success "92" highlights the 92 choice; any other type, not only "95", highlights the 95
     * choice.
     */
    private void updateOilType(final String type) {
        HashMap<String, String> params = dataManager.getUserInfoMap();
        params.put("oilType", type);
        VolleyUtil
                .getInstance()
                .sendRequest(getActivity(), "https://api.example/MobileClient2/modifyVehicleOilV3",
                        params,
                        new HttpListener() {

                            @Override
                            public void onJsonResult(JsonObject jo) {
                                super.onJsonResult(jo);
                                int errorCode = jo.get("errorCode").getAsInt();
                                if (errorCode == 0) {
                                    dataManager.showShortToast("汽油号修改成功");

                                    if (type.equals("92")) {
                                        oil92View
                                                .setBackgroundResource(R.drawable.setting_oil_light);
                                        oil95View
                                                .setBackgroundResource(R.drawable.setting_oil_dark);
                                    } else {
                                        oil95View
                                                .setBackgroundResource(R.drawable.setting_oil_light);
                                        oil92View
                                                .setBackgroundResource(R.drawable.setting_oil_dark);
                                    }
                                } else {
                                    /* other error */
                                    dataManager.showErrorByCode(errorCode);
                                    dataManager
                                            .handleJsonError(errorCode, jo);
                                }
                            }
                        }, true);
    }

    TextView updateBadge;
    /**
     * The update check starts before auto-popup is turned off and the listener is set; status 0
     * shows the badge and every other status leaves it as it is.
     */
    private void checkAppUpdate() {
        UmengUpdateAgent.update(getActivity());
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                switch (updateStatus) {
                    case 0: // has update
                        updateBadge.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends only the user id, unlike the two update requests, which use getUserInfoMap.
     */
    private void loadSettings() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", dataManager.getDecryptedPref("uid"));
        VolleyUtil
                .getInstance()
                .sendRequest(getActivity(), "https://api.example/MobileClient2/getSettingInfoV3", params,
                        new HttpListener() {
                            @Override
                            public void onJsonResult(JsonObject jo) {
                                super.onJsonResult(jo);
                                int errorCode = jo.get("errorCode").getAsInt();
                                if (errorCode == 0) {
                                    oilType = jo.get("oilType").getAsString();
                                    // Any oil type except "92" from the server highlights the 95
                                    // choice.
                                    if (oilType.equals("92")) {
                                        oil92View
                                                .setBackgroundResource(R.drawable.setting_oil_light);
                                        oil95View
                                                .setBackgroundResource(R.drawable.setting_oil_dark);
                                    } else {
                                        oil95View
                                                .setBackgroundResource(R.drawable.setting_oil_light);
                                        oil92View
                                                .setBackgroundResource(R.drawable.setting_oil_dark);
                                    }

                                    gpsStatus = jo.get("gpsStatus").getAsString();
                                    // Only "1" counts as on; "2" or any other value shows GPS as
                                    // off.
                                    boolean isGpsOn = statusOn.equals(gpsStatus);
                                    gpsButton.setSelected(isGpsOn);

                                    // The same key is written after a successful toggle, so the
                                    // stored value follows whichever reply came last.
                                    dataManager.saveBoolPref("is_gps_open",
                                            isGpsOn);
                                } else {
                                    /* other error */
                                    dataManager.showErrorByCode(errorCode);
                                    dataManager
                                            .handleJsonError(errorCode, jo);
                                }
                            }
                        }, true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        checkUpdateView = getActivity().findViewById(R.id.check_update);
        // The entry is hidden, so its click listener can only fire if it is made visible again.
        checkUpdateView.setVisibility(View.GONE);
        aboutView = getActivity().findViewById(R.id.about);
        aboutView.setVisibility(View.VISIBLE);
        checkUpdateView.setOnClickListener(this);
        aboutView.setOnClickListener(this);

        updateBadge = (TextView) getActivity().findViewById(R.id.update_badge);

        oil92View = (TextView) getActivity()
                .findViewById(R.id.oil_choice_92);
        oil95View = (TextView) getActivity()
                .findViewById(R.id.oil_choice_95);

        oil92View.setOnClickListener(this);
        oil95View.setOnClickListener(this);

        subtitleView.setText(R.string.setting_menu_title);
        // Runs after updateBadge is assigned, because the update listener writes to it.
        checkAppUpdate();

        gpsButton = (Button) getActivity().findViewById(R.id.gps_button);
        gpsButton.setOnClickListener(this);

        deviceInfoView = (LinearLayout) getActivity().findViewById(R.id.device_info);
        deviceInfoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_update:
                // content_mf is the container SettingActivity hosts this fragment in; the
                // activity's back handling depends on the back stack count.
                replaceFragment(new CheckUpdateFragment(), R.id.content_mf);
                break;
            case R.id.about:
                replaceFragment(new AboutFragment(), R.id.content_mf);
                break;
            case R.id.oil_choice_92:
                updateOilType("92");
                break;
            case R.id.oil_choice_95:
                updateOilType("95");
                break;
            case R.id.gps_button:
                // Passes the current selection as the current state, so updateGpsStatus requests
                // the opposite state.
                updateGpsStatus(gpsButton.isSelected());
                break;
            case R.id.device_info:
                openActivity(DeviceInfoActivity.class);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts before any view exists; the reply handler writes to views that
        // onActivityCreated assigns.
        loadSettings();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_setting, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the button follows the stored GPS state even if it changed
        // while the fragment was away.
        gpsButton.setSelected(dataManager.isGpsOpen());
        subtitleView.setText(R.string.setting_menu_title);
    }
}
