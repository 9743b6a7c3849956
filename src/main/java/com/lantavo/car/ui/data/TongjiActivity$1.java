package com.lantavo.car.ui.data;

import android.view.View;

/**
 * Back button finishes this activity.
 */
class TongjiActivity$1 implements View.OnClickListener {
	final TongjiActivity activity;

	TongjiActivity$1(TongjiActivity owner) {
		super();
		activity = owner;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
