/*
 * A TextView that, on construction, swaps in a typeface loaded from the app's assets and enlarges
 * its text size by TEXT_SCALE. The typeface lives in a static field shared by every instance: the
 * first getFont call loads it and later calls reuse it. All three constructors end in applyFont,
 * so the change applies however the view is created.
 */
package ir.lansatec.android.slspush.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class FarsiTextView extends TextView {
    public static final float TEXT_SCALE = 1.2F;
    private static Typeface fontCache;

    public FarsiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public FarsiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public FarsiTextView(Context context) {
        super(context);
        applyFont();
    }

    public static Typeface getFont(Context context) {
        // Until a font has been cached, each call loads it from the given context's assets. After
        // that, the context argument is not used.
        Typeface font = fontCache;
        if (font == null) {
            font = Typeface.createFromAsset(context.getAssets(), getDefaultFontAddress());
            fontCache = font;
        }
        return font;
    }

    private void applyFont() {
        // Skipped in the layout editor, so previews keep the default font and size and do not
        // touch the assets.
        if (!isInEditMode()) {
            setTypeface(getFont(getContext()));
            // Works in pixels so the scale applies exactly once. For example, a 14px size becomes
            // 16.8px. A later setTextSize call replaces this scaled value rather than scaling it
            // again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * TEXT_SCALE);
        }
    }

    private static String getDefaultFontAddress() {
        return "data/IRANSansLight.ttf";
    }
}
