package com.elrodex.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * TextView in the app's font (century-gothic from assets, the bold file for bold text). If the
 * font can not be loaded the view keeps the theme's typeface.
 */
public class TextView extends android.widget.TextView {

    private static final String FONT_REGULAR = "century-gothic.ttf";
    private static final String FONT_BOLD = "century-gothic-bold.ttf";
    /**
     * Loaded faces by asset name, shared by all custom text views. A null value records a failed
     * load so it is not tried again for every view.
     */
    private static final Map<String, Typeface> FONTS = new HashMap<>();

    public TextView(Context context) {
        super(context);
        applyAppFont(this);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppFont(this);
    }

    /**
     * Gives a text view the app font that matches its current style. Used by the custom
     * TextView, EditText and CheckBox of this package.
     */
    static void applyAppFont(android.widget.TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        Typeface current = view.getTypeface();
        boolean bold = current != null && current.isBold();
        Typeface appFont = loadFont(view.getContext(), bold ? FONT_BOLD : FONT_REGULAR);
        if (appFont != null) {
            view.setTypeface(appFont);
        }
    }

    private static synchronized Typeface loadFont(Context context, String asset) {
        if (FONTS.containsKey(asset)) {
            return FONTS.get(asset);
        }
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), asset);
        } catch (Exception e) {
            Log.w(TextView.class.getSimpleName(), "Font " + asset + " not loaded", e);
        }
        FONTS.put(asset, typeface);
        return typeface;
    }
}
