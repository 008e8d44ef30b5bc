// Stand-in for CombineBitmap (com.othershe.combinebitmap): draws the small bitmaps into one square bitmap.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;

public interface ILayoutManager {
    Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps);
}
