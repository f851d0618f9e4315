/*
 * Shows a list with one header row above the crop rows and lets the user tick crops. The adapter
 * reports one more row than the crop list holds. Position 0 gets the header view type, and every
 * later position maps to the crop at position minus one. Binding a crop row sets its name and sets
 * its checkbox from the crop's selected flag. A tap on the row flips the checkbox and writes the
 * new state back into the crop, so selections are kept on the crop objects of the list passed in.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnora.magri.R;
import com.pelnora.magri.model.Crop;
import com.pelnora.magri.model.Header;

import java.util.List;

public class HomeUnregisterUserRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private CheckBox checkBox;
    /**
     * Supplies the text of the single header row at position 0.
     */
    private Header header;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Kept as the caller's list, not a copy, so selection changes made on tap land on the caller's
     * crop objects.
     */
    private List<Crop> cropList;

    public HomeUnregisterUserRecyclerAdapter(Context context, Header header, List<Crop> cropList) {
        this.context = context;
        this.header = header;
        this.cropList = cropList;
    }

    /**
     * Takes an index into cropList, not an adapter position, so callers subtract one for the
     * header row first.
     */
    private Crop getItem(int position) {
        return cropList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType comes from getItemViewType, so only the two constants arrive here; any other
        // value throws.
        switch (viewType) {
            case TYPE_HEADER: {
                view = inflater.inflate(R.layout.lay_sticky_list_header, parent, false);
                viewHolder = new MyHeaderHolder(view);
                break;
            }
            case TYPE_ITEM: {
                view = inflater.inflate(R.layout.lay_recycler_crop_row, parent, false);
                checkBox = (CheckBox) view.findViewById(R.id.checkboxCrop);
                viewHolder = new MyViewHolder(view);
                break;
            }
            default: {
                throw new RuntimeException("there is no type that matches the type " + viewType + " + make s");
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's own view type, which RecyclerView took from getItemViewType
        // when it created the holder.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER: {
                MyHeaderHolder itemController = (MyHeaderHolder) holder;
                itemController.txtHeader.setText(header.getHeader());
                break;
            }
            case TYPE_ITEM: {
                // item rows start after the header row
                final Crop item = getItem(position - 1);
                final MyViewHolder itemController = (MyViewHolder) holder;
                itemController.txtCropCategory.setText(item.getComEngName());
                // Always sets the tick from the crop's stored flag, so a recycled row shows this
                // crop's state rather than the one it showed before.
                itemController.checkBox.setChecked(cropList.get(position - 1).isSelected());
                // The tag carries this crop into the click listener, which reads it back from the
                // checkbox.
                itemController.checkBox.setTag(item);

                // The listener keeps the position from this bind. On a tap it flips the row's
                // checkbox and copies its new state into both the tagged crop and the list entry
                // at that index.
                itemController.layoutCropCategory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // v is the tapped row layout, so the checkbox is looked up by id among
                        // that layout's views.
                        CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkboxCrop);
                        checkBox.setChecked(!checkBox.isChecked());
                        Crop crop = (Crop) checkBox.getTag();
                        crop.setSelected(checkBox.isChecked());
                        cropList.get(position - 1).setSelected(checkBox.isChecked());
                    }
                });


                break;
            }
        }
    }

    /**
     * Only position 0 is the header, because TYPE_HEADER has the value 0.
     */
    private boolean isPositionHeader(int position) {
        return position == TYPE_HEADER;
    }

    @Override
    public int getItemCount() {
        // Three crops give four rows, positions 0 to 3, with the crops at list indexes 0 to 2; an
        // empty list still gives one row, the header.
        return cropList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txtCropCategory)
        TextView txtCropCategory;

        @Bind(R.id.layCropCategory)
        RelativeLayout layoutCropCategory;

        @Bind(R.id.checkboxCrop)
        CheckBox checkBox;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        private void ClickEvent() {
            layoutCropCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }

                }
            });
        }


    }

    /**
     * Holds the header row's text view, which ButterKnife.bind fills from the sticky header id.
     */
    class MyHeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.stickyHeader)
        TextView txtHeader;

        public MyHeaderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

    }

}
