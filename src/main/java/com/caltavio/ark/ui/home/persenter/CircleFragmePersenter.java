/*
 * Sends two circle requests and hands their results to a caller-supplied listener: a paged list by
 * category, and an application to join a circle. Each method builds a map, turns it into a JSON
 * body with Gson, and posts it through the shared MAFMobileRequest instance. Success and failure
 * come back to the listener through anonymous callbacks. persenterStart must run first to store
 * the fragment. persenterDestory does nothing.
 */
package com.caltavio.ark.ui.home.persenter;

import android.util.Log;

import com.caltavio.ark.Configuration;
import com.caltavio.ark.base.BasePersenter;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.fragment.CircleFragment;
import com.google.gson.Gson;
import com.landavio.baflibrary.networkpackge.apiservice.MAFMobileRequest;
import com.landavio.baflibrary.networkpackge.apiservice.OnRequestFailListener;
import com.landavio.baflibrary.networkpackge.apiservice.OnRequestSuccessListener;

import java.util.HashMap;
import java.util.Map;

public class CircleFragmePersenter extends BasePersenter<CircleFragment> {
    private CircleFragment fragment;
    /**
     * The tag comes from CircleFragment rather than from this class, so log lines from here appear
     * under the fragment's name.
     */
    private final String TAG = CircleFragment.class.getSimpleName();


    @Override
    public void persenterStart(CircleFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public void persenterDestory() {

    }

    /**
     * 圈子信息获取
     *
     * @param page
     * @param food_category_id
     * @param listener
     */
    public void requestCircleLists(int page, final int food_category_id, final OnBaseDataListener<Object> listener) {
        // Fetches one page of circles, always 20 per page, for the given category; the listener is
        // told of a non-null success and of a failure.
        String request = Configuration.BASE_URL + "/api/circle/lists";
        // All values are integers, so the body for page 2, category 5 is
        // {"page":2,"page_size":20,"categoryId":5}, with key order left to the HashMap.
        Map<String, Integer> requestMap = new HashMap<String, Integer>();
        requestMap.put("page", page);
        requestMap.put("page_size", 20);
        requestMap.put("categoryId", food_category_id);
        // Category 0 is the one case that gets a fourth key, userId 0, alongside categoryId 0.
        if (food_category_id == 0)
            requestMap.put("userId", 0);
        Gson gson = new Gson();
        String obj = gson.toJson(requestMap);
        MAFMobileRequest.getInstance().postJsonRequest(request, obj, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String code, int requestCode, Object obj) {
                // A null payload returns without calling the listener at all, so the caller gets
                // neither success nor fail for that request.
                if (obj == null) {
                    return;
                }
                listener.success(obj);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                // The numeric failure code is dropped; only the message is logged and passed on.
                Log.e(TAG, "onReqeustFail: " + msg);
                listener.fail(msg);
            }
        }, this);
    }

    //申请圈子
    public void requestCircleApply(int circleId, String content, final OnBaseDataListener<Object> listener) {
        // Uses the same post-and-callback pattern as the list request, but for the apply endpoint.
        String request = Configuration.BASE_URL + "/api/circle/apply";
        // The map holds Object values because it mixes the integer circleId with the String
        // content.
        Map<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("circleId", circleId);
        requestMap.put("content", content);
        Gson gson = new Gson();
        String obj = gson.toJson(requestMap);
        MAFMobileRequest.getInstance().postJsonRequest(request, obj, new OnRequestSuccessListener() {
            @Override
            public void onRequestSuccess(String code, int requestCode, Object obj) {
                // As in the list request, a null payload ends the callback silently.
                if (obj == null) {
                    return;
                }
                listener.success(obj);
            }
        }, new OnRequestFailListener() {
            @Override
            public void onReqeustFail(int code, String msg) {
                Log.e(TAG, "onReqeustFail: " + msg);
                listener.fail(msg);
            }
        }, this);
    }
}
