/*
 * Shows a fixed four rows of the guide row layout with nothing written into them, since
 * onBindViewHolder is empty.
 */
package com.pelnora.magri.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class FavouriteRecyclerAdapter extends RecyclerView.Adapter<FavouriteRecyclerAdapter.FavouriteViewHolder> {

    public FavouriteRecyclerAdapter() {

    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_recycler_guide_row, parent, false);
        return new FavouriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FavouriteViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is constant and independent of any data, so each of the four rows keeps the
        // layout's own content.
        return 4;
    }

    class FavouriteViewHolder extends RecyclerView.ViewHolder {

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            // The holder declares no @Bind fields, so this call has nothing to fill here.
            ButterKnife.bind(this, itemView);
        }
    }
}
