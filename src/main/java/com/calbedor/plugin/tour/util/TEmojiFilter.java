/*
 * An InputFilter that removes emoji code points from the range being inserted into a text field.
 * It walks the source by code point, builds a copy only after it finds the first emoji, and
 * returns null when nothing was removed so the input is kept as typed. isEmoji is the shared test
 * that TCommon.containsEmoji also uses.
 */
package com.calbedor.plugin.tour.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input filter that drops emoji from typed or pasted text; other characters, Chinese text and
 * its punctuation included, pass unchanged.
 */
public class TEmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null while no emoji has been seen, so ordinary input costs no copy.
        StringBuilder kept = null;
        int i = start;
        while (i < end) {
            // Reading by code point keeps the two halves of a surrogate pair together, so an emoji
            // above U+FFFF is tested whole.
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                if (kept == null) {
                    // On the first emoji, everything before it is copied, and the emoji itself is
                    // skipped.
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                // After the first emoji, each kept code point is appended; before it, characters
                // are only passed over.
                kept.appendCodePoint(codePoint);
            }
            i += length;
        }
        // null keeps the source as typed.
        return kept == null ? null : kept;
    }

    /**
     * True for the code points of emoji and of the marks that join or style them.
     */
    static boolean isEmoji(int codePoint) {
        // Besides the pictograph ranges, single joining and keycap marks and the ©, ® and ™ signs
        // are counted, so removing a composed emoji leaves no stray joiners. Every private-use
        // character is dropped as well.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, flags
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)  // symbols and dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)  // technical symbols (watch, hourglass)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)  // arrows and stars
                || (codePoint >= 0xE000 && codePoint <= 0xF8FF)  // private use (old phone emoji)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)  // variation selectors
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // tag characters
                || codePoint == 0x200D || codePoint == 0x20E3
                || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299
                || codePoint == 0x00A9 || codePoint == 0x00AE
                || codePoint == 0x2122;
    }
}
