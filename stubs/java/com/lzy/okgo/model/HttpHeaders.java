// Stand-in for OkGo 3.x (com.lzy.okgo) HttpHeaders: an ordered name -> value map of request headers.
package com.lzy.okgo.model;

import com.google.gson.Gson;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        headersMap.putAll(headers.headersMap);
    }

    public String remove(String key) {
        return headersMap.remove(key);
    }

    public String toJSONString() {
        return new Gson().toJson(headersMap);
    }
}
