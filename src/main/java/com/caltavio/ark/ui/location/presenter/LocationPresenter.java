package com.caltavio.ark.ui.location.presenter;

import com.caltavio.ark.base.BasePresenter;
import com.caltavio.ark.ui.location.contract.LocationContract;

/*
  * @文件说明:地址列表的接口实现文件
 */

public class LocationPresenter extends BasePresenter<LocationContract.View> implements LocationContract.Presenter {
}
