/*
 * Declares an OkHttp interceptor that offers a fixed version string and a helper giving a new
 * random UUID string on each call.
 */
package com.landavio.baflibrary.networkpackge.interceptor;

import java.io.IOException;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeadInterceptor implements Interceptor {


    public String getVersion(){
        return "1.0";
    }

    private String getNonce() {

        String nonce = UUID.randomUUID().toString();
        return nonce;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        return null;
    }
}
