/*
 * Empty MVP contract for settings: the view and the presenter add nothing beyond their base
 * interfaces.
 */
package com.caltavio.ark.ui.settings.contract;

import com.caltavio.ark.base.IPresenter;
import com.caltavio.ark.base.IView;

public interface SettingContract {

    interface View extends IView {


    }

    interface Presenter extends IPresenter<View> {


    }

}
