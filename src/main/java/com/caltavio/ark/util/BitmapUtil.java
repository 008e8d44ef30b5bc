/*
 * Wraps the chat module's icon and gallery helpers and adds local bitmap work: JPEG export for
 * upload, QR code rendering, circular cropping, downsampled decoding of picked images, Glide
 * loading and file-type icon lookup. The cache and gallery methods pass their arguments through
 * unchanged, so their files, names and results are the chat module's. The other methods keep no
 * state between calls. They only use the Context or Bitmap they are given, so any of them can be
 * called on its own in any order.
 */
package com.caltavio.ark.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltavio.ark.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap helpers for the app. The avatar/group-icon cache and the gallery save are the ones of the
 * chat module (com.hyphenate.easeui.utils.BitmapUtil), so both sides share the same files under
 * cr88/userIcon.
 */
public class BitmapUtil {
    /**
     * Passed to encode as both the requested width and height; the output bitmap takes the
     * dimensions the BitMatrix actually reports.
     */
    private static final int QR_CODE_SIZE = 500;

    /**
     * Each of these wrappers hands its arguments over unchanged and returns the chat module's
     * result, so null and failure handling are decided there.
     */
    public static Bitmap getIconBitmap(String url, int userId) {
        return com.hyphenate.easeui.utils.BitmapUtil.getIconBitmap(url, userId);
    }

    public static boolean saveIconBitmap(Bitmap bitmap, String url, int userId) {
        return com.hyphenate.easeui.utils.BitmapUtil.saveIconBitmap(bitmap, url, userId);
    }

    public static Bitmap getFakeIconBitmap(String url, String groupId, int userId) {
        return com.hyphenate.easeui.utils.BitmapUtil.getFakeIconBitmap(url, groupId, userId);
    }

    public static boolean saveFakeIconBitmap(Bitmap bitmap, String url, String groupId, int userId) {
        return com.hyphenate.easeui.utils.BitmapUtil.saveFakeIconBitmap(bitmap, url, groupId, userId);
    }

    public static Bitmap getGroupIconBitmap(String fileName) {
        return com.hyphenate.easeui.utils.BitmapUtil.getGroupIconBitmap(fileName);
    }

    public static boolean saveGroupIconBitmap(Bitmap bitmap, String fileName) {
        return com.hyphenate.easeui.utils.BitmapUtil.saveGroupIconBitmap(bitmap, fileName);
    }

    /**
     * Saves into cr88 and asks the media scanner to index it; 2 on success, -1 on failure.
     */
    public static int saveImageToGallery(Context context, Bitmap bitmap) {
        return com.hyphenate.easeui.utils.BitmapUtil.saveImageToGallery(context, bitmap);
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder and returns its path, ready to be
     * uploaded; null when the file cannot be written.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        // The current millisecond in the name keeps saves made at different times from replacing
        // each other in the cache folder.
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting; JPEG holds no alpha channel, so any
            // transparency in the bitmap is lost in the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // The path is computed first, but the stream is closed by try-with-resources before
            // the caller receives it, so the file is complete when it is read or uploaded.
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Black-on-white QR code of the content, QR_CODE_SIZE px square.
     */
    public static Bitmap generateQRCodeFromString(String content) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII content, such as Chinese text, be encoded as it is.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet zone of one module around the code, narrower than the library's default margin,
        // so the code fills more of the bitmap.
        hints.put(EncodeHintType.MARGIN, 1);
        // A WriterException from encoding goes straight to the caller; no bitmap is returned in
        // that case.
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_CODE_SIZE, QR_CODE_SIZE, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: with width 500, module (3, 2) lands at 2 * 500 + 3 = 1003. Set
                // modules become black and all others white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Offset 0 and stride equal to the width copy the whole array, row by row, into the
        // bitmap.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Centre square of the bitmap cut to a circle; null for a null bitmap.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The shorter side sets the square. For 400 x 300 the size is 300, the x offset is (400 -
        // 300) / 2 = 50 and the y offset is 0, so the middle is kept.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the square's pixels at their own coordinates; the circle never reaches
        // past the square, so CLAMP edge stretching does not show.
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = size / 2f;
        // With size 300, r = 150, so the circle centred at (150, 150) touches all four edges. The
        // corners stay transparent because a new ARGB_8888 bitmap starts fully transparent.
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }

    /**
     * Decodes the picked image scaled down by a power of two so that it is no larger than about
     * maxWidth x maxHeight; null when the uri cannot be read.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            // The stream is opened again for the second pass because the first decode has already
            // read this one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // The size is doubled only while the halved size would still reach both limits, so the
            // result stays at least maxWidth x maxHeight when the source is larger. For 4000 x
            // 3000 with limits 1000 x 1000: size 1 gives 2000 and 1500, both at or above the
            // limits, so it becomes 2; then 1000 and 750 fail the test, so 2 is used and the
            // result is 2000 x 1500.
            while (options.outWidth / (sampleSize * 2) >= maxWidth && options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                // BitmapFactory may still return null here when the content is not a decodable
                // image.
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the url as a bitmap through Glide and hands it to the callback (on the main thread).
     */
    public static void initNetWorkImage(String url, Context context, final GlideLoadBitmapCallback callback) {
        // Glide ties the request to the given context's lifecycle; the no-argument CustomTarget
        // asks for the image at its original size.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Only success is overridden, so a failed load never reaches the callback and the
                // caller gets no notice of it.
                callback.getBitmapCallback(resource);
            }

            // Nothing keeps the bitmap here, so there is nothing to release when Glide clears the
            // target.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Receives the loaded bitmap from initNetWorkImage.
     */
    public interface GlideLoadBitmapCallback {
        void getBitmapCallback(Bitmap bitmap);
    }

    public static boolean isPicFile(String fileName) {
        // Case-insensitive: "A.JPG" counts as a picture. Matching is on the end of the name only,
        // so "a.png.txt" does not.
        String name = fileName.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
    }

    /**
     * Icon resource for a file, chosen by its extension as in the project attachment list.
     */
    public static int getFileIcon(String fileName) {
        // The tests use contains, not endsWith, and their order decides the result. "a.docx" gets
        // the doc icon, "b.xlsx" the xls one, and "x.pdf.doc" also gets the doc icon because
        // ".doc" is tested first. Pictures are still matched by ending through isPicFile.
        String name = fileName.toLowerCase();
        if (name.contains(".doc")) {
            return R.mipmap.icon_file_doc;
        } else if (name.contains(".pdf")) {
            return R.mipmap.icon_file_pdf;
        } else if (name.contains(".ppt")) {
            return R.mipmap.icon_file_ppt;
        } else if (name.contains(".xls")) {
            return R.mipmap.icon_file_xls;
        } else if (isPicFile(name)) {
            return R.mipmap.icon_file_img;
        } else if (name.contains(".mp4") || name.contains(".avi") || name.contains(".mov")) {
            return R.mipmap.icon_file_video;
        } else if (name.contains(".zip") || name.contains(".rar")) {
            return R.mipmap.icon_file_zip;
        } else if (name.contains(".txt")) {
            return R.mipmap.icon_file_txt;
        }
        return R.mipmap.icon_file_default;
    }
}
