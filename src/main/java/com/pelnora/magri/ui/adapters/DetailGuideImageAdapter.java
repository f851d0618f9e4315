/*
 * Shows a detail page's media as rows of an image plus a caption. Each bind that has a named Media
 * item configures the shared ImageLoader singleton and loads path + "/" + name into the row's
 * image, while rows without media skip loading. getItemCount and the bind guard work together, so
 * a null or empty list still yields rows with no image loaded.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pelnora.magri.R;
import com.pelnora.magri.model.Media;

import java.util.List;

import mm.technomation.mmtext.mmtext;

/**
 * Detail page guide adapter.
 *
 */

public class DetailGuideImageAdapter extends RecyclerView.Adapter<DetailGuideImageAdapter.ViewHolder> {
    private Context context;
    private int categoryId;
    private List<Media> mediaList;

    public DetailGuideImageAdapter(Context context, int categoryId, List<Media> mediaList) {
        this.context = context;
        this.categoryId = categoryId;
        this.mediaList = mediaList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_detail_guide_image_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Media media = null;
        // With a null or empty list the adapter still reports 3 rows, so positions 0 to 2 arrive
        // here with no media, and the size check leaves media null instead of throwing.
        if (mediaList != null && mediaList.size() > position)
            media = mediaList.get(position);

        if (media != null && media.getName() != null) {
            // A "/" is inserted between path and name, so "media/guides" and "a.jpg" become
            // "media/guides/a.jpg".
            String imgPath = Uri.parse(media.getPath()+ "/" + media.getName()).toString();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY)
                    .denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .memoryCacheSize(2062336)
                    .diskCacheSize(2 * 1024 * 1024)
                    .writeDebugLogs()
                    .build();
            // Only the first init configures the singleton; repeats on later binds leave it as it
            // is.
            ImageLoader.getInstance().init(config);

            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnLoading(R.drawable.ic_placeholder)
                    .cacheOnDisk(true)
                    .build();
            imageLoader.displayImage(imgPath, holder.imgGuide, options);
        }

        // Runs for every row, including rows that loaded no image.
        mmtext.prepareView(context, holder.txtImageCaption, 1, true, true);
    }

    @Override
    public int getItemCount() {
        // For example, two media items give 2 rows, while a null or empty list gives 3 rows with
        // no images loaded.
        return (mediaList != null && mediaList.size() > 0) ? mediaList.size() : 3;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.imgGuide) ImageView imgGuide;
        @Bind(R.id.imageCaption) TextView txtImageCaption;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
