/*
 * A launcher menu that reads the TYPE and CIRCLRID extras, then offers three tiles. Two tiles open
 * TweetingSendActivity with type "project" or "capital" and the circle id. The third opens
 * AddFollowerActivity. Each tile closes the menu after starting its screen. The close button sets
 * flag before finishing, and the overridden finish uses that flag to play a slide-out animation
 * only on that path.
 */
package com.caltavio.ark.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.ui.home.contract.IssuedMenuContract;
import com.caltavio.ark.ui.home.presenter.IssuedMenuPresenter;
import com.caltavio.ark.ui.user.AddFollowerActivity;
import com.caltavio.ark.util.StringUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class IssuedMenuActivity extends BaseActivity<IssuedMenuPresenter> implements IssuedMenuContract.View {



    /**
     * Stays 0 when there are no extras or CIRCLRID is empty.
     */
    int circleid=0;

    @BindView(R.id.iv_shut_down)
    ImageView ivShutDown;
    @BindView(R.id.fl_tou)
    FrameLayout mFlTou;
    @BindView(R.id.fl_rong)
    FrameLayout mFlRong;
    @BindView(R.id.fy_liao)
    FrameLayout mFyLiao;
    private boolean flag=false;
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_issued_menu_new;
    }

    @Override
    protected void initInject() {
        Intent intent=getIntent();
        if (intent!=null){
           Bundle bundle= intent.getExtras();
           if (bundle!=null){
               type=bundle.getString("TYPE");
               String circleidString=bundle.getString("CIRCLRID");
               if (!StringUtil.isEmpty(circleidString)) {
                   // A non-empty value must be a decimal integer, because parseInt throws
                   // NumberFormatException otherwise.
                   circleid=Integer.parseInt(circleidString);
               }else{
                   circleid=0;
               }
           }
        }
        presenter = new IssuedMenuPresenter();
        initViewBind();
    }

    private void initViewBind() {


        // throttleFirst lets the first tap through and drops further taps for 200 ms. For example,
        // taps at 0 ms and 150 ms start one screen, and a tap at 250 ms starts another.
        RxView.clicks(mFlRong).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(IssuedMenuActivity.this, TweetingSendActivity.class);
                intent.putExtra("type", "project");
                // Forwarded as an int extra, although it arrived as a string.
                intent.putExtra("CIRCLRID",circleid);
                startActivity(intent);
                finish();
            }
        });
        RxView.clicks(mFlTou).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(IssuedMenuActivity.this, TweetingSendActivity.class);
                intent.putExtra("type", "capital");
                intent.putExtra("CIRCLRID",circleid);
                startActivity(intent);
                finish();
            }
        });
        RxView.clicks(mFyLiao).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent(IssuedMenuActivity.this, AddFollowerActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Uses a shorter 100 ms throttle window than the tiles.
        RxView.clicks(ivShutDown).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Must be set before finish() so that the override sees it.
                flag=true;
                finish();
            }
        });

    }

    @Override
    public void finish() {
        // overridePendingTransition is called after super.finish() because the exit animation has
        // to be set once finishing has started. The tile paths leave flag false and keep the
        // default transition.
        super.finish();
        if (flag){
            overridePendingTransition(R.anim.view_stay,R.anim.bottom_out);
        }

    }
}
