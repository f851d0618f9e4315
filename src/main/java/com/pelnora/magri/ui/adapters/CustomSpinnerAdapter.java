package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Extends Spinner, so it is a view, not an adapter. Only the attribute-set constructor exists,
 * for inflation from XML.
 */
public class CustomSpinnerAdapter extends Spinner {

    public CustomSpinnerAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void layout(int offset, boolean animate) {
        throw new AbstractMethodError();
    }
}
