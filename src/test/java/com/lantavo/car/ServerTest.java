package com.lantavo.car;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import com.android.volley.RequestQueue;
import com.lantavo.car.common.DataManager;
import com.lantavo.car.http.AcubeVolley;
import com.lantavo.car.http.VolleyUtil;
import com.lantavo.car.ui.main.MainActivity;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import server.ApiServer;

/** Runs each test class against the server stand-in on 127.0.0.1:443, reset to its seed before each test. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class ServerTest {
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ApiServer.start(443);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Resets the server, and the app's request queues: Volley holds a request back while one to the same
	 * URL is unanswered, so one left over from an earlier test would stall this one. The update check
	 * keeps its listener statically, so one an earlier test's settings screen set is dropped too.
	 */
	@Before
	public void resetServer() throws Exception {
		server.reset();
		for (Class<?> owner : new Class<?>[] { VolleyUtil.class, AcubeVolley.class }) {
			Field queue = owner.getDeclaredField("requestQueue");
			queue.setAccessible(true);
			if (queue.get(null) != null) {
				((RequestQueue) queue.get(null)).stop();
			}
			queue.set(null, null);
		}
		UmengUpdateAgent.setUpdateListener(null);
		UmengUpdateAgent.setUpdateAutoPopup(true);
	}

	/** The app's stored preferences. */
	protected static DataManager prefs() {
		return new DataManager(RuntimeEnvironment.getApplication());
	}

	/** Stores a logged-in user the way the login screen does (uid, userGroupId: 1 visitor, 2 general, 3 with a box). */
	protected static DataManager storeUser(String uid, String userGroupId) {
		DataManager dataManager = prefs();
		dataManager.saveEncryptedPref("uid", uid);
		dataManager.saveEncryptedPref("userGroupId", userGroupId);
		dataManager.saveBoolPref("key_is_login", true);
		return dataManager;
	}

	/** Runs the main looper until the condition holds: Volley answers on other threads, then posts to it. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(25);
		}
		fail("condition not reached in time");
	}

	/** Starts the launcher screen and lets its first requests answer. */
	protected static MainActivity startMain() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> true);
		return main;
	}

	/** The server's account with this account (phone) number, or null. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> account(String account) {
		for (Object o : (List<Object>) server.state().get("accounts")) {
			if (account.equals(((Map<String, Object>) o).get("account"))) {
				return (Map<String, Object>) o;
			}
		}
		return null;
	}

	/** The server's account with this user id, or null. */
	@SuppressWarnings("unchecked")
	protected static Map<String, Object> serverAccount(String uid) {
		for (Object o : (List<Object>) server.state().get("accounts")) {
			Map<String, Object> a = (Map<String, Object>) o;
			if (String.valueOf(a.get("userId")).equals(uid)) {
				return a;
			}
		}
		return null;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The message of the confirm dialog shown last. */
	protected static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvInfo)).getText().toString();
	}
}
