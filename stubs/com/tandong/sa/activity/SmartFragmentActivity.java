/*
 * Stand-in for SmartAndroid's com.tandong.sa.activity.SmartFragmentActivity (outside SDK): the base
 * support FragmentActivity whose openActivity(..) opens another screen.
 */
package com.tandong.sa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class SmartFragmentActivity extends FragmentActivity {

	/** Opens the given screen; finishCurrent closes this one. */
	public void openActivity(Class<? extends Activity> c, boolean finishCurrent) {
		openActivity(c, finishCurrent, null);
	}

	/** Opens the given screen with the extras; finishCurrent closes this one. */
	public void openActivity(Class<? extends Activity> c, boolean finishCurrent, Bundle extras) {
		SmartActivity.open(this, c, finishCurrent, extras);
	}
}
