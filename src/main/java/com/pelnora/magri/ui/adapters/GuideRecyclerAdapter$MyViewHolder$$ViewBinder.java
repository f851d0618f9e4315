/*
 * Fills GuideRecyclerAdapter.MyViewHolder's image, title, delete and undo views from the row when
 * its constructor calls ButterKnife.bind, and nulls all four on unbind.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class GuideRecyclerAdapter$MyViewHolder$$ViewBinder<T extends GuideRecyclerAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.imgGuide, "field 'imgGuide'");
      target.imgGuide = finder.castView(view, R.id.imgGuide, "field 'imgGuide'");
      view = finder.findRequiredView(source, R.id.txtGuideTitle, "field 'txtGuideTitle'");
      target.txtGuideTitle = finder.castView(view, R.id.txtGuideTitle, "field 'txtGuideTitle'");
      // The row layout must also contain btn_delete and btn_undo, each cast to a Button field; a
      // layout lacking either makes binding fail before the constructor sets their labels.
      view = finder.findRequiredView(source, R.id.btn_delete, "field 'btn_delete'");
      target.btn_delete = finder.castView(view, R.id.btn_delete, "field 'btn_delete'");
      view = finder.findRequiredView(source, R.id.btn_undo, "field 'btn_undo'");
      target.btn_undo = finder.castView(view, R.id.btn_undo, "field 'btn_undo'");
   }

   @Override
   public void unbind(T target) {
      // Clearing all four fields drops the holder's references to the row's views.
      target.imgGuide = null;
      target.txtGuideTitle = null;
      target.btn_delete = null;
      target.btn_undo = null;
   }
}
