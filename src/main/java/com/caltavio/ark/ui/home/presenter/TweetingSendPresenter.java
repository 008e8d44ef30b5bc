/*
 * Drives the tweet compose screen through WeiBoModel. Sending a post forwards the caller's headers
 * and details and hands the raw response to the view. The keyword request fetches a fixed first
 * page for the view. Both results arrive through OnBaseDataListener callbacks.
 */
package com.caltavio.ark.ui.home.presenter;

import android.util.Log;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.KeyWordsListsBean;
import com.caltavio.ark.bean.vo.WeiBoSendInfo;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.TweetingSendContract;
import com.lzy.okgo.model.HttpHeaders;

import java.util.HashMap;
import java.util.Map;

public class TweetingSendPresenter extends BasePresenter<TweetingSendContract.View> implements TweetingSendContract.Presenter {
    private WeiBoModel model = new WeiBoModel();

    @Override
    public void sendWeiBoInfo(HttpHeaders headers, WeiBoSendInfo details) {
        model.requestSendWeiBoInfo(headers, details, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                view.sendSuccess(response);
            }

            @Override
            public void fail(String meg) {
                // Connection failures are rewritten as a readable retry message, and other
                // messages reach the view unchanged.
                if (meg.contains("Failed to connect")) {
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
            }
        });
    }

    /**
     * 获取关键词列表
     * */
    public void requestKeyWordsLists(){
        // The parameters are fixed at type 0, page 1 and 20 entries per page, so at most the first
        // 20 keywords are requested.
        Map<String, Integer> operate_item = new HashMap<>();
        operate_item.put("type", 0);
        operate_item.put("page", 1);
        operate_item.put("page_size", 20);
        model.requestKeyWordsLists(operate_item, new OnBaseDataListener<KeyWordsListsBean>() {
            @Override
            public void success(KeyWordsListsBean response) {
                Log.e("EMClient", "success: "+response.toString() );
                view.getKeyWordsListsSuccess(response);
            }

            // On failure nothing is forwarded to the view.
            @Override
            public void fail(String meg) {

            }
        });
    }
}
