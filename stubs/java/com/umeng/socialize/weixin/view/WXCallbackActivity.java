// Stand-in for the Umeng share SDK (com.umeng.socialize.weixin.view.WXCallbackActivity): the screen WeChat returns to
// after a share or sign-in; nothing is ever pending, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
