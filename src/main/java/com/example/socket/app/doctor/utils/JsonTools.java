/*
 * Wraps fastjson parsing and serialization in helpers that return null instead of throwing. Every
 * parse method returns null for a null or empty input. When fastjson throws, it prints the stack
 * trace and returns whatever had been built so far, which is usually null. getMap and getMapList
 * parse the outer object generically, then convert each value by turning it back into text and
 * reparsing it through getBean or getBeanList.
 */
package com.example.socket.app.doctor.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.util.TypeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonTools {

    /**
     * 将json文件解析为一个对象.
     */
    public static <T> T getBean(String json, Class<T> clz) {

        T entity = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                entity = JSON.parseObject(json, clz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return entity;
    }
    /**
     * A null object yields an empty string rather than null; null comes back only if serialization
     * throws. The true argument asks fastjson for pretty-printed output with line breaks and
     * indentation.
     */
    public static String getJsonString(Object objectData) {

        String jsonString = null;

        try {
            jsonString = objectData == null ? "" : JSON.toJSONString(objectData, true);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }
    /**
     * 将json文件解析为对象数组
     */
    public static <T> List<T> getBeanList(String json, Class<T> clz) {

        List<T> entity = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                entity = JSON.parseArray(json, clz);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * 将json文件解析为对象数组,数组元素为Map集合
     */
    public static <T> List<Map<String, T>> getListMap(String json, Class<T> clz) {

        List<Map<String, T>> entity = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                // The type reference only fixes the outer list-of-maps shape, so the values are
                // not yet of type clz and the loop below casts each one with castToJavaBean.
                // entity is assigned before that loop, so a cast that throws leaves the method
                // returning the list with only the earlier values converted.
                entity = JSON.parseObject(json, new TypeReference<List<Map<String, T>>>() {
                });
                if (entity != null) {
                    for (Map<String, T> map : entity) {
                        if (map != null) {
                            for (Map.Entry<String, T> entry : map.entrySet()) {
                                entry.setValue(TypeUtils.castToJavaBean(entry.getValue(), clz));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return entity;
    }

    /**
     * 将json文件解析为一个Map对象.
     */
    public static <T> Map<String, T> getMap(String json, Class<T> clz) {

        Map<String, T> jsonMap = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                Map<String, T> srcJsonMap = (Map<String, T>) JSON.parse(json);
                if (srcJsonMap != null) {
                    jsonMap = new HashMap<String, T>(srcJsonMap.size());
                }

                for (String key : srcJsonMap.keySet()) {

                    // Concatenating with an empty string turns the parsed value back into text;
                    // for example, a nested object {"x":1} becomes the text {"x":1}, which getBean
                    // then parses as clz. If that parse throws, the key maps to null.
                    jsonMap.put(key, getBean(srcJsonMap.get(key) + "", clz));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonMap;
    }

    /**
     * 将json文件解析为一个Map对象,值为对象数组.
     */
    public static <T> Map<String, List<T>> getMapList(String json, Class<T> clz) {

        Map<String, List<T>> jsonMap = null;

        if (!TextUtils.isEmpty(json)) {
            try {
                Map<String, T> srcJsonMap = (Map<String, T>) JSON.parse(json);
                if (srcJsonMap != null) {
                    jsonMap = new HashMap<String, List<T>>(srcJsonMap.size());
                }

                for (String key : srcJsonMap.keySet()) {
                    jsonMap.put(key, getBeanList(srcJsonMap.get(key) + "", clz));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonMap;
    }

}
