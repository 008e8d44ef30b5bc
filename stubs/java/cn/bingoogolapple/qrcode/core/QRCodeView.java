// Stand-in for BGAQRCode (cn.bingoogolapple.qrcode.core): the QR scanner view.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The camera is a device, so the preview calls only keep state (a dark preview with the scan box outlined); decoding a given
 * bitmap is real and reports a found code to the delegate.
 */
public abstract class QRCodeView extends RelativeLayout {

    /**
     * Nothing in this stub ever calls onCameraAmbientBrightnessChanged or
     * onScanQRCodeOpenCameraError, whereas BGAQRCode calls them from camera preview frames and
     * when opening the camera fails.
     */
    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private boolean mCameraOn;
    private boolean mShowScanRect;
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setColor(Color.WHITE);
        mBoxPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        mCameraOn = true;
        invalidate();
    }

    public void stopCamera() {
        mCameraOn = false;
        mShowScanRect = false;
        invalidate();
    }

    /** Starts recognising preview frames and shows the scan box. */
    public void startSpotAndShowRect() {
        mShowScanRect = true;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /** Decodes off the main thread; a code found is passed to the delegate's onScanQRCodeSuccess. */
    public void decodeQRCode(final Bitmap bitmap) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = processBitmapData(bitmap);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && mDelegate != null) {
                            mDelegate.onScanQRCodeSuccess(result);
                        }
                    }
                });
            }
        }).start();
    }

    /** The text of the code in bitmap, or null. */
    protected abstract String processBitmapData(Bitmap bitmap);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCameraOn) {
            canvas.drawColor(Color.BLACK);
        }
        if (mShowScanRect) {
            float side = Math.min(getWidth(), getHeight()) * 0.65f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, mBoxPaint);
        }
    }
}
