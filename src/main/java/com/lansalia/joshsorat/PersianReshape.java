package com.lansalia.joshsorat;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Persian letters in their joined (presentation) forms, for fonts and views that do not join them.
 */
public class PersianReshape {

    private static final ArabicShaping SHAPING = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
            | ArabicShaping.TEXT_DIRECTION_LOGICAL);

    public static String reshape(String s) {
        try {
            return SHAPING.shape(s);
        } catch (ArabicShapingException e) {
            return s;
        }
    }
}
