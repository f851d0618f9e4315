/*
 * Fills a SectionViewHeader's two text fields from the header layout when its constructor calls
 * ButterKnife.bind, and nulls them on unbind.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class CategoryCropAdapter$SectionViewHeader$$ViewBinder<T extends CategoryCropAdapter.SectionViewHeader> implements ButterKnife.ViewBinder<T> {
   @Override
   public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // The stickyHeader id feeds txtHeader and subHeader feeds txtSubHeader; a missing id or a
      // view that is not a TextView makes binding fail here.
      view = finder.findRequiredView(source, R.id.stickyHeader, "field 'txtHeader'");
      target.txtHeader = finder.castView(view, R.id.stickyHeader, "field 'txtHeader'");
      view = finder.findRequiredView(source, R.id.subHeader, "field 'txtSubHeader'");
      target.txtSubHeader = finder.castView(view, R.id.subHeader, "field 'txtSubHeader'");
   }

   @Override
   public void unbind(T target) {
      target.txtHeader = null;
      target.txtSubHeader = null;
   }
}
