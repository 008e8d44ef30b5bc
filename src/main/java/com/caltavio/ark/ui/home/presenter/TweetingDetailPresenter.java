/*
 * Connects the tweet detail screen to WeiBoModel. Each request hands its parameters to the model
 * and gets the outcome back through an OnBaseDataListener callback, which then calls the view held
 * by BasePresenter. A like toggle asks the view to refresh, and a detail load passes the returned
 * data to the view. Failure messages are sorted by substring.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.bean.BaseBean;
import com.caltavio.ark.bean.SingleWeiBo;
import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.contract.TweetingDetailContract;
import com.caltavio.ark.util.LogUtil;

import java.util.Map;

public class TweetingDetailPresenter extends BasePresenter<TweetingDetailContract.View> implements TweetingDetailContract.Presenter {
    private WeiBoModel model = new WeiBoModel();

    /**
     * 发布/取消点赞
     * @param operate_item 操作参数
     */
    @Override
    public void requestWeiBoOperate(Map<String, Integer> operate_item) {
        model.requestWeiBoOperate(operate_item, new OnBaseDataListener<BaseBean>() {
            @Override
            public void success(BaseBean response) {
                view.updateView();
            }

            @Override
            public void fail(String meg) {
                // Raw connection failures from the network layer are swapped for a readable
                // Chinese retry message before they are shown.
                if(meg.contains("Failed to connect")){
                    meg = "网络连接中断，请重试";
                }
                view.showError(meg);
            }
        });
    }

    /**
     * 获取微博详情
     * @param id int
     */
    @Override
    public void requestGetWeiBo(int id) {
        model.requestGetWeiBo(id, new OnBaseDataListener<SingleWeiBo>() {
            @Override
            public void success(SingleWeiBo response) {
                view.initViewData(response.getData());
            }

            @Override
            public void fail(String meg) {
                LogUtil.showELog("requestGetWeiBo","!!!!!!!!!!!!");
                // An id-not-found reply goes to its own view method. Network-interrupted or server
                // messages only stop the loading indicator, and any other message is shown as an
                // error.
                if(meg.contains("未找到Id")){
                    view.weiboNotFind();
                }else if(meg.contains("网络连接中断")||meg.contains("服务器")){
                    view.hideLoading();
                    LogUtil.showELog("requestGetWeiBo","hideLoading");
                }
                else{
                    view.showError(meg);
                    LogUtil.showELog("requestGetWeiBo","showError");

                }
            }
        });
    }
}
