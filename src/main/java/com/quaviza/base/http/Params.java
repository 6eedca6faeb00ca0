package com.quaviza.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, kept in the order they were put.
 */
public class Params
{
    private Map<String, String> strParam = new LinkedHashMap<>();

    public void put(String key, String value)
    {
        strParam.put(key, value);
    }

    public Map<String, String> getStrParam()
    {
        return strParam;
    }
}
