/*
 * Thin wrappers that build a new default Gson on each call, to serialize objects to JSON or parse
 * JSON into one class, a list or string-keyed maps.
 */
package com.lantavo.car.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class GsonTools {  
	public static<T> T fromJson(String str, Class<T> clazz) {
		Gson gson = new Gson();
		return gson.fromJson(str, clazz);
	}

	// 对toJson()的封装
	public static String toJson(Object object) {
		Gson gson = new Gson();
		return gson.toJson(object);
	}
  
	// 将Json数据解析成相应的映射对象  
	public static <T>List<Map<String, T>> fromJsonToListOfMaps(String json) {  
		Gson gson = new Gson();  
		// Within this generic method T is only a type variable, so Gson parses values with its
		// default types, such as numbers as Double, rather than as a chosen class.
		return gson.fromJson(json, new TypeToken<List<Map<String, T>>>() {} .getType());
	}  
  
	// 将Json数据解析成相应的映射对象
	public static <T> List<T> fromJsonToList(String json,Class<T> classz) {  
		Gson gson = new Gson();  
		// getParameterized builds List<classz> at runtime, so elements are parsed as real classz
		// instances.
		return gson.fromJson(json, TypeToken.getParameterized(List.class, classz).getType());  
	}  
	
	// 将Json数据解析成相应的映射对象   
	public static <T> Map<String,T> fromJsonToMap(String json) {  
		Gson gson = new Gson();  
		return gson.fromJson(json, new TypeToken<Map<String,T>>() {}.getType());  
	}  
}
