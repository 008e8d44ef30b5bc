/*
 * Shows the activity_chat_record layout and does no setup of its own.
 */
package com.caltavio.ark.ui.chat;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;

public class ChatRecordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_record;
    }

    @Override
    protected void initInject() {

    }
}
