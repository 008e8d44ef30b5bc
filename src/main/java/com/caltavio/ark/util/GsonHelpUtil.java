/*
 * Parses a JSON string into the type given as T, such as a list, through one Gson instance.
 */
package com.caltavio.ark.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 用来适配Gson对象直接解析数组
 * @param <T>
 */
public class GsonHelpUtil<T> {

    private Gson gson = new Gson();

    private Type type = resolveType();

    /**
     * A subclass such as new GsonHelpUtil<List<Foo>>(){} keeps List<Foo> as its superclass type
     * argument, and that type is read here.
     */
    private Type resolveType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return new TypeToken<T>(){}.getType();
    }

    public T getBean(String json){
        return  gson.fromJson(json,type);
    }

}
