/*
 * Binds the praise view contract to BasePresenter with no members of its own.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.ui.home.contract.PraiseContract;

public class PraisePresenter extends BasePresenter<PraiseContract.View> implements PraiseContract.Presenter {
}
