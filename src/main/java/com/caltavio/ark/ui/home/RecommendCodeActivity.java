/*
 * Shows the signed-in user's referral code and a QR image of the registration link that carries
 * it. Both are built once, in initInject, from the id stored by TokenUtil.
 */
package com.caltavio.ark.ui.home;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.caltavio.ark.R;
import com.caltavio.ark.base.BaseActivity;
import com.caltavio.ark.util.BitmapUtil;
import com.caltavio.ark.util.TokenUtil;
import com.google.zxing.WriterException;

/**
 * 我的推荐码 (drawer): the signed-in user's id is the referral code, and the QR code holds the
 * registration link carrying it, the same link as the drawer's QR card.
 */
public class RecommendCodeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_code;
    }

    @Override
    protected void initInject() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A missing stored id falls back to 0, which is then shown and put in the link like any
        // other id.
        int id = TokenUtil.getInstance().getInt("id", 0);
        ((TextView) findViewById(R.id.tv_recommend_code)).setText(String.valueOf(id));
        // The id is appended as the userId query value.
        String content = "http://pub.arkapp.example/#/pages/register?userId=" + id;
        try {
            // The QR bitmap is set as the view's background, not as an image source.
            findViewById(R.id.iv_recommend_qr).setBackground(new BitmapDrawable(getResources(), BitmapUtil.generateQRCodeFromString(content)));
        } catch (WriterException e) {
            e.printStackTrace();
            // When encoding fails, the QR view keeps its layout background and an error is shown;
            // the code text stays.
            showError("生成二维码失败");
        }
    }
}
