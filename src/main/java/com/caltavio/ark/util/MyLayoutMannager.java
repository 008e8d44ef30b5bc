/*
 * Draws up to nine bitmaps onto one square canvas filled with a background color, arranging them
 * by how many there are. combineBitmap first makes a rounded copy of each input with
 * BitmapUtil.toRoundBitmap. It then scales each copy to subSize×subSize, works out its left and
 * top from its index and the total count, and draws it.
 */
package com.caltavio.ark.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.othershe.combinebitmap.layout.WechatLayoutManager;

public class MyLayoutMannager extends WechatLayoutManager {
    @Override
    public Bitmap combineBitmap(int totalSize, int subSize, int bitmapGap, int bgColor, Bitmap[] bitmaps) {
        Bitmap bitmap = Bitmap.createBitmap(totalSize, totalSize, Bitmap.Config.ARGB_8888);

        int totalCount = bitmaps.length;

        // left and top start at 0 and carry over from one image to the next. A count of 1 or above
        // 9 matches no branch below, so those images are drawn at (0,0).
        float left = 0, top = 0;

        Canvas canvas = new Canvas(bitmap);

        // A bgColor of 0 is replaced by white.
        canvas.drawColor(bgColor == 0 ? Color.WHITE : bgColor);
        Paint paint = null;
        int length=bitmaps.length;
        Bitmap[] mybitmaps= new Bitmap[length];
        for (int i = 0; i < totalCount; i++) {
            Bitmap tempBiamtp=BitmapUtil.toRoundBitmap(bitmaps[i]);
            mybitmaps[i] =tempBiamtp;
        }
        for (int i = 0; i < totalCount; i++) {
            // Null entries are skipped but keep their index, so later images stay in their own
            // slots.
            if (mybitmaps[i] != null) {
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(mybitmaps[i], subSize, subSize, true);
                // Two images sit side by side and are centered vertically: totalSize 115, subSize
                // 50 and gap 5 give lefts 5 and 60 and a top of 32.5.
                if (totalCount == 2) {
                    //2个图片，整个布局水平和竖直居中显示
                    left = (bitmapGap + subSize) * i + bitmapGap;
                    top = (totalSize - subSize) / (float) 2;
                } else if (totalCount == 3) {
                    // With three images, the first is centered on the top row and the other two
                    // fill the second row from the left.
                    if (i == 0) {
                        //3个图，第1个居中显示
                        left = (totalSize - subSize) / (float) 2;
                        top = bitmapGap;
                    } else {
                        left = (i - 1) * (subSize + bitmapGap) + bitmapGap;
                        top = (subSize + bitmapGap) + bitmapGap;
                    }
                } else if (totalCount == 4) {
                    // Four images form a 2×2 grid, with i % 2 picking the column and i < 2 the
                    // row; i = 3 with subSize 50 and gap 5 lands at (60, 60).
                    left = (i % 2) * (subSize + bitmapGap) + bitmapGap;

                    if (i < 2) {
                        top = bitmapGap;
                    } else {
                        top = (subSize + bitmapGap) + bitmapGap;
                    }
                } else if (totalCount == 5) {
                    // Five images make a centered pair above a row of three, and the two rows are
                    // centered vertically; with totalSize 170, subSize 50 and gap 5 the pair
                    // starts at 32.5 and 87.5, that is 32.5 + 50 + 5.
                    if (i == 0) {
                        left = (totalSize - subSize * 2 - bitmapGap) / (float) 2;
                        top = (totalSize - subSize * 2 - bitmapGap) / (float) 2;
                    } else if (i == 1) {
                        left = (totalSize + bitmapGap) / (float) 2;
                        top = (totalSize - subSize * 2 - bitmapGap) / (float) 2;
                    } else if (i > 1) {
                        left = (i - 2) * (subSize + bitmapGap) + bitmapGap;
                        top = (totalSize + bitmapGap) / (float) 2;
                    }
                } else if (totalCount == 6) {
                    left = (i % 3) * (subSize + bitmapGap) + bitmapGap;
                    if (i < 3) {
                        top = (totalSize - subSize * 2 - bitmapGap) / (float) 2;
                    } else {
                        top = (totalSize + bitmapGap) / (float) 2;
                    }
                } else if (totalCount == 7) {
                    // Seven images put one centered on top, then rows of three for indices 1–3 and
                    // 4–6. Eight put a centered pair on top, then indices 2–4 and 5–7.
                    if (i == 0) {
                        left = (totalSize - subSize) / (float) 2;
                        top = bitmapGap;
                    } else if (i < 4) {
                        left = (i - 1) * (subSize + bitmapGap) + bitmapGap;
                        top = (subSize + bitmapGap) + bitmapGap;
                    } else {
                        left = (i - 4) * (subSize + bitmapGap) + bitmapGap;
                        top = (subSize + bitmapGap) * 2 + bitmapGap;
                    }
                } else if (totalCount == 8) {
                    if (i == 0) {
                        left = (totalSize - subSize * 2 - bitmapGap) / (float) 2;
                        top = bitmapGap;
                    } else if (i == 1) {
                        left = (totalSize + bitmapGap) / (float) 2;
                        top = bitmapGap;
                    } else if (i < 5) {
                        left = (i - 2) * (subSize + bitmapGap) + bitmapGap;
                        top = (subSize + bitmapGap) + bitmapGap;
                    } else {
                        left = (i - 5) * (subSize + bitmapGap) + bitmapGap;
                        top = (subSize + bitmapGap) * 2 + bitmapGap;
                    }
                } else if (totalCount == 9) {
                    // Nine images form a 3×3 grid, with column i % 3 and the rows split at indices
                    // 3 and 6.
                    left = (i % 3) * (subSize + bitmapGap) + bitmapGap;
                    if (i < 3) {
                        top = bitmapGap;
                    } else if (i < 6) {
                        top = (subSize + bitmapGap) + bitmapGap;
                    } else {
                        top = (subSize + bitmapGap) * 2 + bitmapGap;
                    }
                }

                canvas.drawBitmap(scaledBitmap, left, top, paint);

            }
        }

        return bitmap;
    }



}
