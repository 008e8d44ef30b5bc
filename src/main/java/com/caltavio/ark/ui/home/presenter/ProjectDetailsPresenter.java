/*
 * Binds the project-details view contract to BasePresenter, adding no members or behaviour.
 */
package com.caltavio.ark.ui.home.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.ui.home.contract.ProjectDetailsContract;

public class ProjectDetailsPresenter extends BasePresenter<ProjectDetailsContract.View> implements ProjectDetailsContract.Presenter {
}
