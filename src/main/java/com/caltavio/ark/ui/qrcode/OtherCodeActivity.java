/*
 * Screen that shows the activity_other_code layout and closes when its back icon is tapped;
 * ButterKnife.bind wires that tap to OnClick.
 */
package com.caltavio.ark.ui.qrcode;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.caltavio.ark.R;

/**
 * 二维码选择
 */
public class OtherCodeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_code);
        ButterKnife.bind(this);

    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view) {

        finish();

    }
}
