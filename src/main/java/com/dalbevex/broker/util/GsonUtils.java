/*
 * Wraps Gson to turn JSON text into objects, creating a new Gson for each call.
 */
package com.dalbevex.broker.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * 用于json解析的哦工具类
 * 
 */
public final class GsonUtils {

	private GsonUtils() {

	}

	/**
	 * 解析得到实体类对象，解析失败时返回null
	 * 
	 * @param string
	 *            需要被解析的String
	 * @param classOfT
	 *            要求得到的对象类型
	 */
	public static <T> T parseJSON(String string, Class<T> classOfT)
			throws JsonSyntaxException {
		Gson gson = new Gson();
		T result = null;
		try {
			// Only JsonSyntaxException is caught, printed and turned into a null result. Other
			// runtime exceptions from Gson still propagate.
			result = gson.fromJson(string, classOfT);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 解析得到List集合对象
	 * 
	 * @param string
	 *            需要被解析的String
	 * @param typeOfT
	 *            要求得到的对象类型
	 */
	public static <T> T parseJSONArray(String string, Type typeOfT) {
		Gson gson = new Gson();
		// Takes a Type rather than a Class, so generic targets such as lists keep their element
		// type. Parse errors propagate to the caller.
		return gson.fromJson(string, typeOfT);
	}

}
