// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage): an image to share, by drawable resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
