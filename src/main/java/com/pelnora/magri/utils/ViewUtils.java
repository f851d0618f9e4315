/*
 * Scales every text view in a view tree by the user's text size setting. It always scales from
 * each view's first recorded size, so repeated calls never compound.
 */
package com.pelnora.magri.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

public class ViewUtils {
    // How much larger text is with the "large" text size setting
    private static final float LARGE_SCALE = 1.2f;
    // Each text view's size from its layout, so that applying the setting again does not grow it
    private static final Map<TextView, Float> layoutSizes = new WeakHashMap<>();

    /**
     * Applies the text size setting ("font": "large", or "medium"/unset for the layout's own
     * size) to every TextView under the view group, buttons and inputs included.
     */
    public static void setTypeFace(ViewGroup viewGroup, Context context) {
        String font = new PreferencesUtil(context).getPreferences("font");
        // Any value other than large, in any letter case, keeps the layout size; that includes the
        // empty string for an unset key.
        float scale = font.equalsIgnoreCase("large") ? LARGE_SCALE : 1f;
        applyTextSize(viewGroup, scale);
    }

    private static void applyTextSize(ViewGroup viewGroup, float scale) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                // Example: a view first seen at 14 px is recorded as 14. With large it becomes
                // 16.8 px, and a second call gives 16.8 again rather than 20.16. Weak keys let
                // entries go once nothing else holds the view.
                Float layoutSize = layoutSizes.get(textView);
                if (layoutSize == null) {
                    layoutSize = textView.getTextSize();
                    layoutSizes.put(textView, layoutSize);
                }
                // The recorded size is in pixels, as getTextSize returns it, so it is set back in
                // pixels.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutSize * scale);
            } else if (child instanceof ViewGroup) {
                applyTextSize((ViewGroup) child, scale);
            }
        }
    }
}
