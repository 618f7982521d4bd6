/*
 * Converts between JSON strings and Java objects with fastjson and swallows errors. The parse
 * methods return null for empty input, and also return null after printing the stack trace when an
 * exception occurs. getJsonString returns an empty string for a null object. getListMap builds on
 * getMap, which builds on getBean; getMapList builds on getBeanList. Each nested value is turned
 * back into text and parsed again into the target class.
 */
package com.lorvora.qywkclient.util.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Json实体转换
 */
public class JsonTools {

	/**
	 * 将json字符串转换为实体对象
	 */
	public static <T> T getBean(String json, Class<T> clazz) {
		T bean = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				bean = JSON.parseObject(json, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return bean;
	}

	/**
	 * 将对象转换为json字符串，使用的是fastjson <br>
	 * 
	 * @param value
	 *            <br>
	 * @return 字符串。对象为null时返回空字符串，出现异常时返回null<br>
	 */
	public static String getJsonString(java.lang.Object value) {
		String json = null;
		try {
			if (null == value) {
				json = "";
			} else {
				// The true argument asks fastjson for pretty-formatted output.
				json = JSON.toJSONString(value, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * 将json字符串转换为实体对象组
	 */
	public static <T> List<T> getBeanList(String json, Class<T> clazz) {
		List<T> beanList = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				beanList = JSON.parseArray(json, clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return beanList;
	}

	/**
	 * 将json字符串 转换为 List<Map<String,T>>
	 */
	public static <T> List<Map<String, T>> getListMap(String json, Class<T> clazz) {
		List<Map<String, T>> list = null;
		if (!TextUtils.isEmpty(json)) {
			try {

				JSONArray array = JSON.parseArray(json);
				// An exception inside the loop discards the partly built list, so the caller gets
				// either every element or null.
				List<Map<String, T>> temp = new ArrayList<Map<String, T>>(array.size());
				for (int i = 0; i < array.size(); i++) {
					// An element that getMap cannot parse, or a null element, is added as null, so
					// the list keeps the array's positions.
					temp.add(getMap(array.getString(i), clazz));
				}
				list = temp;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 将json字符串 转换为 Map<String,T>
	 */
	public static <T> Map<String, T> getMap(String json, Class<T> clazz) {
		Map<String, T> result = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				// A top level that is not a JSON object, such as an array, fails this cast to Map,
				// and the catch then leaves result null.
				Map<String, T> temp = (Map<String, T>) JSON.parse(json);
				if (temp != null) {
					result = new HashMap<String, T>(temp.size());
					for (String key : temp.keySet()) {
						// For example, {"a":{"id":1}} maps key a to the bean parsed from {"id":1}.
						// A value that fails to parse is stored as null rather than dropping the
						// key.
						result.put(key, getBean("" + temp.get(key), clazz));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将json字符串 转换为 Map<String,List<T>>
	 */
	public static <T> Map<String, List<T>> getMapList(String json, Class<T> clazz) {
		Map<String, List<T>> result = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				Map<String, List<T>> temp = (Map<String, List<T>>) JSON.parse(json);
				if (temp != null) {
					result = new HashMap<String, List<T>>(temp.size());
					for (String key : temp.keySet()) {
						// Each value must itself be a JSON array; a value that fails to parse maps
						// its key to null.
						result.put(key, getBeanList("" + temp.get(key), clazz));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

}
