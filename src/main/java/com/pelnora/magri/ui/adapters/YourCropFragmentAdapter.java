/*
 * Lists crops in sections, one per CropHeader, with a checkable row for each Crop in that header's
 * list. The sectioned base class asks for section and item counts, creates header or item holders
 * from a boolean flag, and passes each item bind its section and its position within that section.
 * Selection is stored on the Crop objects through setSelected. Each bind reads isSelected back, so
 * checked states survive row recycling.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelnora.magri.R;
import com.pelnora.magri.model.Crop;
import com.pelnora.magri.model.CropHeader;

import java.util.List;

import mm.technomation.mmtext.mmtext;

/**
 * YourCropFragmentAdapter class is for a sectioned list of checkable crop rows
 */

public class YourCropFragmentAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    public List<Crop> selectedCropList;
    private Context context;
    private List<CropHeader> cropHeaderList;
    /**
     * Overwritten on each item bind with the list of the section being bound, so between binds it
     * belongs to no particular section.
     */
    private List<Crop> cropList;
    /**
     * ButterKnife.bind(this, v) fills this with the checkbox of the row most recently inflated. It
     * is used only to make that checkbox visible before the row's holder is created.
     */
    @Bind(R.id.checkboxCrop)
    CheckBox checkBox;

    public YourCropFragmentAdapter(Context context, List<CropHeader> cropHeaderList) {
        this.context = context;
        this.cropHeaderList = cropHeaderList;
    }

    @Override
    public int getSectionCount() {
        return cropHeaderList.size();
    }

    @Override
    public int getItemCount(int section) {
        return cropHeaderList.get(section).getCropList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean viewType) {
        View v;
        RecyclerView.ViewHolder holder;
        // A true flag means a section header and inflates the sticky header layout; false inflates
        // a crop row.
        if (viewType) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_sticky_list_header, parent, false);
            holder = new YourCropFragmentAdapter.SectionViewHeader(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_recycler_crop_row, parent, false);
            ButterKnife.bind(this, v);
            checkBox.setVisibility(View.VISIBLE);
            holder = new ItemViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, final int pos) {

        SectionViewHeader headerHolder = (SectionViewHeader) viewHolder;

        // The header string is parsed as HTML, so markup in it is rendered as styled text.
        headerHolder.txtHeader.setText(Html.fromHtml(cropHeaderList.get(pos).getHeader()));
        mmtext.prepareView(context, headerHolder.txtHeader, 1, true, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int section, final int relativePosition, int absolutePosition) {

        cropList = cropHeaderList.get(section).getCropList();
        final Crop crop = cropList.get(relativePosition);

        final ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        itemViewHolder.txtCropCategory.setText(crop.getComMmName());
        mmtext.prepareView(context, itemViewHolder.txtCropCategory, 1, true, true);

        // The checked state is set both ways because a recycled holder's checkbox still shows the
        // state of its previous crop.
        if (cropList.get(relativePosition).isSelected()) {
            itemViewHolder.checkBox.setChecked(true);
        } else {
            itemViewHolder.checkBox.setChecked(false);
        }

        // The tag is the same Crop object that cropHeaderList holds at this section and position.
        // Writes through the tag and through the list therefore update one object.
        itemViewHolder.checkBox.setTag(cropList.get(relativePosition));
        // item check uncheck event
        itemViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                Crop crop = (Crop) cb.getTag();
                crop.setSelected(cb.isChecked());
                cropHeaderList.get(section).getCropList().get(relativePosition).setSelected(cb.isChecked());
            }
        });

        itemViewHolder.layoutCropCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // v is the row layout, so the checkbox must sit inside layCropCategory for this
                // lookup to find it. A tap on the row toggles the box by hand and writes the new
                // state to the crop, matching a tap on the box itself.
                CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkboxCrop);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    cropHeaderList.get(section).getCropList().get(relativePosition).setSelected(false);
                } else {
                    checkBox.setChecked(true);
                    Crop crop = (Crop) checkBox.getTag();
                    crop.setSelected(checkBox.isChecked());
                    cropHeaderList.get(section).getCropList().get(relativePosition).setSelected(checkBox.isChecked());
                }
            }
        });

        // The path and file name are joined with no separator in between, so the path must already
        // end with one.
        String uri = Uri.parse(crop.getThumbPath() + crop.getThumbName()).toString();
        // Create global configuration and initialize ImageLoader with this configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(2062336)
                .diskCacheSize(2 * 1024 * 1024)
                .writeDebugLogs()
                .build();
        // ImageLoader is a singleton that keeps the first configuration it receives. The init
        // calls made on later binds leave that configuration in place.
        ImageLoader.getInstance().init(config);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Thumbnails are cached in memory and on disk, and ic_placeholder shows in the ImageView
        // until the image loads.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_placeholder)
                .build();
        imageLoader.displayImage(uri, itemViewHolder.imgCrop, options);
    }

    /**
     * Static holder for a crop row. Its four fields are filled through ButterKnife in the
     * constructor and must stay non-private so the binder can assign them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txtCropCategory)
        TextView txtCropCategory;
        @Bind(R.id.layCropCategory)
        RelativeLayout layoutCropCategory;
        @Bind(R.id.checkboxCrop)
        CheckBox checkBox;
        @Bind(R.id.imgCrop)
        ImageView imgCrop;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class SectionViewHeader extends RecyclerView.ViewHolder {
        @Bind(R.id.stickyHeader)
        TextView txtHeader;

        public SectionViewHeader(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
