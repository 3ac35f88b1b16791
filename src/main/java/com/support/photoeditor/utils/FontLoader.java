/*
 * Holds one Typeface per font file name in a static map shared by every caller and context, so
 * repeat calls with the same name return the identical instance.
 */
package com.support.photoeditor.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontLoader {
    private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    /**
     * The typeface of assets/fonts/name, loaded once and then reused.
     */
    public static Typeface getTypeface(Context context, String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}
