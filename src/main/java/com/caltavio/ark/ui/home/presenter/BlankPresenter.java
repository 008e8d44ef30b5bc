/*
 * Binds the issued-menu view contract to BasePresenter and adds no behaviour of its own.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.ui.home.contract.IssuedMenuContract;

public class BlankPresenter extends BasePresenter<IssuedMenuContract.View> implements IssuedMenuContract.Presenter {
}
