/*
 * Rejects replies whose numeric code is not 0 before the default Gson conversion of MyCallback
 * runs.
 */
package com.caltavio.library.okgo.callback;

import com.caltavio.library.okgo.exception.ApiException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * For replies of the form {code, msg, data}: code 0 is parsed into the bean and goes to
 * onSuccess; any other code becomes an ApiException carrying msg, so it goes to onFailure.
 */
public abstract class Bean01Callback<T> extends MyCallback<T> {

    @Override
    protected T convert(String response) throws Throwable {
        JsonObject jsonObject = new JsonParser().parse(response).getAsJsonObject();
        // A reply without code, or with code 0, is parsed as usual. For example
        // {"code":3,"msg":"x"} throws ApiException(3, "x"), which OkGoWrapper passes to onFailure.
        // A non-numeric code makes getAsInt throw, which also ends in onFailure.
        if (jsonObject.has("code") && jsonObject.get("code").getAsInt() != 0) {
            String msg = jsonObject.has("msg") ? jsonObject.get("msg").getAsString() : null;
            throw new ApiException(jsonObject.get("code").getAsInt(), msg);
        }
        return super.convert(response);
    }
}
