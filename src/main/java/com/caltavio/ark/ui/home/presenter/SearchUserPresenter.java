/*
 * Binds the search-user view contract to BasePresenter with no members.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.ui.home.contract.SearchUserContract;

public class SearchUserPresenter extends BasePresenter<SearchUserContract.View> implements SearchUserContract.Presenter{
}
