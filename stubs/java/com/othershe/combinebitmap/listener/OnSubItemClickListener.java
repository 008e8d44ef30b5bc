// Stand-in for CombineBitmap (com.othershe.combinebitmap): a tap on one of the small pictures in the combined image, by URL index.
package com.othershe.combinebitmap.listener;

public interface OnSubItemClickListener {
    void onSubItemClick(int index);
}
