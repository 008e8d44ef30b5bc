/*
 * Contract for the post detail screen. The presenter fetches one post by id and sends operations
 * as a map. The view shows the post, refreshes after an operation, or handles a post that was not
 * found.
 */
package com.caltavio.ark.ui.home.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;
import com.caltavio.ark.bean.WeiBoBean;

import java.util.Map;

/**
 * 主页 首页推文中详情契约
 */

public interface TweetingDetailContract {
    interface View extends IView {
        void initViewData(WeiBoBean.DataBean.ListsBean item);

        void updateView();

        void weiboNotFind();
    }

    interface Presenter extends IPresenter<View> {
        void requestGetWeiBo(int weiboId);

        void requestWeiBoOperate(Map<String, Integer> map);
    }

}
