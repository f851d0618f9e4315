/*
 * Copies three views from an item row into an ItemViewHolder's fields when that holder's
 * constructor calls ButterKnife.bind, and clears them again on unbind. Each view is looked up by
 * id as required, then cast to the field's declared type.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class CategoryCropAdapter$ItemViewHolder$$ViewBinder<T extends CategoryCropAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The quoted text names the target field in the error raised when the id is absent from the
      // row.
      view = finder.findRequiredView(source, R.id.txtCropCategory, "field 'txtCropCategory'");
      target.txtCropCategory = finder.castView(view, R.id.txtCropCategory, "field 'txtCropCategory'");
      view = finder.findRequiredView(source, R.id.layCropCategory, "field 'layoutCropCategory'");
      target.layoutCropCategory = finder.castView(view, R.id.layCropCategory, "field 'layoutCropCategory'");
      view = finder.findRequiredView(source, R.id.imgCrop, "field 'imgCrop'");
      target.imgCrop = finder.castView(view, R.id.imgCrop, "field 'imgCrop'");
   }

   @Override
   public void unbind(T target) {
      // Nulling all three fields drops the holder's references to the row's views.
      target.txtCropCategory = null;
      target.layoutCropCategory = null;
      target.imgCrop = null;
   }
}
