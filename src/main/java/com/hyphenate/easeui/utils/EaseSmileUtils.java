/*
 * Wraps text in a Spannable from the shared platform factory without adding spans, so chat rows
 * can set it as spannable text.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;

/**
 * Turns message text into the spannable the chat rows show. The module ships no emoticon set,
 * so the text keeps its characters as typed (system emoji included).
 */
public class EaseSmileUtils {

    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return spannableFactory.newSpannable(text);
    }
}
