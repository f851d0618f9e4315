/*
 * Shows crops grouped under headers in a sectioned RecyclerView, where each CropHeader is one
 * section and its own crop list supplies that section's rows. Header rows get the header text, and
 * item rows get the crop name and a thumbnail fetched through the shared ImageLoader singleton,
 * which each item bind configures before use. Both kinds of text pass through mmtext.prepareView
 * after their text is set. The cropList field is rewritten on every item bind, so getCropList
 * reflects whichever section was bound last.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnora.magri.R;
import com.pelnora.magri.model.Crop;
import com.pelnora.magri.model.CropHeader;
import com.pelnora.magri.ui.custom.CircleImage;

import java.util.List;

import mm.technomation.mmtext.mmtext;

/**
 * Categories crop adapter.
 *
 */
public class CategoryCropAdapter extends
        SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until the first item bind; afterwards it holds the crop list of the section whose row
     * was most recently bound.
     */
    private List<Crop> cropList;
    private List<CropHeader> cropHeaderList;

    public CategoryCropAdapter(Context context, List<CropHeader> cropHeaderList) {
        this.context = context;
        this.cropHeaderList = cropHeaderList;
    }

    @Override
    public int getSectionCount() {
        // Each header is one section, so an empty header list gives no rows at all.
        return cropHeaderList.size();
    }

    @Override
    public int getItemCount(int section) {
        // A section's row count is its header's crop count; for example, headers holding 3 and 5
        // crops give counts 3 and 5.
        return cropHeaderList.get(section).getCropList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean header) {
        View v = null;
        RecyclerView.ViewHolder holder;
        // The header flag picks both the layout and the holder type, and the bind methods cast
        // back to that type, so the two must stay paired.
        if (header) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_sticky_list_header, parent, false);
            holder =new SectionViewHeader(v);
        } else {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lay_recycler_crop_row, parent, false);
            holder =new ItemViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        SectionViewHeader sectionViewHeader = (SectionViewHeader) holder;
        // prepareView runs after setText, so it receives the view with the section text already in
        // place.
        sectionViewHeader.txtHeader.setText(cropHeaderList.get(section).getHeader());
        mmtext.prepareView(context, sectionViewHeader.txtHeader, 1, true, true);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int section, int relativePosition, int absolutePosition) {
        cropList = cropHeaderList.get(section).getCropList();
        // relativePosition indexes within the section, not the whole list; for example, the second
        // row of section 1 is get(1) of section 1's crops.
        Crop crop = cropList.get(relativePosition);
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        itemViewHolder.txtCropCategory.setText(crop.getComMmName());
        mmtext.prepareView(context, itemViewHolder.txtCropCategory, 1, true, true);

        // Path and file name are joined with no separator, so thumbPath must already end in a
        // slash, as in "thumbs/" + "rice.png" giving "thumbs/rice.png".
        String imgPath = Uri.parse(crop.getThumbPath() + crop.getThumbName()).toString();
        Log.i("Demo crop", imgPath);

        // The disk cache limit is 2 * 1024 * 1024 = 2097152 bytes, and LIFO order starts the most
        // recently requested image first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(2062336)
                .diskCacheSize(2 * 1024 * 1024)
                .writeDebugLogs()
                .build();
        // Runs on every item bind, but once the singleton holds a configuration, later init calls
        // leave it unchanged, so only the first call's settings take effect.
        ImageLoader.getInstance().init(config);

        ImageLoader imageLoader = ImageLoader.getInstance();
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.drawable.ic_placeholder)
                .cacheOnDisk(true)
                .build();
        imageLoader.displayImage(imgPath, itemViewHolder.imgCrop, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // After a successful load, the bitmap is wrapped in CircleImage and set over
                // whatever the loader had displayed in the row.
                itemViewHolder.imgCrop.setImageDrawable(new CircleImage(bitmap));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }


        });
    }

    /**
     * Returns the field described above, not the list for a chosen section, and null if no item
     * has been bound yet.
     */
    public List<Crop> getCropList() {
        return cropList;
    }

    /**
     * Section View Header
     */
    public static class SectionViewHeader extends RecyclerView.ViewHolder {

        @Bind(R.id.subHeader) TextView txtSubHeader;
        @Bind(R.id.stickyHeader) TextView txtHeader;

        public SectionViewHeader( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Runs after bind because txtSubHeader is null until ButterKnife fills it; every
            // header hides its sub-header line.
            txtSubHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Item View Holder.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layCropCategory) RelativeLayout layoutCropCategory;
        @Bind(R.id.txtCropCategory) TextView txtCropCategory;
        @Bind(R.id.imgCrop) ImageView imgCrop;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
