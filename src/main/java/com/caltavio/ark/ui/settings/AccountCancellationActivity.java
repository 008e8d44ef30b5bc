/*
 * Lets a signed-in user cancel their account. On setup it registers with EventBus and asks the
 * presenter for the user's details, keeping the id once they arrive. Tapping the cancellation text
 * sends that id in a logout request. On success it opens the result screen and closes this one,
 * and a failure from either request is shown as a toast. The EventBus registration made in
 * initInject is undone in onDestroy.
 */
package com.caltavio.ark.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.bean.vo.UserDetail;
import com.caltavio.ark.network.contract.OnBaseDataListener;
import com.caltavio.ark.ui.settings.presenter.CancellationPresenter;
import com.caltavio.library.utils.ToastUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AccountCancellationActivity extends BaseActivity<CancellationPresenter>  {

    @BindView(R.id.tv_cancellation)
    TextView mTvCancellation;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    CancellationPresenter presenter;
    /**
     * Holds the user id as text. It stays null until the user-info request succeeds with a
     * non-null response, so a tap before then passes null to requestAuthLogout.
     */
    String userid;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_cancellation;
    }

    @Override
    protected void initInject() {
        EventBus.getDefault().register(this);
        // The user-info request here and the logout request in intData both go through this one
        // presenter instance.
        presenter = new CancellationPresenter();
        presenter.requestUserInfo(0, new OnBaseDataListener<UserDetail>() {
            @Override
            public void success(UserDetail response) {
                if(response!=null){
                    userid = String.valueOf(response.getData().getId());
                }
            }

            @Override
            public void fail(String meg) {
                ToastUtil.show(AccountCancellationActivity.this, meg);
            }
        });
        initView();
    }

    private void intData() {
        presenter.requestAuthLogout(userid, new OnBaseDataListener<Object>() {
            @Override
            public void success(Object response) {
                Intent intent = new Intent(AccountCancellationActivity.this,CancellationResultActivity.class);
                startActivity(intent);
                // Finishing after startActivity means Back on the result screen does not return
                // here.
                finish();
            }
            @Override
            public void fail(String meg) {
                ToastUtil.show(AccountCancellationActivity.this, meg);
            }
        });
    }

    @Subscribe
    public void getEvent(Map<String, Integer> map) {

    }

    private void initView() {
        mTvCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intData();
            }
        });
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
}
