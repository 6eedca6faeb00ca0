/*
 * Process-wide lookup data kept in mutable static HashMaps keyed by string, shared by every caller
 * with no synchronization, so whoever fills a map must do so before others read it.
 */
package com.dravanix.volunteer.basedata;

import java.util.HashMap;
import java.util.Map;

public class SaveData {
    //批次
    public static Map<String , String> batchMap = new HashMap<>();
    //科类
    public static Map<String , String> conductMap = new HashMap<>();
    //所在省
    public static Map<String, String> areaMap = new HashMap<>();
    //院校特性
    public static Map<String , String> fratureMap = new HashMap<>();
    //院校范围
    public static Map<String , String> scopeMap = new HashMap<>();

    //存热门专业
    public static Map<String , Map<String, String>> selectFirstProject = new HashMap<>();
    /**
     * The second and third levels share the first level's nested layout: an outer string key
     * leading to an inner string-to-string map.
     */
    public static Map<String , Map<String, String>> selectSecondProject = new HashMap<>();
    public static Map<String , Map<String, String>> selectThirdProject = new HashMap<>();

    //一二三级专业
    public static Map<String, String> firstMap = new HashMap<>();
    public static Map<String, String> secondMap = new HashMap<>();
    public static Map<String, String> thirdMap = new HashMap<>();
}
