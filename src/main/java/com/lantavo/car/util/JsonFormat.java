/*
 * Parses server text into a Gson JsonObject; text that is not valid JSON makes Gson throw a
 * JsonSyntaxException.
 */
package com.lantavo.car.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * 把服务器返回的文本转成 JsonObject，不是 JSON 时抛出异常
 */
public class JsonFormat {

	public static JsonObject toJsonObject(String json) {
		return new Gson().fromJson(json, JsonObject.class);
	}
}
