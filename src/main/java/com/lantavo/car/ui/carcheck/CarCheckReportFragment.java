/*
 * Shows a collapsible report panel: a header with the warning total and an arrow, above a scroll
 * area with up to four sections, one per warning condition type. Views are bound and the arrow
 * animations loaded in onViewCreated, and each onResume rebuilds the sections from the stored
 * warning-type JSON. Tapping the header flips the expanded flag, then rotates the arrow, recolours
 * the label and shows or hides the details, reporting the new state to an optional
 * ICarStatusCallBack. The fourth section's maintain callback clears that type and saves the list
 * back to the same preference.
 */
package com.lantavo.car.ui.carcheck;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantavo.car.R;
import com.lantavo.car.model.VehicleStatus;
import com.lantavo.car.model.VehicleWarningType;
import com.lantavo.car.ui.base.BaseFragment;
import com.lantavo.car.util.DateUtil;
import com.lantavo.car.util.GsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * Collapsible report panel. It reads the same encrypted preferences as CarCheckReportActivity and
 * shows the check time, the total warning count and a section per warning type.
 */
public class CarCheckReportFragment extends BaseFragment implements View.OnClickListener,
        CarCheckReportItemView.ICarMaintainCallBack {
    private ImageView arrowView;
    private Animation collapseAnimation;
    private TextView countView;
    private Animation expandAnimation;
    private LinearLayout header;
    private CarCheckReportItemView conditionItemView1;
    private CarCheckReportItemView conditionItemView2;
    private CarCheckReportItemView conditionItemView3;
    private CarCheckReportItemView conditionItemView4;
    private TextView scoreView;
    private List<CarCheckReport> reports;
    private ScrollView scrollView;
    private TextView timeView;
    /**
     * Starts true, so the first header tap collapses the panel.
     */
    private boolean expanded = true;
    /**
     * Optional; set through setStatusCallBack and told about each expand or collapse.
     */
    private ICarStatusCallBack statusCallBack;
    private List<VehicleWarningType> warningTypes;

    private void bindViews(View view) {
        // This car_score_todo label is the one that updateScoreColor recolours on each toggle.
        this.scoreView = (TextView) view.findViewById(R.id.car_score_todo);
        this.arrowView = (ImageView) view.findViewById(R.id.arrow);
        this.header = (LinearLayout) view.findViewById(R.id.car_score_header);
        // Only the header gets this listener, and onClick ignores any other view id.
        this.header.setOnClickListener(this);
        this.countView = (TextView) view.findViewById(R.id.wrong_count);
        this.timeView = (TextView) view.findViewById(R.id.check_time);
        this.scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        this.conditionItemView1 = (CarCheckReportItemView) view.findViewById(R.id.detail_view1);
        this.conditionItemView2 = (CarCheckReportItemView) view.findViewById(R.id.detail_view2);
        this.conditionItemView3 = (CarCheckReportItemView) view.findViewById(R.id.detail_view3);
        this.conditionItemView4 = (CarCheckReportItemView) view.findViewById(R.id.detail_view4);
    }

    /**
     * Expanding plays arrow_down and collapsing plays arrow_up; both keep their end rotation, as
     * set in loadAnimations.
     */
    private void rotateArrow(boolean isExpanding) {
        if (isExpanding) {
            this.arrowView.startAnimation(this.expandAnimation);
        } else {
            this.arrowView.startAnimation(this.collapseAnimation);
        }
    }

    /**
     * Expanded uses the abnormal colour, the same one the activity gives this label; collapsed
     * uses the general text colour.
     */
    private void updateScoreColor(boolean isExpanded) {
        if (isExpanded) {
            this.scoreView.setTextColor(getActivity().getResources().getColor(R.color.car_status_abnormal));
        } else {
            this.scoreView.setTextColor(getActivity().getResources().getColor(R.color.car_text_color_general));
        }
    }

    /**
     * Collapsed details are GONE, so they take no space. statusCallBack is told the new state.
     */
    private void toggleDetails(boolean isExpanded) {
        if (isExpanded) {
            this.scrollView.setVisibility(View.VISIBLE);
        } else {
            this.scrollView.setVisibility(View.GONE);
        }
        if (this.statusCallBack != null) {
            this.statusCallBack.onLoadingChanged(isExpanded);
        }
    }

    private void initReports() {
        this.reports = new ArrayList<>();
    }

    private void loadAnimations() {
        this.collapseAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.arrow_up);
        this.expandAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.arrow_down);
        // Fill-after keeps the arrow at the animation's end rotation; without it, the arrow would
        // snap back once the animation ends.
        this.expandAnimation.setFillAfter(true);
        this.collapseAnimation.setFillAfter(true);
    }

    private void refreshReport() {
        // Unlike the activity, no score is written here, only the time, the count and the
        // sections.
        this.timeView.setText(DateUtil.formatSmartTime(this.dataManager.getDecryptedPref("check_time")));
        String typeData = this.dataManager.getDecryptedPref("key_vehicle_warning_type");
        // Runs on every resume, so returning to the panel picks up a list saved by
        // onMaintainFinished.
        if (!TextUtils.isEmpty(typeData)) {
            this.warningTypes = new Gson().fromJson(typeData, new TypeToken<List<VehicleWarningType>>() {
            }.getType());
            // Local, so each refresh counts from zero; the view ends on the grand total, for
            // example 2 then 5 for types with 2 and 3 statuses.
            int count = 0;
            for (int i = 0; i < this.warningTypes.size(); i++) {
                VehicleWarningType vehicleWarningType = this.warningTypes.get(i);
                CarCheckReport carCheckReport = new CarCheckReport();
                carCheckReport.setName(vehicleWarningType.getConditiongTypeNameus());
                List<VehicleStatus> vehicleStatuses = vehicleWarningType.getVehicleStatus();
                carCheckReport.setCount(vehicleStatuses.size());
                for (int j = 0; j < vehicleStatuses.size(); j++) {
                    VehicleStatus vehicleStatus = vehicleStatuses.get(j);
                    CarCheckReportItem carCheckReportItem = new CarCheckReportItem();
                    carCheckReportItem.setTitle(vehicleStatus.getVehicleWarning().getWarningMessage());
                    // Title and summary both get the same warning message.
                    carCheckReportItem.setSummary(vehicleStatus.getVehicleWarning().getWarningMessage());
                    carCheckReport.addItem(carCheckReportItem);
                    count++;
                }
                this.countView.setText("" + count);
                try {
                    // As in CarCheckReportActivity: a type id from 1 to 4 picks the view, and only
                    // view 4 gets the maintain callback.
                    int index = vehicleWarningType.getWarningConditionTypeId() - 1;
                    CarCheckReportItemView[] itemViews = { this.conditionItemView1, this.conditionItemView2,
                            this.conditionItemView3, this.conditionItemView4 };
                    if (index >= 0 && index < itemViews.length) {
                        itemViews[index].setItemNameAndCount(carCheckReport.getName(), carCheckReport.getCount());
                        // The index given to the section view is the zero-based type position, 0
                        // to 3.
                        itemViews[index].setItemData(getActivity(), carCheckReport, index);
                        if (index == 3) {
                            itemViews[index].setMaintainCallBack(this);
                        }
                    }
                } catch (Exception e) {
                    // A failure in one section is printed, and the loop goes on to the next type.
                    e.printStackTrace();
                }
            }
        }
    }

    public void setStatusCallBack(ICarStatusCallBack statusCallBack) {
        this.statusCallBack = statusCallBack;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onViewCreated, so the views are already bound when the list
        // is created.
        initReports();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_score_header:
                // The flag flips first, so the three calls below all see the new state.
                this.expanded = !this.expanded;
                rotateArrow(this.expanded);
                updateScoreColor(this.expanded);
                toggleDetails(this.expanded);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the view to the container.
        return inflater.inflate(R.layout.car_status_coach_1, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The views were bound in onViewCreated, which runs before onResume, so the refresh can
        // write into them.
        refreshReport();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        loadAnimations();
    }

    @Override
    public void onMaintainFinished() {
        // Clears the warning type with id 4, the one view 4 shows, and saves the list. The count
        // on screen changes only at the next refreshReport.
        if (this.warningTypes != null) {
            // Every type with id 4 is cleared, not only the first one found.
            for (VehicleWarningType type : this.warningTypes) {
                if (type.getWarningConditionTypeId() == 4) {
                    type.setVehicleStatus(null);
                }
            }
            this.dataManager.saveEncryptedPref("key_vehicle_warning_type", GsonTools.toJson(this.warningTypes));
        }
    }
}
