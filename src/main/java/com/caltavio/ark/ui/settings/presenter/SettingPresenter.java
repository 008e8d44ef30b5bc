/*
 * Settings presenter that binds SettingContract.View to BasePresenter and adds no members of its
 * own.
 */
package com.caltavio.ark.ui.settings.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.ui.settings.contract.SettingContract;

public class SettingPresenter extends BasePresenter<SettingContract.View> implements SettingContract.Presenter {
}
