package com.lantavo.car.http;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.lantavo.car.ServerTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

public class VolleyUtilTest extends ServerTest {

	@Test
	public void sendsThroughTheServer() throws Exception {
		final JsonObject[] answer = new JsonObject[1];
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("account", "13800000001");
		params.put("password", "123456");
		VolleyUtil.getInstance().sendRequest(RuntimeEnvironment.getApplication(), "https://www.carservice.example/MobileClient/userLoginV3", params, new HttpListener() {
			@Override
			public void onJsonResult(JsonObject result) {
				answer[0] = result;
			}
		}, false);
		waitFor(() -> answer[0] != null);
		assertEquals(0, answer[0].get("errorCode").getAsInt());
	}
}
