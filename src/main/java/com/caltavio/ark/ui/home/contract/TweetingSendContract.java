/*
 * Contract for composing a post. The presenter sends a WeiBoSendInfo along with OkGo HttpHeaders.
 * The view receives keyword lists, or an untyped object when sending succeeds.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.KeyWordsListsBean;
import com.caltavio.ark.bean.vo.WeiBoSendInfo;
import com.lzy.okgo.model.HttpHeaders;

/**
 * 主页 发送推文
 */

public interface TweetingSendContract {
    interface View extends IView {
        void getKeyWordsListsSuccess(KeyWordsListsBean bean);

        void sendSuccess(Object obj);
    }

    interface Presenter extends IPresenter<View> {

        void sendWeiBoInfo(HttpHeaders tokenHeader, WeiBoSendInfo sendInfo);
    }
}
