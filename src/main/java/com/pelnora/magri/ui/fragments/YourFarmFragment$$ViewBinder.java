/*
 * Looks up eight views of the farm fragment's layout by id and assigns them into the target's
 * fields; findRequiredView fails if any id is missing, so the layout must contain all of them. The
 * ids are matched to fields as they stand: selectFramAcres fills spinnerSelectFramAcres,
 * villageSpinner fills spinnerVillage, framUnit fills txtFrmUnit and guideText1 fills
 * txtGuideText. Here mainContent is a LinearLayout, unlike the crop fragment's RelativeLayout.
 * unbind nulls all eight fields, so views are not held after the fragment's view is destroyed.
 */
package com.pelnora.magri.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class YourFarmFragment$$ViewBinder<T extends YourFarmFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts the found view to the declared type of spinnerSelectFramAcres, so this id
    // must be a Spinner in the layout.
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
    view = finder.findRequiredView(source, R.id.lblprofileYourFarm, "field 'lblprofileYourFarm'");
    target.lblprofileYourFarm = finder.castView(view, R.id.lblprofileYourFarm, "field 'lblprofileYourFarm'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
  }

  @Override public void unbind(T target) {
    target.spinnerSelectFramAcres = null;
    target.spinnerVillage = null;
    target.txtFrmUnit = null;
    target.lblFramSize = null;
    target.lblLocation = null;
    target.txtGuideText = null;
    target.lblprofileYourFarm = null;
    target.mainContent = null;
  }
}
