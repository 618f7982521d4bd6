/*
 * Wraps fastjson parsing and serialisation in static helpers that catch every exception, print its
 * stack trace and return null instead of throwing. The two map parsers turn each value back into
 * text and parse it again through getBean or getBeanList. getListMap does the same for each array
 * element through getMap.
 */
package com.example.socket.app.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonTools {

    /**
     * @param obj       对象
     * @param tClass    bean类
     */
    public static <T> T getBean(String obj, Class<T> tClass){
        T result = null;
        try {
            // A null or empty string returns null without calling the parser.
            if (!TextUtils.isEmpty(obj)) {
                result = JSON.parseObject(obj, tClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param obj       对象
     */
    public static String getJsonString(Object obj){
        String result = null;
        try {
            if (obj == null) {
                // A null object becomes "" rather than null. The flag true asks fastjson for
                // pretty-formatted output.
                result = "";
            } else {
                result = JSON.toJSONString(obj, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * @param objectStr 对象
     * @param tClass    bean类
     */
    public static <T> List<T> getBeanList(String objectStr, Class<T> tClass){
        List<T> result = null;
        try {
            if (!TextUtils.isEmpty(objectStr)) {
                result = JSON.parseArray(objectStr, tClass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param obj       对象
     * @param tClass    bean类
     */
    public static <T> List<Map<String, T>> getListMap(String obj, Class<T> tClass){
        List<Map<String,T>> result = null;
        try {
            if (!TextUtils.isEmpty(obj)) {
                JSONArray array = JSON.parseArray(obj);
                // Every element is read as text and parsed with getMap. An element that fails
                // there is kept as a null entry, so the list length always equals the array
                // length.
                List<Map<String,T>> temp = new ArrayList<Map<String,T>>(array.size());
                for (int i = 0; i < array.size(); i++) {
                    temp.add(getMap(array.getString(i), tClass));
                }
                result = temp;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param obj       对象
     * @param tClass    bean类
     */
    public static <T> Map<String,List<T>> getMapList(String obj, Class<T> tClass){
        Map<String,List<T>> result = null;
        try {
            if (!TextUtils.isEmpty(obj)) {
                // Unchecked cast. If the top-level JSON is an array or a scalar, the cast throws
                // ClassCastException, which is caught, and null is returned.
                Map<String,T> temp = (Map<String, T>) JSON.parse(obj);
                if (temp != null) {
                    // The result is assigned before the loop, so an exception partway through
                    // returns a partly filled map rather than null.
                    result = new HashMap<String, List<T>>(temp.size());
                }else {
                    return null;
                }
                for (String s : temp.keySet()) {
                    // Concatenating with "" turns each value into its JSON text, and that text is
                    // then parsed as a list of tClass.
                    result.put(s,getBeanList("" + temp.get(s), tClass));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param obj       对象
     * @param tClass    bean类
     */
    public static <T> Map<String,T> getMap(String obj, Class<T> tClass){
        Map<String,T> result = null;
        try {
            if (!TextUtils.isEmpty(obj)) {
                Map<String,T> temp = (Map<String, T>) JSON.parse(obj);
                if (temp != null) {
                    result = new HashMap<String, T>(temp.size());
                }else {
                    return null;
                }
                for (String s : temp.keySet()) {
                    // Each value is turned back into text and parsed as one tClass bean; for
                    // {"a":{"x":1}} the bean comes from the text {"x":1}, and a value that cannot
                    // be parsed becomes null under its key.
                    result.put(s,getBean("" + temp.get(s), tClass));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
