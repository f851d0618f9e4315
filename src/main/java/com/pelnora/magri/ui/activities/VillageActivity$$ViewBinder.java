/*
 * Binds the village screen's eleven views: the toolbar, the next and previous labels, the
 * farm-size and village spinners, five text labels and the main LinearLayout. bind looks up each
 * id in source, casts it to the field's type and stores it on the target, and unbind nulls the
 * same eleven fields. Several fields are named differently from their ids, for example
 * selectFramAcres goes to spinnerSelectFramAcres and main_content to mainContent; the description
 * strings use the field name.
 */
package com.pelnora.magri.ui.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class VillageActivity$$ViewBinder<T extends VillageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The cast takes the type of the field being assigned, so an id that names a Spinner in the code
   * but a different widget in the layout fails at bind time. Renaming a field or id means changing
   * both the lookup and the cast on the same pair of lines.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.txtNext, "field 'txtNext'");
    target.txtNext = finder.castView(view, R.id.txtNext, "field 'txtNext'");
    view = finder.findRequiredView(source, R.id.txtPrevious, "field 'txtPrevious'");
    target.txtPrevious = finder.castView(view, R.id.txtPrevious, "field 'txtPrevious'");
    view = finder.findRequiredView(source, R.id.selectFramAcres, "field 'spinnerSelectFramAcres'");
    target.spinnerSelectFramAcres = finder.castView(view, R.id.selectFramAcres, "field 'spinnerSelectFramAcres'");
    view = finder.findRequiredView(source, R.id.villageSpinner, "field 'spinnerVillage'");
    target.spinnerVillage = finder.castView(view, R.id.villageSpinner, "field 'spinnerVillage'");
    view = finder.findRequiredView(source, R.id.framUnit, "field 'txtFrmUnit'");
    target.txtFrmUnit = finder.castView(view, R.id.framUnit, "field 'txtFrmUnit'");
    view = finder.findRequiredView(source, R.id.lblFramSize, "field 'lblFramSize'");
    target.lblFramSize = finder.castView(view, R.id.lblFramSize, "field 'lblFramSize'");
    view = finder.findRequiredView(source, R.id.lblLocation, "field 'lblLocation'");
    target.lblLocation = finder.castView(view, R.id.lblLocation, "field 'lblLocation'");
    view = finder.findRequiredView(source, R.id.guideText1, "field 'txtGuideText'");
    target.txtGuideText = finder.castView(view, R.id.guideText1, "field 'txtGuideText'");
    view = finder.findRequiredView(source, R.id.lblregisterYourFarm, "field 'lblregisterYourFarm'");
    target.lblregisterYourFarm = finder.castView(view, R.id.lblregisterYourFarm, "field 'lblregisterYourFarm'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  /**
   * Keep this list in step with bind; a field left out here keeps its view after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.txtNext = null;
    target.txtPrevious = null;
    target.spinnerSelectFramAcres = null;
    target.spinnerVillage = null;
    target.txtFrmUnit = null;
    target.lblFramSize = null;
    target.lblLocation = null;
    target.txtGuideText = null;
    target.lblregisterYourFarm = null;
    target.mainContent = null;
  }
}
