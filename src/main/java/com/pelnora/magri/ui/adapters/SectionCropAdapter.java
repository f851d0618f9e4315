/*
 * Feeds a sectioned RecyclerView of crops grouped under headers, with one section per CropHeader.
 * Header rows show its header and subheader, and item rows show the crop name, a checkbox and a
 * thumbnail loaded through Universal Image Loader. Tapping the checkbox or the row toggles the
 * crop's selected flag and adds or removes its id in selectedCropList. With save true, that list
 * starts from the stored Farmer profile, and the profile is written back through Prefser after
 * each toggle. dataList maps crop ids to crops as rows are bound, so click handlers can look a
 * crop up from a view tag.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.pwittchen.prefser.library.Prefser;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pelnora.magri.R;
import com.pelnora.magri.config.AppConfig;
import com.pelnora.magri.model.Crop;
import com.pelnora.magri.model.CropHeader;
import com.pelnora.magri.model.Farmer;
import com.pelnora.magri.ui.custom.CircleImage;
import com.pelnora.magri.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.technomation.mmtext.mmtext;

/**
 * Section count is the size of cropHeaderList, and each section has one item row per crop in its
 * header's list.
 */
public class SectionCropAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {
    /**
     * These two fields point at whichever item row was inflated last in onCreateViewHolder;
     * per-row views are reached through ItemViewHolder instead.
     */
    @Bind(R.id.txtCropCategory)     TextView txtCropCategory;
    @Bind(R.id.checkboxCrop)        CheckBox checkBox;

    private Prefser prefser;
    private Farmer farmer;
    private List<Crop> cropList;
    private List<Integer> selectedCropList = new ArrayList<>();
    /**
     * Filled as rows are bound; a later bind of the same id replaces the entry.
     */
    private HashMap<Integer,Crop>   dataList   = new HashMap<>();
    Context                         context;
    private List<CropHeader>        cropHeaderList;
    /**
     * When true, selections start from the stored Farmer profile and are written back to it.
     */
    private Boolean                 save = false;

    /**
     * Leaves save false, so no profile is read or written and selectedCropList starts empty.
     */
    public SectionCropAdapter(Context context, List<CropHeader> cropHeaderList) {
        this.context        = context;
        this.cropHeaderList = cropHeaderList;

        initCrop();
    }

    public SectionCropAdapter(Context context, List<CropHeader> cropHeaderList, Boolean save) {
        this.context        = context;
        this.cropHeaderList = cropHeaderList;
        this.save           = save;

        initCrop();
    }

    private void initCrop() {
        if(save){
            prefser = new Prefser(context);
            farmer  = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());

            // Prefser returns a new Farmer when no profile is stored, and a profile without a crop
            // list gives an empty selection.
            selectedCropList = farmer.getCropList() != null ? farmer.getCropList() : new ArrayList<>();
        }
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean header) {
        View                v;
        RecyclerView.ViewHolder holder;

        // The header flag picks the layout: the sticky header layout with its two texts, or the
        // crop row layout.
        if (header) {
            v      = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_sticky_list_header, parent, false);
            holder = new SectionViewHeader(v);
        } else {
            v         = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_recycler_crop_row, parent, false);
            // Points the adapter's own fields at this new row, so the next line shows this row's
            // checkbox; ItemViewHolder then binds the same views to its own fields.
            ButterKnife.bind(this, v);
            checkBox.setVisibility(View.VISIBLE);
            holder    = new ItemViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        SectionViewHeader sectionViewHeader = (SectionViewHeader) holder;
        sectionViewHeader.txtHeader.setText(cropHeaderList.get(section).getHeader());
        sectionViewHeader.txtSubHeader.setText(cropHeaderList.get(section).getSubHeader());
        mmtext.prepareView(context, sectionViewHeader.txtHeader, 1, true, true);
        mmtext.prepareView(context, sectionViewHeader.txtSubHeader, 1, true, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int section, final int relativePosition, int absolutePosition) {
        // Reassigned on every bind, so cropList always holds the section whose row was bound most
        // recently; the click handlers below use the row's own crop.
        cropList = cropHeaderList.get(section).getCropList();
        // relativePosition counts within the section, e.g. section 1 with relativePosition 2 is
        // the third crop of the second CropHeader.
        final Crop crop = cropList.get(relativePosition);
        // Registered here so the click handlers can find the crop again from the id held in the
        // checkbox tag.
        dataList.put(crop.getId(), crop);

        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.txtCropCategory.setText(crop.getComMmName());
        itemViewHolder.txtCropCategory.setTag(crop.getId());
        mmtext.prepareView(context, itemViewHolder.txtCropCategory, 1, true, true);

        // Clearing any checked-change listener first means that setChecked, which restores the
        // crop's stored state on a recycled row, notifies no listener.
        itemViewHolder.checkBox.setOnCheckedChangeListener(null);
        itemViewHolder.checkBox.setChecked(crop.isSelected());
        itemViewHolder.checkBox.setTag(crop.getId());

        // With no network, the checkbox and the row are disabled and no click listeners are
        // attached during this bind; online they are enabled again, as a recycled row may have
        // been bound offline.
        if (!NetworkUtil.isNetworkConnected(context)) {
            itemViewHolder.checkBox.setEnabled(false);
            itemViewHolder.layoutCropCategory.setEnabled(false);
        } else {
            itemViewHolder.checkBox.setEnabled(true);
            itemViewHolder.layoutCropCategory.setEnabled(true);

            itemViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox  checkBox         = (CheckBox) v;
                    Crop checkCrop = dataList.get(checkBox.getTag());

                    if (checkBox.isChecked()) {
                        // A CheckBox changes state before its click listener runs, so isChecked
                        // here is already the new state.
                        selectedCropList.add(crop.getId());
                    } else {
                        if (selectedCropList.contains(crop.getId())) {
                            // remove by value, not by index
                            selectedCropList.remove(crop.getId());
                        }
                    }

                    // Without save, the selection lives only in this adapter and in the crops'
                    // selected flags.
                    if(save) {
                        farmer.setCropList(selectedCropList);
                        prefser.put(AppConfig.PREF_PROFILE, farmer);
                    }

                    checkCrop.setSelected(checkBox.isChecked());
                    crop.setSelected(checkBox.isChecked());
                }
            });

            itemViewHolder.layoutCropCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // view is the clicked row layout, and the checkbox is looked up among its
                    // children. setChecked does not run the checkbox's click listener, so this
                    // handler updates the list and flags itself.
                    CheckBox  checkBox      = (CheckBox) view.findViewById(R.id.checkboxCrop);
                    Crop checkCrop = dataList.get(checkBox.getTag());

                    // Example: crop id 7 shown unchecked; a tap on the row checks the box, sets
                    // both flags true and appends 7 to selectedCropList.
                    if(checkBox.isChecked()){
                        checkBox.setChecked(false);
                        crop.setSelected(false);

                        if(selectedCropList.contains(crop.getId())){
                            // remove by value, not by index
                            selectedCropList.remove(crop.getId());
                        }
                    } else{
                        checkBox.setChecked(true);
                        checkCrop.setSelected(checkBox.isChecked());
                        crop.setSelected(checkBox.isChecked());

                        selectedCropList.add(crop.getId());
                    }

                    if(save) {
                        farmer.setCropList(selectedCropList);
                        prefser.put(AppConfig.PREF_PROFILE, farmer);
                    }

                }
            });
        }

        // The thumbnail address is thumbPath followed directly by thumbName, with no separator
        // added.
        String uri = Uri.parse(crop.getThumbPath()+crop.getThumbName()).toString();

        // Built on every bind. LIFO processing serves the most recently requested images first,
        // and the disk cache is 2048 * 1024 = 2,097,152 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(2062336)
                .diskCacheSize(2048 * 1024)
                .writeDebugLogs()
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // Shows ic_placeholder while loading and caches each loaded image in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_placeholder)
                .build();

        imageLoader.displayImage(uri, itemViewHolder.imgCrop, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The loaded bitmap is wrapped in CircleImage and set on the row's image view; the
                // started, failed and cancelled callbacks do nothing.
                itemViewHolder.imgCrop.setImageDrawable(new CircleImage(loadedImage));
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Returns the list from the latest item bind, or null if no item row has been bound yet.
     */
    public List<Crop> getCropList(){
        return this.cropList;
    }

    public static class SectionViewHeader extends RecyclerView.ViewHolder {
        @Bind(R.id.subHeader) TextView txtSubHeader;
        @Bind(R.id.stickyHeader) TextView txtHeader;

        public SectionViewHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one crop row's views; the row layout is also a click target that toggles the checkbox.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txtCropCategory)     TextView txtCropCategory;
        @Bind(R.id.checkboxCrop)        CheckBox checkBox;
        @Bind(R.id.layCropCategory)     RelativeLayout layoutCropCategory;
        @Bind(R.id.imgCrop)             ImageView imgCrop;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
