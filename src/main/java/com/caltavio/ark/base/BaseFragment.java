/*
 * Fragment base that ties view binding, the presenter and a loading dialog to the fragment
 * lifecycle. mActivity, captured in onAttach, feeds the dialog and the startActivity shortcuts.
 * The presenter attached in onViewCreated is detached in onDestroy, and the bindings are released
 * earlier, in onDestroyView.
 */
package com.caltavio.ark.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.caltavio.ark.model.WeiBoModel;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.home.dialog.LoadingAlertDialog;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Fragment基类: subclasses only inflate their layout in onCreateView; once the view exists the
 * bindings are made, the presenter from createPresenter is attached (when there is one), then
 * initView and initData run.
 */
public abstract class BaseFragment<V, P extends BasePersenter<V>> extends Fragment {

    /**
     * Null when createPresenter returns null, so every use must check it.
     */
    protected P mPresenter;
    protected Activity mActivity;
    protected Unbinder unbinder;
    private LoadingAlertDialog loadingDialog;

    protected abstract P createPresenter();

    protected abstract void initView(View view);

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Casts the Context to Activity, so the fragment must be hosted by an Activity.
        mActivity = (Activity) context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens before initView, so the bound view fields are already set when it runs.
        unbinder = ButterKnife.bind(this, view);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // Unchecked cast: the subclass must implement V, or the presenter fails the first time
            // it uses the view as a V.
            mPresenter.attachView((V) this);
        }
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a repeated onDestroyView does not unbind twice.
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    public void showLoading() {
        // One dialog per fragment, created on first use and reused; touches outside it do not
        // dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingAlertDialog(mActivity);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // The isShowing check stops a second show when loading calls overlap.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(mActivity, clazz));
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(mActivity, clazz);
        // A null bundle starts the activity with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Counts one read of the information item id: /info/operate with type 1 (browse), as the
     * posts' operate call reports a view.
     */
    public void AddReadCount(int id) {
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("infoId", id);
        requestMap.put("type", 1);
        requestMap.put("action", 1);
        // Both callbacks are empty, so the count is sent without waiting and a failure goes
        // unnoticed.
        new WeiBoModel().getInfoOperate(new Gson().toJson(requestMap), new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {

            }

            @Override
            public void fail(String meg) {

            }
        });
    }
}
