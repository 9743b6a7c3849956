/*
 * Shows the signed-in user's stored vehicle details and lets the user delete that vehicle on the
 * server. onCreate sets the layout and wires the views, fills the text fields from decrypted
 * preferences, and registers a push receiver. The delete button opens a ConfirmDialog with this
 * activity as its listener, so a confirm runs onConfirm and then deleteCar. On a zero errorCode
 * the local car data is cleared, the user group is set to the visitor value, and AddCarActivity
 * opens. onStart and onStop keep isForeground current, and the receiver shows a push message only
 * while it is true.
 */
package com.lantavo.car.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantavo.car.R;
import com.lantavo.car.http.HttpListener;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.model.UserType;
import com.lantavo.car.ui.base.BaseActivity;
import com.lantavo.car.ui.login.AddCarActivity;
import com.lantavo.car.view.ConfirmDialog;

import java.util.HashMap;

/**
 * Implements OnBtnConfirmListener so that it can pass itself to ConfirmDialog.show and receive the
 * confirm and cancel callbacks.
 */
public class MyCarActivity extends BaseActivity implements ConfirmDialog.OnBtnConfirmListener {

    private TextView vinText;
    private TextView brandText;
    private TextView modelText;
    private TextView yearText;
    private TextView engineTypeText;
    private TextView tboxNumberText;
    private Button deleteButton;
    private RelativeLayout carInfoLayout1;
    private RelativeLayout carInfoLayout2;
    /**
     * True from onStart to onStop; the receiver reads it to drop pushes that arrive while the
     * activity is not visible.
     */
    boolean isForeground = false;

    // Push notifications are only shown while the activity is visible
    private BroadcastReceiver pushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action string must match the one added in registerPushReceiver, or no broadcast
            // reaches this check.
            if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent.getAction()) && isForeground) {
                showPushMessage(context, intent.getExtras());
            }
        }
    };

    /**
     * Uses backButton and subtitleView, which this class never assigns, so it must run after the
     * base initViews call in onCreate.
     */
    private void initCarViews() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText("\u6211\u7684\u8f66\u8f86");
        vinText = findViewById(R.id.vin_text);
        brandText = findViewById(R.id.brand_text);
        modelText = findViewById(R.id.model_text);
        yearText = findViewById(R.id.year_text);
        engineTypeText = findViewById(R.id.engine_type_text);
        tboxNumberText = findViewById(R.id.tbox_number_text);
        deleteButton = findViewById(R.id.delete_car_btn);
        carInfoLayout1 = findViewById(R.id.car_info_layout1);
        carInfoLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        carInfoLayout2 = findViewById(R.id.car_info_layout2);
        carInfoLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this activity as the listener, so only a confirm in the dialog leads to
                // the delete request; a cancel reaches the empty onCancel.
                ConfirmDialog.show(MyCarActivity.this, "是否立刻删除您当前车辆？", MyCarActivity.this, false, true);
            }
        });
    }

    private void fillCarInfo() {
        // Each field is read from its own preference key through getDecryptedPref, so the screen
        // shows whatever was last saved under those keys.
        vinText.setText(dataManager.getDecryptedPref("car_vin"));
        brandText.setText(dataManager.getDecryptedPref("car_brand"));
        modelText.setText(dataManager.getDecryptedPref("car_model"));
        yearText.setText(dataManager.getDecryptedPref("car_year"));
        tboxNumberText.setText(dataManager.getDecryptedPref("car_TboxNumber"));
        engineTypeText.setText(dataManager.getDecryptedPref("engine_type"));
    }

    private void deleteCar() {
        // Shows the shared progress dialog before the request is sent.
        VolleyUtil.getInstance().showDialog(this);

        // The user info map is sent as the request parameters, so the server finds the vehicle
        // through the user and no car field is sent.
        HashMap<String, String> params = dataManager.getUserInfoMap();
        VolleyUtil.getInstance().sendRequest(this, "https://www.carservice.example/MobileClient2/deleteUserVehicleV3", params, new HttpListener() {
            @Override
            public void onJsonResult(JsonObject result) {
                super.onJsonResult(result);

                // Only errorCode 0 counts as success; every other value goes to the default
                // branch.
                int errorCode = result.get("errorCode").getAsInt();
                switch (errorCode) {
                    case 0:
                        // Clears the cached car data and downgrades the stored user group to the
                        // visitor value, and sets changeGroupId so other code can tell the group
                        // changed.
                        dataManager.clearCarInfo();
                        dataManager.showShortToast("删除车辆成功");
                        dataManager.saveEncryptedPref("userGroupId", UserType.user_visitor.getValue() + "");
                        dataManager.saveBoolPref("changeGroupId", true);
                        openActivity(AddCarActivity.class, true);
                        break;
                    default:
                        // Shows the message for the code first, then hands the code and the full
                        // result to handleJsonError.
                        dataManager.showErrorByCode(errorCode);
                        dataManager.handleJsonError(errorCode, result);
                        break;
                }
            }

            @Override
            public void onError(String displayMessage) {
                super.onError(displayMessage);
                // Dismisses the progress dialog after the base error handling has run.
                VolleyUtil.getInstance().dismissDialog();
            }
        }, true);
    }

    /**
     * Registers for the one action that the receiver checks, so no other broadcast reaches it.
     */
    private void registerPushReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
        registerReceiver(pushReceiver, intentFilter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        // Runs before initCarViews and fillCarInfo, which rely on views it prepares.
        initViews();
        initCarViews();
        fillCarInfo();
        registerPushReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that registerPushReceiver added in onCreate.
        if (pushReceiver != null) {
            unregisterReceiver(pushReceiver);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // Sends the delete request only after the user confirms in the dialog.
        deleteCar();
    }
}
