/*
 * Called on the main thread; response must be cast to JsonElement before use.
 */
package com.landavio.baflibrary.networkpackge.apiservice;

/**
 * A reply with code 0: its msg, its code and its "data" as a Gson JsonElement (JsonObject or
 * JsonArray; null when the reply has no data).
 */
public interface OnRequestSuccessListener {
    void onRequestSuccess(String msg, int code, Object response);
}
