/*
 * Connects the views of the weather screen layout to the matching fields of WeatherFragment, and
 * later releases them. bind looks up each view by resource id in the given source through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. unbind sets the
 * same fields back to null. The ButterKnife.bind(this, rootView) call in
 * WeatherFragment.onCreateView is what reaches bind here, with the inflated root as the source.
 */
package com.pelnora.magri.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

/**
 * T is bounded by WeatherFragment so bind and unbind can assign its fields directly. Those fields
 * carry no access modifier, so this class has to stay in the same package as the fragment.
 */
public class WeatherFragment$$ViewBinder<T extends com.pelnora.magri.ui.fragments.WeatherFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If the layout lacks any of these ids, findRequiredView throws and
   * the fields after it stay unset. The quoted string only names the field in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view is reused as scratch for each pair. findRequiredView locates the id, then castView
    // converts the view to the declared field type and fails with the same description if the view
    // has another class.
    view = finder.findRequiredView(source, R.id.recyclerWeatherForcast, "field 'recyclerViewWeatherForcast'");
    target.recyclerViewWeatherForcast = finder.castView(view, R.id.recyclerWeatherForcast, "field 'recyclerViewWeatherForcast'");
    view = finder.findRequiredView(source, R.id.txtUpdateDate, "field 'txtUpdateDate'");
    target.txtUpdateDate = finder.castView(view, R.id.txtUpdateDate, "field 'txtUpdateDate'");
    view = finder.findRequiredView(source, R.id.barchartLayout, "field 'barChartLayout'");
    target.barChartLayout = finder.castView(view, R.id.barchartLayout, "field 'barChartLayout'");
    view = finder.findRequiredView(source, R.id.barchart, "field 'barChart'");
    target.barChart = finder.castView(view, R.id.barchart, "field 'barChart'");
    view = finder.findRequiredView(source, R.id.graph_title, "field 'txtGraphTitle'");
    target.txtGraphTitle = finder.castView(view, R.id.graph_title, "field 'txtGraphTitle'");
    view = finder.findRequiredView(source, R.id.graph_unit, "field 'txtGraphUnit'");
    target.txtGraphUnit = finder.castView(view, R.id.graph_unit, "field 'txtGraphUnit'");
    view = finder.findRequiredView(source, R.id.graph_high, "field 'txtGraphHigh'");
    target.txtGraphHigh = finder.castView(view, R.id.graph_high, "field 'txtGraphHigh'");
    view = finder.findRequiredView(source, R.id.graph_medium, "field 'txtGraphMedium'");
    target.txtGraphMedium = finder.castView(view, R.id.graph_medium, "field 'txtGraphMedium'");
    view = finder.findRequiredView(source, R.id.graph_low, "field 'txtGraphLow'");
    target.txtGraphLow = finder.castView(view, R.id.graph_low, "field 'txtGraphLow'");
    view = finder.findRequiredView(source, R.id.graph_month, "field 'txtGraphMonth'");
    target.txtGraphMonth = finder.castView(view, R.id.graph_month, "field 'txtGraphMonth'");
    view = finder.findRequiredView(source, R.id.relativeTodayConditionImage, "field 'relativeTodayConditionImage'");
    target.relativeTodayConditionImage = finder.castView(view, R.id.relativeTodayConditionImage, "field 'relativeTodayConditionImage'");
    view = finder.findRequiredView(source, R.id.imgTodayWeatherCondition, "field 'imgCurrentCondition'");
    target.imgCurrentCondition = finder.castView(view, R.id.imgTodayWeatherCondition, "field 'imgCurrentCondition'");
    view = finder.findRequiredView(source, R.id.txtTodayWeatherCondition, "field 'titleCurrentCondition'");
    target.titleCurrentCondition = finder.castView(view, R.id.txtTodayWeatherCondition, "field 'titleCurrentCondition'");
    view = finder.findRequiredView(source, R.id.txtNextHourWeatherCondition, "field 'bodyCurrentCondition'");
    target.bodyCurrentCondition = finder.castView(view, R.id.txtNextHourWeatherCondition, "field 'bodyCurrentCondition'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.loadingView_W, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView_W, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.lblWeatherForcast, "field 'lblForcast'");
    target.lblForcast = finder.castView(view, R.id.lblWeatherForcast, "field 'lblForcast'");
    // cv_w1 and cv_w2 are the two cards that loadWeatherDataFromServer hides while loading and
    // shows again when data is available.
    view = finder.findRequiredView(source, R.id.cv_w1, "field 'cv_w1'");
    target.cv_w1 = finder.castView(view, R.id.cv_w1, "field 'cv_w1'");
    view = finder.findRequiredView(source, R.id.cv_w2, "field 'cv_w2'");
    target.cv_w2 = finder.castView(view, R.id.cv_w2, "field 'cv_w2'");
    view = finder.findRequiredView(source, R.id.txtVillageName, "field 'txtVillageName'");
    target.txtVillageName = finder.castView(view, R.id.txtVillageName, "field 'txtVillageName'");
  }

  /**
   * Clears every field that bind sets, in the same order, so the fragment holds no view references
   * after this runs. When a binding is added to bind, its field must also be nulled here to keep
   * the two lists in step.
   */
  @Override public void unbind(T target) {
    target.recyclerViewWeatherForcast = null;
    target.txtUpdateDate = null;
    target.barChartLayout = null;
    target.barChart = null;
    target.txtGraphTitle = null;
    target.txtGraphUnit = null;
    target.txtGraphHigh = null;
    target.txtGraphMedium = null;
    target.txtGraphLow = null;
    target.txtGraphMonth = null;
    target.relativeTodayConditionImage = null;
    target.imgCurrentCondition = null;
    target.titleCurrentCondition = null;
    target.bodyCurrentCondition = null;
    target.mainContent = null;
    target.loadingView = null;
    target.lblForcast = null;
    target.cv_w1 = null;
    target.cv_w2 = null;
    target.txtVillageName = null;
  }
}
