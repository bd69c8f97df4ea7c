package com.elrodex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * App-wide font swap. The themes ask for the system faces (DEFAULT, MONOSPACE, DEFAULT_BOLD), so
 * replacing those static Typeface fields with a face loaded from assets changes the font of every
 * text view that uses them.
 */
public final class TypefaceUtil {

    private static final String TAG = TypefaceUtil.class.getSimpleName();

    private TypefaceUtil() {
    }

    /**
     * Loads customFontFileNameInAssets from the assets folder and stores it in the static Typeface
     * field named defaultFontNameToOverride, e.g. "MONOSPACE". Any failure (missing asset, unknown
     * field name, a runtime that refuses to write the field) is logged and ignored, so the system
     * face simply stays in place.
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Throwable e) {
            Log.w(TAG, "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, e);
        }
    }
}
