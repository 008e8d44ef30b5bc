// Stand-in for CombineBitmap (com.othershe.combinebitmap): the grid layout of a combined group picture.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Up to nine square pictures in rows of two (up to four pictures) or three, a shorter first row centred, the rows centred
 * vertically, on the gap colour.
 */
public class WechatLayoutManager implements ILayoutManager {

    /** Columns for count pictures. */
    public static int columns(int count) {
        return count <= 1 ? 1 : count <= 4 ? 2 : 3;
    }

    /** Where picture index of count goes in a size square of subSize pictures and gap spacing. */
    public static RectF cell(int index, int count, int size, int subSize, int gap) {
        int cols = columns(count);
        int rows = (count + cols - 1) / cols;
        int firstRow = count - (rows - 1) * cols;
        int row = index < firstRow ? 0 : 1 + (index - firstRow) / cols;
        int col = index < firstRow ? index : (index - firstRow) % cols;
        int inRow = row == 0 ? firstRow : cols;
        float left = (size - (inRow * subSize + (inRow - 1) * gap)) / 2f + col * (subSize + gap);
        float top = (size - (rows * subSize + (rows - 1) * gap)) / 2f + row * (subSize + gap);
        return new RectF(left, top, left + subSize, top + subSize);
    }

    @Override
    public Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (gapColor != 0) {
            canvas.drawColor(gapColor);
        }
        for (int i = 0; i < bitmaps.length; i++) {
            if (bitmaps[i] != null) {
                canvas.drawBitmap(bitmaps[i], null, cell(i, bitmaps.length, size, subSize, gap), null);
            }
        }
        return result;
    }
}
