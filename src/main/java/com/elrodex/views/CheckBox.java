package com.elrodex.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * CheckBox whose label uses the app font, like the custom TextView.
 */
public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
        TextView.applyAppFont(this);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView.applyAppFont(this);
    }
}
