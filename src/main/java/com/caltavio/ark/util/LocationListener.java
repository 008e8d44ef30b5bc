/*
 * Callback for a location request: success receives nearby POIs and the fix, and fail receives an
 * error text.
 */
package com.caltavio.ark.util;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;

import java.util.List;

/**
 * 定位回调
 */
public interface LocationListener {
    void success(List<Poi> list, BDLocation location);

    void fail(String error);
}
