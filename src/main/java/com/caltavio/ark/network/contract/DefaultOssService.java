/*
 * Static holder for one OssService that init builds from a fixed endpoint, bucket and credentials.
 * getInstance returns null until init has run, and every later init replaces the instance. The
 * client's traffic is pointed at the host and port of Configuration.BASE_URL, used as its HTTP
 * proxy.
 */
package com.caltavio.ark.network.contract;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.caltavio.ark.Configuration;

/**
 * Holds the app's OssService, set up once by init (start-up task). Uploads are addressed to the
 * app's OSS domain (objects are later read from http://BUCKET_NAME.oss.example/key) and sent
 * through the API server (Configuration.BASE_URL) as HTTP proxy, so they reach the same server as
 * the rest of the API. (The SDK, 2.9.5, cannot address a bucket on an IP endpoint: it drops the
 * bucket name and asks for "//key".)
 */
public class DefaultOssService {
    public static final String BUCKET_NAME = "arkapp-media";
    private static final String OSS_ENDPOINT = "http://oss.example";
    private static final String ACCESS_KEY_ID = "ark-app";
    private static final String ACCESS_KEY_SECRET = "ark-app-secret";

    private static DefaultOssService instance;
    private final OssService ossService;

    private DefaultOssService(OssService ossService) {
        this.ossService = ossService;
    }

    public static void init(Context context) {
        Uri server = Uri.parse(Configuration.BASE_URL);
        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are in milliseconds, 15 seconds each; on error the client retries up to
        // two more times.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxErrorRetry(2);
        conf.setHttpDnsEnable(false);
        conf.setProxyHost(server.getHost());
        // A BASE_URL without an explicit port gives -1 here, so the proxy port falls back to 80; a
        // BASE_URL ending in ":8080" would give 8080.
        conf.setProxyPort(server.getPort() != -1 ? server.getPort() : 80);
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        // The application context is used so the long-lived client never holds on to an activity.
        OSS oss = new OSSClient(context.getApplicationContext(), OSS_ENDPOINT, credentialProvider, conf);
        instance = new DefaultOssService(new OssService(oss, BUCKET_NAME));
    }

    public static DefaultOssService getInstance() {
        return instance;
    }

    public OssService getOssService() {
        return ossService;
    }
}
