// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug.SuggestionSearch): place-name suggestions come from a
// server that can't be had, so every search is answered, on the main thread, with no results.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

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
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onGetSuggestionResult(new SuggestionResult(null));
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
