/*
 * Inflates the car_status_init layout, unattached to its container, and adds no behaviour of its
 * own. onCreate only defers to the base class.
 */
package com.lantavo.car.ui.carcheck;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantavo.car.R;
import com.lantavo.car.ui.base.BaseFragment;

public class CarCheckNoReportFragment extends BaseFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.car_status_init, container, false);
    }
}
