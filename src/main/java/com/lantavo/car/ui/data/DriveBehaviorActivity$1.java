package com.lantavo.car.ui.data;

import android.view.View;

/**
 * Back button finishes this activity.
 */
class DriveBehaviorActivity$1 implements View.OnClickListener {
	final DriveBehaviorActivity activity;

	DriveBehaviorActivity$1(DriveBehaviorActivity owner) {
		super();
		activity = owner;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
