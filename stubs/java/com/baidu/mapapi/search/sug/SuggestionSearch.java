// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug.SuggestionSearch): answers, on the main thread, with the
// places of the option's city whose name holds the keyword (PlaceServer), or with no suggestions (null) when none does.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.PlaceServer;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final OnGetSuggestionResultListener target = listener;
        if (target == null) {
            return false;
        }
        final List<SuggestionResult.SuggestionInfo> found = new ArrayList<>();
        for (PlaceServer.Place place : PlaceServer.search(option.city, option.keyword)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = place.name;
            info.city = place.city;
            info.district = place.district;
            info.address = place.address;
            info.pt = new LatLng(place.latitude, place.longitude);
            found.add(info);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGetSuggestionResult(new SuggestionResult(found.isEmpty() ? null : found));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
