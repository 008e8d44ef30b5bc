/*
 * Scans QR codes, either live through the ZXing camera view or from a picture chosen in the
 * gallery, and returns the decoded text to the caller. The camera previews and spots codes from
 * onResume and stops in onPause. Both paths end in the delegate callback onScanQRCodeSuccess,
 * which vibrates, stores the text under QR_CODE_RESULTS and finishes with result code QR_RESULTS.
 * The album icon opens a dialog whose select option launches an image picker, and the picked image
 * is decoded while a loading dialog shows.
 */
package com.caltavio.ark.ui.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.caltavio.ark.R;
import com.caltavio.ark.ui.LoadingAlertDialog;
import com.caltavio.ark.ui.home.MyQrCodeActivity;
import com.caltavio.ark.ui.user.dialog.IconMoreDialog;
import com.caltavio.ark.util.BitmapUtil;

public class ScanActivity extends AppCompatActivity implements QRCodeView.Delegate {

    /**
     * Result code set on success in place of RESULT_OK, so callers must compare against this value
     * before reading the QR_CODE_RESULTS extra.
     */
    public static final int QR_RESULTS = 1002;
    public static final String QR_CODE_RESULTS = "qr_code_results";

    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private final int REQUEST_PICK_PHOTO = 1001;
    ZXingView mZXingView;
    ImageView mIvOpenAlbums;
    ImageView mIvMyCode;

    /**
     * Image decoded from the gallery pick and handed to decodeQRCode.
     */
    Bitmap scanBitmap;

    LoadingAlertDialog loadDingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        mZXingView = (ZXingView) findViewById(R.id.sanner_zxingview);
        mIvOpenAlbums = (ImageView) findViewById(R.id.iv_open_albums);
        mIvMyCode = (ImageView) findViewById(R.id.iv_my_code);


        findViewById(R.id.iv_scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.iv_open_albums).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindView();
            }
        });

        findViewById(R.id.iv_my_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ScanActivity.this, MyQrCodeActivity.class);
                startActivity(intent);
            }
        });

        // Makes this activity the receiver of scan results and camera errors.
        mZXingView.setDelegate(this);


    }

    @Override
    protected void onResume() {
        super.onResume();

        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别

        // Begins recognition and draws the scan frame on top of the preview started above.
        mZXingView.startSpotAndShowRect();


    }

    @Override
    protected void onPause() {
        // The camera is released before the base pause, so it is not held while the screen is in
        // the background.
        mZXingView.stopCamera();
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mZXingView.onDestroy(); // 销毁二维码扫描控件
        // The loading dialog exists only after a gallery image was decoded, hence the null check.
        if (loadDingDialog != null) {
            loadDingDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

    /**
     * Every key is passed to default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Shows the image-source dialog; of its three options only moveToSelect acts, launching a
     * picker for image content.
     */
    private void bindView() {
        //选择图片弹框
        final IconMoreDialog moreDialog = new IconMoreDialog(this, new IconMoreDialog.OnIconChangeListener() {
            @Override
            public void moveToSelect() {

                Intent intent = new Intent();
                /* 开启Pictures画面Type设定为image */

                intent.setType("image/*");

                intent.setAction(Intent.ACTION_PICK);

                /* 取得相片后返回本画面 */

                startActivityForResult(intent, REQUEST_PICK_PHOTO);

            }

            @Override
            public void takePhoto() {

            }

            @Override
            public void saveIcon() {

            }
        });
        moreDialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled; a cancelled pick or another request code
        // leaves the scanner running as it is.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {
            //读取选中的图片并识别其中的二维码
            Uri originalUri = data.getData();
            // The picked image is loaded through BitmapUtil with 500 by 500 passed as the size
            // bounds.
            scanBitmap = BitmapUtil.decodeUri(this, originalUri, 500, 500);


            loadDingDialog = new LoadingAlertDialog(this);
            loadDingDialog.show();
            // Results arrive through the delegate. A readable code reaches onScanQRCodeSuccess,
            // and its finish leads to onDestroy, which dismisses the loading dialog.
            mZXingView.decodeQRCode(scanBitmap);


        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // The title shows the text only briefly, since finish follows at once.
        setTitle("扫描结果为：" + result);
        vibrate();
        Intent intent = new Intent();
        intent.putExtra(QR_CODE_RESULTS, result);
        setResult(QR_RESULTS, intent);
        finish();

    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * A camera error is only logged; the screen stays open.
     */
    @Override
    public void onScanQRCodeOpenCameraError() {
        Log.e("", "打开相机出错");

    }


    /**
     * Vibrates for 200 milliseconds as feedback for a successful scan.
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }


}
