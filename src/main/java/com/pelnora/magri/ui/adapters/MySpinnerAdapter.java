/*
 * ArrayAdapter for strings that lets the superclass inflate or recycle each row and set its text,
 * then runs mmtext on the returned TextView.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mm.technomation.mmtext.mmtext;

/**
 * String spinner adapter whose rows, closed and dropped down, are prepared for Myanmar text. The
 * layout's root must be a TextView, as ArrayAdapter needs with only a layout id.
 */
public class MySpinnerAdapter extends ArrayAdapter<String> {

    public MySpinnerAdapter(Context context, int layout, List<String> items) {
        super(context, layout, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast throws ClassCastException if the row returned by the superclass is not a
        // TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        mmtext.prepareView(getContext(), view, 1, true, true);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        // Drop-down rows are prepared separately because ArrayAdapter builds them through
        // getDropDownView, not getView.
        mmtext.prepareView(getContext(), view, 1, true, true);
        return view;
    }
}
