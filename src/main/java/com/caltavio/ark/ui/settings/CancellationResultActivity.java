/*
 * Shows the outcome screen after an account cancellation. Its only interaction is a back button
 * that closes the activity. It registers with EventBus in initInject and unregisters in onDestroy.
 * Its contract callbacks and its event handler have empty bodies.
 */
package com.caltavio.ark.ui.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.ui.settings.contract.CancellationContract;
import com.caltavio.ark.ui.settings.presenter.CancellationPresenter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CancellationResultActivity extends BaseActivity<CancellationPresenter> implements CancellationContract.View {
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_result;
    }

    @Override
    protected void initInject() {
        EventBus.getDefault().register(this);
        initView();
    }

    private void intData() {
    }

    @Subscribe
    public void getEvent(Map<String, Integer> map) {

    }

    private void initView() {
      mFlBack.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Required by CancellationContract.View; nothing on this screen reacts to either result.
     */
    @Override
    public void getUserInfoSuccess(UserDetail response) {

    }

    @Override
    public void getAuthLogoutSuccess(Object response) {

    }
}
