/*
 * Base class that OkGoWrapper drives in two stages: convertResponse on the network thread, then
 * onSuccess or onFailure on the main thread.
 */
package com.caltavio.library.okgo.callback;

import com.google.gson.Gson;

/**
 * Callback of OkGoWrapper. The response text is converted off the main thread (by default Gson
 * into the class given with setClass); onSuccess and onFailure then run on the main thread.
 */
public abstract class MyCallback<T> {

    /**
     * Set by OkGoWrapper.execute before each request and null until then.
     */
    private Class<T> clazz;

    public void setClass(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Turns the response text into the result.
     */
    protected T convert(String response) throws Throwable {
        // A new Gson is made on every call. An empty reply makes fromJson return null, which then
        // reaches onSuccess.
        return new Gson().fromJson(response, clazz);
    }

    /**
     * Called by OkGoWrapper on the network thread.
     */
    public T convertResponse(String response) throws Throwable {
        return convert(response);
    }

    public abstract void onSuccess(T t);

    /**
     * message is the failure as translated for the user (see ErrorTranslator).
     */
    public abstract void onFailure(String message, Throwable e);
}
