// Stand-in for CombineBitmap (com.othershe.combinebitmap): combines the pictures of some URLs into one bitmap.
package com.othershe.combinebitmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.othershe.combinebitmap.layout.ILayoutManager;
import com.othershe.combinebitmap.layout.WechatLayoutManager;
import com.othershe.combinebitmap.listener.OnProgressListener;
import com.othershe.combinebitmap.listener.OnSubItemClickListener;

/**
 * Loads each URL's bitmap through Glide, combines them with the layout manager into one square bitmap and puts it into the
 * ImageView / hands it to the progress listener.
 */
public class CombineBitmap {

    public static Builder init(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context mContext;
        private ILayoutManager mLayoutManager;
        private int mSize;
        private int mGap;
        /**
         * Left at 0 unless setGapColor is called, so the combined bitmap's gaps stay transparent
         * in this stub, unlike the CombineBitmap library, whose gap colour defaults to white.
         */
        private int mGapColor;
        private String[] mUrls;
        private ImageView mImageView;
        private OnProgressListener mProgressListener;
        private OnSubItemClickListener mSubItemClickListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder setLayoutManager(ILayoutManager layoutManager) {
            mLayoutManager = layoutManager;
            return this;
        }

        /** The combined bitmap's side in dp. */
        public Builder setSize(int size) {
            mSize = (int) (size * mContext.getResources().getDisplayMetrics().density);
            return this;
        }

        /** The space around each picture in px. */
        public Builder setGap(int gap) {
            // Stored unconverted, unlike setSize above and unlike the CombineBitmap library, which
            // takes the gap in dp.
            mGap = gap;
            return this;
        }

        public Builder setGapColor(int gapColor) {
            mGapColor = gapColor;
            return this;
        }

        public Builder setUrls(String... urls) {
            mUrls = urls;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            mImageView = imageView;
            return this;
        }

        public Builder setOnProgressListener(OnProgressListener listener) {
            mProgressListener = listener;
            return this;
        }

        public Builder setOnSubItemClickListener(OnSubItemClickListener listener) {
            mSubItemClickListener = listener;
            return this;
        }

        public void build() {
            final int count = mUrls.length;
            int cols = WechatLayoutManager.columns(count);
            final int subSize = (mSize - (cols + 1) * mGap) / cols;
            if (mProgressListener != null) {
                mProgressListener.onStart();
            }
            if (mSubItemClickListener != null && mImageView != null) {
                listenSubItemClicks(count, subSize);
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap[] bitmaps = new Bitmap[count];
                    for (int i = 0; i < count; i++) {
                        try {
                            bitmaps[i] = Glide.with(mContext.getApplicationContext()).asBitmap().load(mUrls[i]).submit(subSize, subSize).get();
                        } catch (Exception e) {
                            bitmaps[i] = null;
                        }
                    }
                    final Bitmap result = mLayoutManager.combineBitmap(mSize, subSize, mGap, mGapColor, bitmaps);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mImageView != null) {
                                mImageView.setImageBitmap(result);
                            }
                            if (mProgressListener != null) {
                                mProgressListener.onComplete(result);
                            }
                        }
                    });
                }
            }).start();
        }

        /** A tap is matched to a picture's place in the grid, scaled from the combined size to the view. */
        @SuppressLint("ClickableViewAccessibility")
        private void listenSubItemClicks(final int count, final int subSize) {
            mImageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && v.getWidth() > 0 && v.getHeight() > 0) {
                        float x = event.getX() * mSize / v.getWidth();
                        float y = event.getY() * mSize / v.getHeight();
                        for (int i = 0; i < count; i++) {
                            RectF cell = WechatLayoutManager.cell(i, count, mSize, subSize, mGap);
                            if (cell.contains(x, y)) {
                                mSubItemClickListener.onSubItemClick(i);
                                return true;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }
}
