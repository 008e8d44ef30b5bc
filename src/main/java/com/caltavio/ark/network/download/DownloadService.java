/*
 * @Url lets each call supply its own address in place of the base URL; @Streaming leaves the body
 * unread so it can be copied in chunks.
 */
package com.caltavio.ark.network.download;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit API for downloads: GETs a path or full url, streaming the body instead of buffering it.
 */
public interface DownloadService {
    @Streaming
    @GET
    Call<ResponseBody> downloadWithDynamicUrl(@Url String url);
}
