/*
 * Hosts a MyQrCodeFragment inside the rl_content container of its layout. initInject builds the
 * fragment with this activity and a listener whose updateFragment does nothing, then adds it in
 * one committed transaction.
 */
package com.caltavio.ark.ui.home;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.ui.user.fragment.MyQrCodeFragment;
import com.caltavio.ark.util.OnUpdateFragmentListener;

public class MyQrCodeActivity extends BaseActivity {

    private MyQrCodeFragment qrCodeFragment;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_myqrcode;
    }

    @Override
    protected void initInject() {
        qrCodeFragment = new MyQrCodeFragment(this, new OnUpdateFragmentListener() {
            @Override
            public void updateFragment(String str) {

            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // commit schedules the add instead of running it at once, so the fragment is not yet
        // attached when this method returns.
        fragmentTransaction.add(R.id.rl_content, qrCodeFragment).commit();
    }
}
