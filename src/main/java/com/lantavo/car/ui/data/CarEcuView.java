/*
 * A compound row inflated from car_ecu_view that shows a status icon, an item name, a value and a
 * unit; callers fill it through the setters, which write straight to the child views.
 */
package com.lantavo.car.ui.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.car.R;

public class CarEcuView extends LinearLayout {
	private TextView statusIcon;
	private TextView nameView, valueView, unitView;
	private int itemColor;
	private String title;
	private String unit;

	public CarEcuView(Context context) {
		// Does not inflate the layout, so the child views stay null; the setters need an instance
		// built through the two-argument constructor.
		super(context);
	}

	public CarEcuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
				View v = inflate(context, R.layout.car_ecu_view, this);
				initViews(v);
	}
	
	private void initViews(View rootView) {
		statusIcon = (TextView) rootView.findViewById(R.id.status_icon);
		nameView = (TextView) rootView.findViewById(R.id.item_name);
		valueView = (TextView) rootView.findViewById(R.id.item_value);
		unitView = (TextView) rootView.findViewById(R.id.item_unit);
	}
	
	/**
	 * Colours the value text, not the name, as well as setting the icon.
	 */
	public void setStatus(int icon, int color) {
		statusIcon.setBackgroundResource(icon);
		valueView.setTextColor(color);
	}
	
	public void setItemValue(String value, int color) {
		valueView.setText(value);
		valueView.setTextColor(color);
	}
	
	/**
	 * Sets the name, unit and icon but leaves the value text to setValue or setItemValue.
	 */
	public void setText(String name, int backgroudRes, String unit) {
		nameView.setText(name);
		unitView.setText(unit);
		statusIcon.setBackgroundResource(backgroudRes);
	}
	
	public void setValue(String value) {
		valueView.setText(value);;
	}
}
