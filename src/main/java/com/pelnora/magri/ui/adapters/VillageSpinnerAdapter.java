/*
 * Presents Village objects in a spinner. The ArrayAdapter creates or recycles a TextView for both
 * the closed view and each drop-down row, and this adapter sets that view's text to the village's
 * getVillageMya value and passes it to mmtext.prepareView. Because super returns the view cast to
 * TextView, the layout resource must have a TextView as its root. getItem reads the same list the
 * adapter was built with, so position and item always match.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnora.magri.model.Village;

import java.util.List;

import mm.technomation.mmtext.mmtext;

public class VillageSpinnerAdapter extends ArrayAdapter<Village> {

    List<Village> villageList;

    public VillageSpinnerAdapter(Context context, int layout, List<Village> villages) {
        super(context, layout, villages);
        this.villageList = villages;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextView view = (TextView) super.getView(position, convertView, parent);

        view.setText(villageList.get(position).getVillageMya());
        mmtext.prepareView(getContext(), view, 1, true, true);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        TextView view = (TextView) super.getDropDownView(position, convertView, parent);

        view.setText(villageList.get(position).getVillageMya());
        mmtext.prepareView(getContext(), view, 1, true, true);

        return view;
    }

    @Override
    public Village getItem(int position) {

        return villageList.get(position);
    }

}
