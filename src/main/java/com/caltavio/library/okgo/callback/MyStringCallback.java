/*
 * Passes the raw response text through unchanged and registers String as the callback's result
 * type.
 */
package com.caltavio.library.okgo.callback;

public abstract class MyStringCallback extends MyCallback<String> {
    public MyStringCallback() {
        setClass(String.class);
    }

    @Override
    protected String convert(String response) throws Throwable {
        return response;
    }
}
