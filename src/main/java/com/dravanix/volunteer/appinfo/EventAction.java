/*
 * Holds a mutable static action string, "collection_refresh", for a list-refresh event.
 */
package com.dravanix.volunteer.appinfo;

public class EventAction {
    /**
     * 刷新列表
     */
    public static String COLLECTION = "collection_refresh";
}
