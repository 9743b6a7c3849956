/*
 * Stand-in for SmartAndroid's com.tandong.sa.activity.SmartActivity (outside SDK): the base Activity
 * whose openActivity(..) opens another screen.
 */
package com.tandong.sa.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SmartActivity extends Activity {

	/** Opens the given screen; finishCurrent closes this one. */
	public void openActivity(Class<? extends Activity> c, boolean finishCurrent) {
		openActivity(c, finishCurrent, null);
	}

	/** Opens the given screen with the extras; finishCurrent closes this one. */
	public void openActivity(Class<? extends Activity> c, boolean finishCurrent, Bundle extras) {
		open(this, c, finishCurrent, extras);
	}

	/** The openActivity(..) of both SmartAndroid base activities. */
	static void open(Activity from, Class<? extends Activity> c, boolean finishCurrent, Bundle extras) {
		Intent intent = new Intent(from, c);
		if (extras != null) {
			intent.putExtras(extras);
		}
		from.startActivity(intent);
		if (finishCurrent) {
			from.finish();
		}
	}
}
