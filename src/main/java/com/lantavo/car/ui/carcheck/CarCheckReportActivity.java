/*
 * Shows a full-screen check report built from encrypted preferences: the score, the check time,
 * the total warning count and up to four sections, one per warning condition type. onCreate binds
 * the views, then fillReport parses the stored warning-type JSON and fills each section view. The
 * fourth section calls back onMaintainFinished, which lowers the count and writes the changed list
 * back to the same preference. A receiver stays registered for the whole activity lifetime but
 * passes push broadcasts on only while the foreground flag, set between onStart and onStop, is
 * true.
 */
package com.lantavo.car.ui.carcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.model.VehicleStatus;
import com.lantavo.car.model.VehicleWarningType;
import com.lantavo.car.ui.base.BaseFragmentActivity;
import com.lantavo.car.util.DateUtil;
import com.lantavo.car.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

public class CarCheckReportActivity extends BaseFragmentActivity implements CarCheckReportItemView.ICarMaintainCallBack {
    private ImageView iconView;
    private TextView labelView;
    /**
     * Created with the activity, so registerNotificationReceiver and onDestroy register and
     * unregister the same instance.
     */
    private BroadcastReceiver notificationReceiver = new NotificationReceiver();
    private CarCheckReportItemView conditionItemView1;
    private CarCheckReportItemView conditionItemView2;
    private CarCheckReportItemView conditionItemView3;
    private CarCheckReportItemView conditionItemView4;
    private TextView countView;
    /**
     * True only between onStart and onStop; the receiver reads it to drop broadcasts while the
     * activity is not visible.
     */
    boolean foreground = false;
    private List<CarCheckReport> reports;
    ScrollView scrollView;
    private TextView scoreView;
    private TextView timeView;
    /**
     * Running sum of warnings over all types, set by fillReport and lowered by onMaintainFinished.
     */
    private int totalCount;
    /**
     * Parsed from the stored JSON by fillReport; onMaintainFinished edits and re-saves this same
     * list.
     */
    private List<VehicleWarningType> warningTypes;

    /** Forwards push notifications while the activity is visible. */
    class NotificationReceiver extends BroadcastReceiver {
        NotificationReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action and the foreground flag must both match; a broadcast that arrives while
            // the activity is stopped is dropped, not queued.
            if ("com.lantavo.car.ui.jpush.notificationlcmf".equals(intent.getAction()) && CarCheckReportActivity.this.foreground) {
                CarCheckReportActivity.this.handlePushMessage(context, intent.getExtras());
            }
        }
    }

    private void initReportViews() {
        // The back, share and title views are not declared in this class; onCreate calls initViews
        // before this method runs.
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarCheckReportActivity.this.finish();
            }
        });
        this.shareView.setVisibility(View.GONE);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText("检测报告");
        this.iconView = (ImageView) findViewById(R.id.arrow);
        this.iconView.setVisibility(View.GONE);
        this.scoreView = (TextView) findViewById(R.id.car_score);
        this.countView = (TextView) findViewById(R.id.wrong_count);
        this.timeView = (TextView) findViewById(R.id.check_time);
        this.labelView = (TextView) findViewById(R.id.car_score_todo);
        // The score label keeps the abnormal colour here, whereas the fragment switches this
        // label's colour on each toggle.
        this.labelView.setTextColor(getResources().getColor(R.color.car_status_abnormal));
        this.scrollView = (ScrollView) findViewById(R.id.scrollview);
        this.conditionItemView1 = (CarCheckReportItemView) findViewById(R.id.detail_view1);
        this.conditionItemView2 = (CarCheckReportItemView) findViewById(R.id.detail_view2);
        this.conditionItemView3 = (CarCheckReportItemView) findViewById(R.id.detail_view3);
        this.conditionItemView4 = (CarCheckReportItemView) findViewById(R.id.detail_view4);
    }

    private void initReports() {
        this.reports = new ArrayList<>();
    }

    private void fillReport() {
        // Score and check time come straight from the decrypted preferences; the time string goes
        // through DateUtil.formatSmartTime for display.
        this.scoreView.setText(this.dataManager.getDecryptedPref("score"));
        this.timeView.setText(DateUtil.formatSmartTime(this.dataManager.getDecryptedPref("check_time")));
        String typeData = this.dataManager.getDecryptedPref("key_vehicle_warning_type");
        // With no stored warning types, the score and time still show, but the count and the
        // sections are left as the layout defines them.
        if (!TextUtils.isEmpty(typeData)) {
            this.warningTypes = new Gson().fromJson(typeData, new TypeToken<List<VehicleWarningType>>() {
            }.getType());
            // Reset before summing, so the count covers only this parse.
            this.totalCount = 0;
            for (int i = 0; i < this.warningTypes.size(); i++) {
                VehicleWarningType vehicleWarningType = this.warningTypes.get(i);
                CarCheckReport carCheckReport = new CarCheckReport();
                carCheckReport.setName(vehicleWarningType.getConditiongTypeNameus());
                List<VehicleStatus> vehicleStatuses = vehicleWarningType.getVehicleStatus();
                // A section's count is its number of statuses; each status becomes one report
                // item, titled with its warning message and carrying the warning id that the
                // adapter later hands to the detail dialog.
                carCheckReport.setCount(vehicleStatuses.size());
                for (int j = 0; j < vehicleStatuses.size(); j++) {
                    VehicleStatus vehicleStatus = vehicleStatuses.get(j);
                    CarCheckReportItem carCheckReportItem = new CarCheckReportItem();
                    carCheckReportItem.setTitle(vehicleStatus.getVehicleWarning().getWarningMessage());
                    carCheckReportItem.setId(vehicleStatus.getVehicleWarningId());
                    carCheckReport.addItem(carCheckReportItem);
                    this.totalCount++;
                }
                // Rewritten after every type, so the view ends on the grand total; for example,
                // types with 2 and 3 statuses show 2, then 5.
                this.countView.setText("" + this.totalCount);
                // Inserting at index i is the same as appending, since i counts up from 0.
                this.reports.add(i, carCheckReport);
                // The condition type id, not the list position, picks the section: id 1 goes to
                // view 1 with index 0, and so on up to id 4 with index 3; other ids fill no view.
                // An exception in one section is printed, and the loop moves on to the next type.
                try {
                    if (vehicleWarningType.getWarningConditionTypeId() == 1) {
                        this.conditionItemView1.setItemNameAndCount(carCheckReport.getName(), carCheckReport.getCount());
                        this.conditionItemView1.setItemData(this, carCheckReport, 0);
                    } else if (vehicleWarningType.getWarningConditionTypeId() == 2) {
                        this.conditionItemView2.setItemNameAndCount(carCheckReport.getName(), carCheckReport.getCount());
                        this.conditionItemView2.setItemData(this, carCheckReport, 1);
                    } else if (vehicleWarningType.getWarningConditionTypeId() == 3) {
                        this.conditionItemView3.setItemNameAndCount(carCheckReport.getName(), carCheckReport.getCount());
                        this.conditionItemView3.setItemData(this, carCheckReport, 2);
                    } else if (vehicleWarningType.getWarningConditionTypeId() == 4) {
                        this.conditionItemView4.setItemNameAndCount(carCheckReport.getName(), carCheckReport.getCount());
                        this.conditionItemView4.setItemData(this, carCheckReport, 3);
                        // Only the fourth section gets the maintain callback, which is why
                        // onMaintainFinished works on type id 4.
                        this.conditionItemView4.setMaintainCallBack(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Posted, so the scroll to the top runs after the filled sections have been queued for
            // layout and does not keep the position left by filling.
            this.scrollView.post(new Runnable() {
                @Override
                public void run() {
                    CarCheckReportActivity.this.scrollView.scrollTo(0, 0);
                }
            });
        }
    }

    private void registerNotificationReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lantavo.car.ui.jpush.notificationlcmf");
        registerReceiver(this.notificationReceiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before fillReport writes into them, and the reports
        // list must exist before fillReport adds to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_status_coach);
        initViews();
        initReportViews();
        initReports();
        fillReport();
        registerNotificationReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the field is set at construction and never
        // reassigned.
        if (this.notificationReceiver != null) {
            unregisterReceiver(this.notificationReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.foreground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.foreground = false;
    }

    @Override
    public void onMaintainFinished() {
        // Takes the warning type with id 4, the one view 4 shows, as the one whose maintenance
        // finished. Its warnings are subtracted from the total, floored at 0; for example, 5
        // minus 3 gives 2.
        VehicleWarningType type = null;
        // There is no break, so if several types have id 4, the last one is taken.
        for (VehicleWarningType t : this.warningTypes) {
            if (t.getWarningConditionTypeId() == 4) {
                type = t;
            }
        }
        List<VehicleStatus> list = type.getVehicleStatus();
        // A null status list counts as 0 warnings.
        this.totalCount -= list != null ? list.size() : 0;
        if (this.totalCount < 0) {
            this.totalCount = 0;
        }
        this.countView.setText("" + this.totalCount);
        // The statuses are dropped only after the count is updated; the whole list is then saved,
        // so the next fillReport reads that type with no statuses.
        type.setVehicleStatus(null);
        if (this.warningTypes != null) {
            this.dataManager.saveEncryptedPref("key_vehicle_warning_type", GsonTools.toJson(this.warningTypes));
        }
    }
}
