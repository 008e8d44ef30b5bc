/*
 * The static block turns GB_FIRST_CHARS into GB2312 codes once, before any call. initial tries
 * those code bounds first. For a character without a level-1 code it compares the character with
 * COLLATOR_FIRST_CHARS through COLLATOR instead. getPinYin applies initial to every character and
 * isCase only to the first.
 */
package com.caltavio.ark.util;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.Locale;

/**
 * Pinyin initials of Chinese text, for sorting and indexing lists by letter. Each Chinese
 * character becomes the upper-case first letter of its pinyin, other characters stay as they are
 * (so "张三abc" gives "ZSabc").
 *
 * The level-1 characters of GB2312 (the 3755 common ones) are laid out in pinyin order, so their
 * letter follows from the code of the first character of each letter section. Other characters
 * are placed with the Chinese (ICU) collator between the first characters of each letter in its
 * pinyin order.
 */
public class PinYinUtil {
    /**
     * There is no I, U or V, so from J on the index no longer matches the alphabet. Index i here,
     * in GB_BOUNDS and in COLLATOR_FIRST_CHARS always names the same letter.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** First GB2312 level-1 character of each letter in LETTERS, then the last level-1 character. */
    private static final String GB_FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝座";
    /** First character of each letter in LETTERS in the pinyin collation order. */
    private static final String COLLATOR_FIRST_CHARS = "阿丷嚓咑妸发旮哈丌咔垃呣嗯喔妑七呥仨他屲夕丫帀";
    /**
     * Has one entry more than LETTERS: the last entry only closes the level-1 range and never
     * yields a letter of its own.
     */
    private static final int[] GB_BOUNDS = new int[GB_FIRST_CHARS.length()];
    private static final Comparator<Object> COLLATOR = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            ? android.icu.text.Collator.getInstance(Locale.CHINA)
            : java.text.Collator.getInstance(Locale.CHINA);

    static {
        for (int i = 0; i < GB_BOUNDS.length; i++) {
            GB_BOUNDS[i] = gbCode(GB_FIRST_CHARS.charAt(i));
        }
    }

    public static String getPinYin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            sb.append(initial(text.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * True when the text starts with a letter, either a Latin one or a Chinese character with a
     * known pinyin initial; such names are listed under their letter, others under "#".
     */
    public static boolean isCase(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        char c = initial(text.charAt(0));
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    private static char initial(char c) {
        // CJK unified ideographs (with extension A)
        if (c < 0x3400 || c > 0x9FFF) {
            // Characters outside this block, e.g. Latin letters, digits and punctuation, keep
            // their own value.
            return c;
        }
        int code = gbCode(c);
        // Scanning from Z down, the first bound not above code gives the letter; e.g. a code at or
        // above GB_BOUNDS[2] but below GB_BOUNDS[3] gives 'C'. A -1 from gbCode never passes this
        // range test.
        if (code >= GB_BOUNDS[0] && code <= GB_BOUNDS[GB_BOUNDS.length - 1]) {
            for (int i = LETTERS.length() - 1; i >= 0; i--) {
                if (code >= GB_BOUNDS[i]) {
                    return LETTERS.charAt(i);
                }
            }
        }
        // Level-2 characters, characters outside GB2312, and every character when the GB2312
        // charset is missing are placed by collation, again from the top letter down.
        String s = String.valueOf(c);
        for (int i = LETTERS.length() - 1; i >= 0; i--) {
            if (COLLATOR.compare(s, String.valueOf(COLLATOR_FIRST_CHARS.charAt(i))) >= 0) {
                return LETTERS.charAt(i);
            }
        }
        // The character collates before the first character of A, so no letter is found and isCase
        // reports false for text starting with it.
        return c;
    }

    /**
     * The two-byte GB2312 code of the character, or -1 when it has none.
     */
    private static int gbCode(char c) {
        try {
            byte[] bytes = String.valueOf(c).getBytes("GB2312");
            // Only two bytes with a lead byte of 0xA1 or higher form a double-byte code; e.g.
            // bytes 0xC1 and 0xA2 give 0xC1A2.
            if (bytes.length == 2 && (bytes[0] & 0xff) >= 0xA1) {
                return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
