package com.lansalia.joshsorat;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

/**
 * Persian letters in their joined (presentation) forms, for fonts and views that do not join them.
 * ArabicShaping gives forms only to the Arabic letters, so each Persian letter is shaped as an Arabic
 * letter that joins alike (beh, or zain for jeh) and then takes its own form of the same kind.
 */
public class PersianReshape {

    // peh, tcheh, jeh, gaf, keheh, farsi yeh; the Arabic letter each is shaped as; its isolated form
    // (final, initial and medial follow it, in the order of the Arabic forms)
    private static final String PERSIAN = "\u067E\u0686\u0698\u06AF\u06A9\u06CC";
    private static final String LIKE = "\u0628\u0628\u0632\u0628\u0628\u0628";
    private static final char[] FORMS = {'\uFB56', '\uFB7A', '\uFB8A', '\uFB92', '\uFB8E', '\uFBFC'};

    // The text keeps its length: a lam-alef ligature leaves a space in the alef's place.
    private static final ArabicShaping SHAPING = new ArabicShaping(ArabicShaping.LETTERS_SHAPE
            | ArabicShaping.TEXT_DIRECTION_LOGICAL | ArabicShaping.LENGTH_FIXED_SPACES_NEAR);

    public static String reshape(String s) {
        char[] in = s.toCharArray();
        for (int i = 0; i < in.length; i++) {
            int k = PERSIAN.indexOf(in[i]);
            if (k >= 0)
                in[i] = LIKE.charAt(k);
        }
        String shaped;
        try {
            shaped = SHAPING.shape(new String(in));
        } catch (ArabicShapingException e) {
            return s;
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < in.length; i++) {
            char c = shaped.charAt(i);
            int k = PERSIAN.indexOf(s.charAt(i));
            if (k >= 0)
                out.append((char) (FORMS[k] + c - (in[i] == '\u0628' ? '\uFE8F' : '\uFEAF')));
            else if (c != ' ' || in[i] == ' ')
                out.append(c);
        }
        return out.toString();
    }
}
