// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.sug.OnGetSuggestionResultListener): receives a suggestion search's answer.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
