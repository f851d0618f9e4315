/*
 * Binds ViewHolder's caption and image views when its constructor calls ButterKnife.bind, mapping
 * the imageCaption id to txtImageCaption and imgGuide to imgGuide; unbind nulls both. A missing id
 * or a wrong view type makes binding fail.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class DetailGuideImageAdapter$ViewHolder$$ViewBinder<T extends DetailGuideImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.imageCaption, "field 'txtImageCaption'");
      target.txtImageCaption = finder.castView(view, R.id.imageCaption, "field 'txtImageCaption'");
      view = finder.findRequiredView(source, R.id.imgGuide, "field 'imgGuide'");
      target.imgGuide = finder.castView(view, R.id.imgGuide, "field 'imgGuide'");
   }

   @Override
   public void unbind(T target) {
      target.txtImageCaption = null;
      target.imgGuide = null;
   }
}
