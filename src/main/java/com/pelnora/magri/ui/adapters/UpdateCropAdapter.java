/*
 * Shows crops grouped under headers in a sectioned RecyclerView and keeps a list of the ids of
 * selected crops. Section and item counts come from the CropHeader list. Header rows show a header
 * and a sub-header, and each item row binds one Crop chosen by section and relative position, with
 * a checkbox, a name and a thumbnail. When built with save set, the selection starts from the
 * Farmer profile stored through Prefser, and each toggle writes the list back. Rows can only be
 * toggled while the network is connected: either the checkbox or the whole row layout flips the
 * crop's selected flag, updates the id list and shows a brief toast.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class UpdateCropAdapter extends SectionedRecyclerViewAdapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * These two fields are set by ButterKnife.bind(this, v) in onCreateViewHolder, so they always
     * point at the most recently inflated row; binding crops goes through each ItemViewHolder's
     * own fields instead.
     */
    @Bind(R.id.checkboxCrop)
    CheckBox checkBox;
    @Bind(R.id.txtCropCategory)
    TextView txtCropCategory;
    private List<CropHeader> cropHeaderList;
    /**
     * Starts empty and is replaced by the stored Farmer's list in initCrop when save is true; both
     * click handlers add and remove ids here.
     */
    private List<Integer> selectedCropList = new ArrayList<Integer>();
    private List<Crop> cropList;
    /**
     * Every crop bound so far, keyed by id. The click handlers turn the id stored in the checkbox
     * tag back into a Crop through this map.
     */
    private HashMap<Integer, Crop> dataList = new HashMap<Integer, Crop>();
    /**
     * The two-argument constructor leaves this false, so prefser and farmer stay null and every
     * "if (save)" branch is skipped.
     */
    private Boolean save = false;
    private Prefser prefser;
    private Farmer farmer;

    public UpdateCropAdapter(Context context, List<CropHeader> cropHeaders) {
        this.context = context;
        this.cropHeaderList = cropHeaders;
        initCrop();
    }

    public UpdateCropAdapter(Context context, List<CropHeader> cropHeaders, Boolean save) {
        this.context = context;
        this.cropHeaderList = cropHeaders;
        this.save = save;
        initCrop();
    }

    /**
     * Called by both constructors after save is assigned. A missing profile falls back to new
     * Farmer(), and a profile with no crop list gives an empty list.
     */
    private void initCrop() {
        if (save) {
            prefser = new Prefser(context);
            farmer = prefser.get(AppConfig.PREF_PROFILE, Farmer.class, new Farmer());
            selectedCropList = farmer.getCropList() != null ? farmer.getCropList() : new ArrayList<Integer>();
        }
    }

    @Override
    public int getSectionCount() {
        return cropHeaderList.size();
    }

    @Override
    public int getItemCount(int section) {
        // Item count per section is the size of that header's crop list, so getCropList() on each
        // CropHeader must not be null.
        return cropHeaderList.get(section).getCropList().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, boolean viewTypeheader) {
        View v;
        RecyclerView.ViewHolder holder;
        if (viewTypeheader) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_sticky_list_header, parent, false);
            holder = new SectionViewHeader(v);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.lay_recycler_crop_row, parent, false);
            // Binding to the adapter points its checkBox field at this new row so the checkbox can
            // be made visible; the ItemViewHolder constructor then binds the same views for use in
            // later binds.
            ButterKnife.bind(this, v);
            checkBox.setVisibility(View.VISIBLE);
            holder = new ItemViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {

        SectionViewHeader sectionViewHeader = (SectionViewHeader) holder;
        sectionViewHeader.txtHeader.setText(cropHeaderList.get(section).getHeader());
        sectionViewHeader.txtSubHeader.setText(cropHeaderList.get(section).getSubHeader());
        mmtext.prepareView(context, ((SectionViewHeader) holder).txtHeader, 1, true, true);
        mmtext.prepareView(context, ((SectionViewHeader) holder).txtSubHeader, 1, true, true);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int section, final int relativePosition, final int absolutePosition) {
        // The field tracks the section of the most recently bound row, which is what getCropList
        // returns; the click handlers below use the row's own crop.
        cropList = cropHeaderList.get(section).getCropList();
        // relativePosition indexes only the section's own list. For example, if section 1 holds
        // crops [a, b], relativePosition 1 picks b whatever the absolutePosition is.
        final Crop crop = cropList.get(relativePosition);
        // Recording the crop here is what lets the click handlers find it again from the checkbox
        // tag.
        dataList.put(crop.getId(), crop);
        final ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
        ((ItemViewHolder) holder).txtCropCategory.setText(crop.getComMmName());
        ((ItemViewHolder) holder).txtCropCategory.setTag(crop.getId());
        mmtext.prepareView(context, ((ItemViewHolder) holder).txtCropCategory, 1, true, true);

        ((ItemViewHolder) holder).checkBox.setOnCheckedChangeListener(null);
        ((ItemViewHolder) holder).checkBox.setChecked(crop.isSelected());
        ((ItemViewHolder) holder).checkBox.setTag(crop.getId());


        // The checked state and tag are set above with the change listener cleared, so a recycled
        // row shows this crop's state without firing an old listener. When offline, the row and
        // checkbox are disabled and no click listeners are attached in this bind; online they are
        // enabled again, as a recycled row may have been bound offline.
        if (!NetworkUtil.isNetworkConnected(context)) {

            // Only the enabled state changes here, so a recycled row keeps any click listener
            // attached in an earlier online bind, but it cannot be clicked while disabled.
            itemViewHolder.checkBox.setEnabled(false);
            itemViewHolder.layoutCropCategory.setEnabled(false);

        } else {
            itemViewHolder.checkBox.setEnabled(true);
            itemViewHolder.layoutCropCategory.setEnabled(true);

            itemViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onClick runs after the CheckBox has already toggled itself, so isChecked()
                    // below is the new state.
                    final CheckBox checkBox = (CheckBox) v;

                    // The tag holds the id set in the latest bind of this row, and dataList has an
                    // entry for it because that bind put it there.
                    Crop checkCrop = dataList.get(checkBox.getTag());

                    if (checkBox.isChecked())
                        selectedCropList.add(crop.getId());
                    else {
                        if (selectedCropList.contains(crop.getId())) {
                            selectedCropList.remove(crop.getId());
                        }
                    }

                    // With save on, the whole list is stored into the profile on every toggle, so
                    // the saved selection follows each click.
                    if (save) {
                        farmer.setCropList(selectedCropList);
                        prefser.put(AppConfig.PREF_PROFILE, farmer);
                        Log.i("Alex Crop List", farmer.getCropList().toString());
                    }

                    // Both the crop found by tag and the row's own crop are updated so the state
                    // survives rebinding.
                    checkCrop.setSelected(checkBox.isChecked());
                    // Both the crop found by tag and the captured crop get the new state, so a
                    // later bind of this row shows the box checked or unchecked correctly.
                    crop.setSelected(checkBox.isChecked());

                    View layToast = LayoutInflater.from(v.getContext()).inflate(R.layout.lay_custom_toast_update_register, null);

                    TextView toastText = (TextView) layToast.findViewById(R.id.toast_text);
                    toastText.setText(R.string.lblStore);
                    mmtext.prepareView(v.getContext(), toastText, 1, true, true);

                    // The toast uses the application context and a custom layout placed near the
                    // top centre, offset by -10 and 210 pixels.
                    final Toast toast = new Toast(v.getContext().getApplicationContext());
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, -10, 210);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layToast);
                    toast.show();

                    // Handler() attaches to the looper of the calling thread, which is the UI
                    // thread in a click callback. After 500 ms the toast is cancelled, so it
                    // disappears well before LENGTH_SHORT would end.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, 500);

                }
            });

            itemViewHolder.layoutCropCategory.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Here view is the row layout, so the checkbox is looked up among its
                    // children, and its state must be flipped by hand because a click on the
                    // layout does not toggle it.
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkboxCrop);

                    Crop checkCrop = dataList.get(checkBox.getTag());

                    // The current state decides the direction. Unchecking clears only the captured
                    // crop's flag, while checking sets the flag on both the tagged crop and the
                    // captured crop. setChecked does not fire the checkbox's click listener, so
                    // the list changes only once per click.
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                        crop.setSelected(false);

                        if (selectedCropList.contains(crop.getId())) {
                            selectedCropList.remove(crop.getId());
                        }
                    } else {
                        checkBox.setChecked(true);
                        checkCrop.setSelected(checkBox.isChecked());
                        crop.setSelected(checkBox.isChecked());
                        selectedCropList.add(crop.getId());
                    }

                    // Same write-back as the checkbox handler, so selection changes from either
                    // view reach the stored profile.
                    if (save) {
                        farmer.setCropList(selectedCropList);
                        prefser.put(AppConfig.PREF_PROFILE, farmer);
                    }

                    View layToast = LayoutInflater.from(view.getContext()).inflate(R.layout.lay_custom_toast_update_register, null);

                    TextView toastText = (TextView) layToast.findViewById(R.id.toast_text);
                    toastText.setText(R.string.lblStore);
                    mmtext.prepareView(view.getContext(), toastText, 1, true, true);

                    final Toast toast = new Toast(view.getContext().getApplicationContext());
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, -10, 210);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setView(layToast);
                    toast.show();

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toast.cancel();
                        }
                    }, 500);

                }
            });
        }

        // Path and name are joined with no separator, so getThumbPath() must end with one for the
        // URL to be valid.
        String imgPath = Uri.parse(crop.getThumbPath() + crop.getThumbName()).toString();
        // The configuration is rebuilt and passed to init on every item bind. It requests fixed
        // memory and disk cache sizes in bytes, and LIFO processing, so the newest display
        // requests, such as rows just scrolled into view, load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCacheSize(2062336)
                .diskCacheSize(2 * 1024 * 1024)
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);

        ImageLoader imageLoader = ImageLoader.getInstance();

        // The placeholder drawable is shown while loading, and the result is cached in memory and
        // on disk. The listener below does nothing on start, failure or cancel.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.ic_placeholder)
                .build();

        imageLoader.displayImage(imgPath, itemViewHolder.imgCrop, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // On success, the plain bitmap set by the loader is replaced with a CircleImage
                // drawable built from it.
                itemViewHolder.imgCrop.setImageDrawable(new CircleImage(loadedImage));

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }

    /**
     * Returns the crop list of the section whose item row was bound most recently, or null before
     * any item row has been bound.
     */
    public List<Crop> getCropList() {
        return cropList;
    }

    /**
     * Header row holder; the constructor assigns its two text views through ButterKnife, and
     * onBindHeaderViewHolder fills them for a section.
     */
    public static class SectionViewHeader extends RecyclerView.ViewHolder {
        @Bind(R.id.stickyHeader)
        TextView txtHeader;
        @Bind(R.id.subHeader)
        TextView txtSubHeader;

        public SectionViewHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Item row holder whose constructor binds the label, the clickable layout, the checkbox and
     * the image; onBindViewHolder reuses these views for each crop shown in the row.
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

}
