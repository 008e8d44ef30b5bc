package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.ui.home.contract.IssuedMenuContract;

/**
 * description: 发布菜单页
 */

public class IssuedMenuPresenter extends BasePresenter<IssuedMenuContract.View> implements IssuedMenuContract.Presenter {
}
