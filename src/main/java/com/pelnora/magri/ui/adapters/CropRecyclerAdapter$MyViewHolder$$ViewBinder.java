/*
 * Binds MyViewHolder's image and title views when its constructor calls ButterKnife.bind, and
 * nulls both fields on unbind. A missing id in the row, or a view of the wrong type, makes binding
 * fail.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class CropRecyclerAdapter$MyViewHolder$$ViewBinder<T extends CropRecyclerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.imgGuide, "field 'imgGuide'");
      target.imgGuide = finder.castView(view, R.id.imgGuide, "field 'imgGuide'");
      view = finder.findRequiredView(source, R.id.txtGuideTitle, "field 'txtGuideTitle'");
      target.txtGuideTitle = finder.castView(view, R.id.txtGuideTitle, "field 'txtGuideTitle'");
   }

   @Override
   public void unbind(T target) {
      target.imgGuide = null;
      target.txtGuideTitle = null;
   }
}
