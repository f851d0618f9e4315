/*
 * Lists crops one per row in the guide row layout, writing only each crop's getComEngName value
 * into the title.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnora.magri.R;
import com.pelnora.magri.model.Crop;

import java.util.List;

/**
 * Crop recycler adapter.
 *
 */
public class CropRecyclerAdapter extends
        RecyclerView.Adapter<CropRecyclerAdapter.MyViewHolder> {

    public Context context;
    /**
     * The constructor keeps the caller's list itself, so changes the caller makes to it show up in
     * this adapter's rows.
     */
    public List<Crop> cropList;

    public CropRecyclerAdapter(Context context, List<Crop> cropList) {
        this.context = context;
        this.cropList = cropList;
    }

    @Override
    public CropRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Always true, since view was just set to null, so every call inflates a fresh row.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_recycler_guide_row, parent, false);
        }
        return new CropRecyclerAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CropRecyclerAdapter.MyViewHolder holder, int position) {
        Crop crop = cropList.get(position);
        // imgGuide is bound but not written here, so it shows whatever the layout or a previous
        // bind left.
        holder.txtGuideTitle.setText(crop.getComEngName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return cropList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txtGuideTitle) TextView txtGuideTitle;
        @Bind(R.id.imgGuide) ImageView imgGuide;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
