/*
 * Manages a screen with three top switch icons and three bottom flow-window icons, each with a
 * label. Every icon gets this activity as its click listener, but onClick acts only on the bottom
 * three and passes the clicked id to updateFlowWindow. That method disables the clicked icon and
 * its label and enables the other two pairs, so after any bottom click exactly one of the three
 * pairs is disabled.
 */
package com.lantavo.car.menu;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavo.car.R;

public class TestActivity extends Activity implements View.OnClickListener {
    private ImageView topIcon1, topIcon2, topIcon3, flowIcon1, flowIcon2, flowIcon3;
    private TextView topText1, topText2, topText3, flowText1, flowText2, flowText3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_speed_flow);
        initViews();
    }

    /**
     * Stores the icon and text views and sets the click listener on all six icons; the text views
     * get no listener.
     */
    private void initViews() {
        topIcon1 = findViewById(R.id.top_bar_switch_icon_1);
        topIcon1.setOnClickListener(this);
        topIcon2 = findViewById(R.id.top_bar_switch_icon_2);
        topIcon2.setOnClickListener(this);
        topIcon3 = findViewById(R.id.top_bar_switch_icon_3);
        topIcon3.setOnClickListener(this);
        topText1 = findViewById(R.id.top_bar_switch_text_1);
        topText2 = findViewById(R.id.top_bar_switch_text_2);
        topText3 = findViewById(R.id.top_bar_switch_text_3);
        flowIcon1 = findViewById(R.id.bottom_flow_window_icon_1);
        flowIcon1.setOnClickListener(this);
        flowIcon2 = findViewById(R.id.bottom_flow_window_icon_2);
        flowIcon2.setOnClickListener(this);
        flowIcon3 = findViewById(R.id.bottom_flow_window_icon_3);
        flowIcon3.setOnClickListener(this);
        flowText1 = findViewById(R.id.bottom_flow_window_text_1);
        flowText2 = findViewById(R.id.bottom_flow_window_text_2);
        flowText3 = findViewById(R.id.bottom_flow_window_text_3);
    }

    @Override
    public void onClick(View v) {
        // A click on a top icon matches no case and does nothing.
        int id = v.getId();
        switch (id) {
            case R.id.bottom_flow_window_icon_1:
            case R.id.bottom_flow_window_icon_2:
            case R.id.bottom_flow_window_icon_3:
                updateFlowWindow(id);
                break;
        }
    }

    private void updateFlowWindow(int resourceId) {
        // Logs under the tag "hj" on every call.
        Log.i("hj", "changeFlowWindowUI");
        // Example: tapping bottom icon 2 enables icon 1 and text 1, disables icon 2 and text 2,
        // and enables icon 3 and text 3; any id that is not one of the three does nothing.
        switch (resourceId) {
            case R.id.bottom_flow_window_icon_1:
                flowIcon1.setEnabled(false);
                flowText1.setEnabled(false);

                flowIcon2.setEnabled(true);
                flowText2.setEnabled(true);

                flowIcon3.setEnabled(true);
                flowText3.setEnabled(true);

                break;
            case R.id.bottom_flow_window_icon_2:
                flowIcon1.setEnabled(true);
                flowText1.setEnabled(true);

                flowIcon2.setEnabled(false);
                flowText2.setEnabled(false);

                flowIcon3.setEnabled(true);
                flowText3.setEnabled(true);
                break;
            case R.id.bottom_flow_window_icon_3:
                flowIcon1.setEnabled(true);
                flowText1.setEnabled(true);

                flowIcon2.setEnabled(true);
                flowText2.setEnabled(true);

                flowIcon3.setEnabled(false);
                flowText3.setEnabled(false);
                break;
        }
    }
}
