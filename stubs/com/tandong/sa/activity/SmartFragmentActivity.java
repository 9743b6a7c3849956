/*
 * Stand-in for SmartAndroid's com.tandong.sa.activity.SmartFragmentActivity (outside SDK): the base
 * support FragmentActivity whose a(..) opens another screen, with the names the app calls.
 */
package com.tandong.sa.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class SmartFragmentActivity extends FragmentActivity {

	/** Opens the given screen; finishCurrent closes this one. */
	public void a(Class<? extends Activity> c, boolean finishCurrent) {
		a(c, finishCurrent, null);
	}

	/** Opens the given screen with the extras; finishCurrent closes this one. */
	public void a(Class<? extends Activity> c, boolean finishCurrent, Bundle extras) {
		SmartActivity.open(this, c, finishCurrent, extras);
	}
}
