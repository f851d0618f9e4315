/*
 * Binds a list of Guide items to rows holding a title, a thumbnail, and delete and undo buttons.
 * Each bind writes the getMmTitle text and prepares it with mmtext. It then either loads the first
 * media item's image through the shared ImageLoader singleton or, when there is no media, cancels
 * any pending load and shows the placeholder. remove deletes from the same list the caller passed
 * in and tells the RecyclerView which row went away.
 */
package com.pelnora.magri.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import com.pelnora.magri.model.Guide;
import com.pelnora.magri.model.Media;

import java.util.List;

import mm.technomation.mmtext.mmtext;

/**
 * Guide recycler adapter.
 *
 */

public class GuideRecyclerAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * This is the caller's own list, not a copy, so remove changes it for the caller too.
     */
    public List<Guide> guideList;

    public GuideRecyclerAdapter(Context context, List<Guide> guideList) {
        this.context = context;
        this.guideList = guideList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lay_recycler_guide_row, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Guide guide = guideList.get(position);
        ((MyViewHolder) holder).txtGuideTitle.setText(guide.getMmTitle());
        mmtext.prepareView(context, ((MyViewHolder) holder).txtGuideTitle, 1, true, true);

        // Only the first media item serves as the thumbnail. Guides with a null or empty media
        // list skip the image load and show the placeholder.
        if (guide.getMediaList() != null && guide.getMediaList().size() > 0) {
            Media media = guide.getMediaList().get(0);
            // Path and name are joined with no separator, as in "img/" + "g1.png" giving
            // "img/g1.png".
            String imgPath = Uri.parse(media.getPath()+ media.getName()).toString();
            ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                    .threadPriority(Thread.NORM_PRIORITY)
                    .denyCacheImageMultipleSizesInMemory()
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .memoryCacheSize(2062336)
                    .diskCacheSize(2 * 1024 * 1024)
                    .writeDebugLogs()
                  .build();
            // Runs on every bind that has media, but the singleton keeps the configuration from
            // its first init, so later calls do not change it.
            ImageLoader.getInstance().init(config);

            ImageLoader imageLoader = ImageLoader.getInstance();
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.ic_placeholder)
                    .build();
            // Memory and disk caching are on, and the placeholder shows until the load finishes;
            // the listener's callbacks take no action.
            imageLoader.displayImage(imgPath, ((MyViewHolder) holder).imgGuide, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            // A recycled row drops the earlier guide's thumbnail and its pending load
            if (ImageLoader.getInstance().isInited()) {
                // isInited guards this call because, in this adapter, init runs only in the media
                // branch, so the loader may not be initialised when the first bound guide has no
                // media.
                ImageLoader.getInstance().cancelDisplayTask(((MyViewHolder) holder).imgGuide);
            }
            ((MyViewHolder) holder).imgGuide.setImageResource(R.drawable.ic_placeholder);
        }
    }

    public void remove(int position) {
        // The list shrinks before notifyItemRemoved, so the RecyclerView sees the new size when it
        // asks getItemCount; an out-of-range position makes remove throw before any notification.
        guideList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so the count drops by one after each remove.
        return guideList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.txtGuideTitle) TextView txtGuideTitle;
        @Bind(R.id.imgGuide) ImageView imgGuide;
        @Bind(R.id.btn_delete) Button btn_delete;
        @Bind(R.id.btn_undo) Button btn_undo;

        public MyViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Labels come from string resources and are prepared once when the holder is created,
            // so rebinding the holder to another guide leaves them unchanged.
            btn_delete.setText(R.string.delete);
            mmtext.prepareView(v.getContext(), btn_delete, 1, true, true);
            btn_undo.setText(R.string.undo);
            mmtext.prepareView(v.getContext(), btn_undo, 1, true, true);
        }
    }
}
