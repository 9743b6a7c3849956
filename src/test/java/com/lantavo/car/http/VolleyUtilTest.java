/*
 * Sends a login request through VolleyUtil to the test server, then checks the answer and the
 * fields the call writes into the caller's parameter map. It also checks buildValueSortedSign on a
 * small map and on an empty one.
 */
package com.lantavo.car.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.lantavo.car.ServerTest;
import com.lantavo.car.util.StringUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class VolleyUtilTest extends ServerTest {

	private JsonObject send(final HashMap<String, String> params) throws Exception {
		// A one-element array lets the anonymous listener hand its result back, because a captured
		// local must be effectively final.
		final JsonObject[] answer = new JsonObject[1];
		VolleyUtil.getInstance().sendRequest(RuntimeEnvironment.getApplication(), "https://www.carservice.example/MobileClient/userLoginV3", params, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject result) {
				answer[0] = result;
			}
		}, false);
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	@Test
	public void requestCarriesCommonFieldsAndAValidSign() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account", "13800000001");
		params.put("password", "123456");
		// the server answers 6003 when the sign does not cover every value and the app key
		assertEquals(0, send(params).get("errorCode").getAsInt());
		// sendRequest adds the common fields to the same map it was given, so they can be read
		// back after the call.
		assertEquals("YOUR_APP_ID", params.get("appid"));
		assertTrue(params.get("no").matches("[0-9a-f]{32}"));
		assertEquals("Android", params.get("clientinfo_os"));
		assertTrue(!params.containsKey("key"));
	}

	@Test
	public void signSortsValuesEmptyFirst() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("x", "b");
		params.put("y", "a");
		params.put("z", "");
		// The values b, a and an empty string sort to the empty string, a, b, and joining them
		// with & gives &a&b, with the empty value making the leading &. An empty map gives an
		// empty string, not a sign.
		assertEquals(StringUtil.sign("&a&b"), VolleyUtil.getInstance().buildValueSortedSign(params));
		assertEquals("", VolleyUtil.getInstance().buildValueSortedSign(new HashMap<String, String>()));
	}
}
