/*
 * A name and value pair inflated from datacenter_view. The name sits in its own layout, so its
 * alignment can change separately from the value; each setter writes one child view.
 */
package com.lantavo.car.ui.data;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavo.car.R;

public class DataCenterView extends LinearLayout {
	private LinearLayout itemNameLayout;
    private TextView itemNameView, itemValueView;
    
    /**
     * The only constructor, the one layout XML uses, so every instance has its child views bound.
     */
    public DataCenterView(Context context, AttributeSet attrs) {
    	super(context, attrs);
		
		View v = inflate(context, R.layout.datacenter_view, this);
		initViews(v);
	}
    
    private void initViews(View rootView) {
    	itemNameLayout = (LinearLayout) rootView.findViewById(R.id.item_name_layout);
    	itemNameView = (TextView) rootView.findViewById(R.id.item_name);
    	itemValueView = (TextView) rootView.findViewById(R.id.item_value);
    }
    
    /**
     * Affects only the name; setValueColor colours the value.
     */
    public void setColor(int color) {
    	itemNameView.setTextColor(color);
    }
    
    /**
     * Sets gravity on the name's container, which positions the name text inside item_name_layout
     * without moving the value.
     */
    public void setItemNameGravity(int gravity) {
    	itemNameLayout.setGravity(gravity);
    }
    
    public void setItemNameText(String name) {
    	itemNameView.setText(name);
    }
    
    public void setItemValue(String value) {
    	itemValueView.setText(value);
    }
	
	public void setText(String name, String value) {
		itemNameView.setText(name);
		itemValueView.setText(value);
	}
	
	public void setValueColor(int color) {
		itemValueView.setTextColor(color);
	}
}
