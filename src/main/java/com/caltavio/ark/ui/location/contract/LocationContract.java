/*
 * Declares the empty View and Presenter contracts for the location screen, binding the Presenter's
 * type parameter to this View.
 */
package com.caltavio.ark.ui.location.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

/*
  * @文件说明:地址列表的接口文件
 */

public interface LocationContract {
    interface View extends IView{

    }
    interface Presenter extends IPresenter<View>{}
}
