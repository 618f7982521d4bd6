/*
 * Converts between JSON text and Java objects with fastjson, returning null instead of throwing
 * when the input is empty or parsing fails. getBean and getBeanList are the base parsers. getMap
 * runs each value of a JSON object through getBean, and getMapList runs each value through
 * getBeanList. getListMap re-serializes each array element and hands it to getMap. Errors are
 * printed and swallowed, so callers must check for null results and null entries.
 */
package com.example.socket.app.workes.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonTools {

	/**
	 * 
	 * 把json 转化为一个javabeen
	 * 
	 * @param jsonString
	 * @param cls
	 * 
	 * @return
	 */

	public static <T> T getBean(String jsonString, Class<T> cls) {

		T t = null;

		if (!TextUtils.isEmpty(jsonString)) {

			try {

				t = JSON.parseObject(jsonString, cls);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		return t;

	}

	/**
	 * 
	 * 把javabean 转化为json
	 * 
	 * @param bean
	 * @return
	 */

	public static String getJsonString(Object bean) {

		String jsonString = null;

		try {

			// A null bean gives an empty string, not null; the true flag asks fastjson for
			// pretty-printed output.
			jsonString = (bean == null ? "" : JSON.toJSONString(bean, true));

		} catch (Exception e) {

			e.printStackTrace();

		}

		return jsonString;

	}

	/**
	 * 
	 * 把json 转化为集合
	 * 
	 * @param jsonString
	 * @param cls
	 * @return
	 */

	public static <T> List<T> getBeanList(String jsonString, Class<T> cls) {

		List<T> list = null;

		if (!TextUtils.isEmpty(jsonString)) {

			try {

				list = JSON.parseArray(jsonString, cls);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		return list;

	}

	/**
	 * 
	 * 获取一个listmap
	 * 
	 * @param jsonString
	 * @param cls
	 * @return
	 */

	public static <T> List<Map<String, T>> getListMap(String jsonString,
			Class<T> cls) {

		List<Map<String, T>> list = null;

		if (TextUtils.isEmpty(jsonString)) {

			return list;

		}

		try {

			// Each array element is parsed as a map whose values are built as cls.
			JSONArray array = JSON.parseArray(jsonString);

			if (array != null) {

				List<Map<String, T>> maps = new ArrayList<Map<String, T>>(array.size());

				for (Object item : array) {

					// Each element is serialized back to text for getMap; a non-object element
					// makes getMap's Map cast fail, so null is added for it.
					maps.add(getMap(JSON.toJSONString(item), cls));

				}

				list = maps;

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return list;

	}

	/**
	 * 
	 * 获取一个map
	 * 
	 * @param jsonString
	 * @param cls
	 * @return
	 */

	public static <T> Map<String, T> getMap(String jsonString, Class<T> cls) {

		Map<String, T> mapBeans = null;

		if (TextUtils.isEmpty(jsonString)) {

			return mapBeans;

		}

		try {

			// A top-level array or scalar fails this cast with a ClassCastException, which the
			// catch below swallows, and the method returns null.
			Map<String, String> map = (Map) JSON.parse(jsonString);

			if (map != null) {

				mapBeans = new HashMap<String, T>(map.size());

				for (String key : map.keySet()) {

					// 每个值单独解析为一个对象
					T t = getBean("" + map.get(key), cls);

					mapBeans.put(key, t);

				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return mapBeans;

	}

	/**
	 * 
	 * 获取一个mapList
	 * 
	 * @param jsonString
	 * @param cls
	 * @return
	 */

	public static <T> Map<String, List<T>> getMapList(String jsonString,
			Class<T> cls) {

		Map<String, List<T>> mapBeans = null;

		if (TextUtils.isEmpty(jsonString)) {

			return mapBeans;

		}

		try {

			Map<String, String> map = (Map) JSON.parse(jsonString);

			if (map != null) {

				mapBeans = new HashMap<String, List<T>>(map.size());

				for (String key : map.keySet()) {

					// A value that is not a JSON array makes getBeanList return null, which is
					// stored under that key.
					List<T> t = getBeanList("" + map.get(key), cls);

					mapBeans.put(key, t);

				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		}

		return mapBeans;

	}

}
