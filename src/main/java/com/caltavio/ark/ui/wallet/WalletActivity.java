/*
 * Shows the wallet layout; the only behaviour wired here is the back view closing the screen.
 */
package com.caltavio.ark.ui.wallet;

import android.view.View;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;

/**
 * 我的钱包 (drawer). The server offers no wallet service, so the page says it is not open yet.
 */
public class WalletActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initInject() {
        // No other view in the layout gets a listener here.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
