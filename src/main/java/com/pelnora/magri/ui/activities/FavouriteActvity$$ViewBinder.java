/*
 * Copies the views of a FavouriteActvity layout into its thirteen bound fields and clears them
 * again. bind looks up each view ID in the source through the Finder, casts the view to the
 * field's declared type and assigns it. unbind sets the same fields back to null. Both method
 * bodies list the same fields as the @Bind annotations in FavouriteActvity and must be kept in
 * step with them.
 */
package com.pelnora.magri.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

/**
 * The type parameter lets one binder fill a FavouriteActvity or any subclass. The fields are
 * written directly on target, so they cannot be private.
 */
public class FavouriteActvity$$ViewBinder<T extends com.pelnora.magri.ui.activities.FavouriteActvity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout lacking any of these IDs makes findRequiredView throw
     * during binding. The quoted field text only labels that error or a failed cast. Fields are
     * filled in declaration order, and one view variable is reused for each.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_center_title, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.toolbar_center_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.favouriteRecycler, "field 'favouriteRecyclerView'");
        target.favouriteRecyclerView = finder.castView(view, R.id.favouriteRecycler, "field 'favouriteRecyclerView'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.favNoItem, "field 'txtfavNoitem'");
        target.txtfavNoitem = finder.castView(view, R.id.favNoItem, "field 'txtfavNoitem'");
        view = finder.findRequiredView(source, R.id.favouriteCoordinator, "field 'coordinatorLayout'");
        target.coordinatorLayout = finder.castView(view, R.id.favouriteCoordinator, "field 'coordinatorLayout'");
        view = finder.findRequiredView(source, R.id.app_logo, "field 'imgAppLogo'");
        target.imgAppLogo = finder.castView(view, R.id.app_logo, "field 'imgAppLogo'");
        view = finder.findRequiredView(source, R.id.imgLogo, "field 'imgLogo'");
        target.imgLogo = finder.castView(view, R.id.imgLogo, "field 'imgLogo'");
        view = finder.findRequiredView(source, R.id.txtfavNoti, "field 'txtFavNoti'");
        target.txtFavNoti = finder.castView(view, R.id.txtfavNoti, "field 'txtFavNoti'");
        view = finder.findRequiredView(source, R.id.txtfavNoti1, "field 'txtfavNot1'");
        target.txtfavNot1 = finder.castView(view, R.id.txtfavNoti1, "field 'txtfavNot1'");
        view = finder.findRequiredView(source, R.id.txtfavNoti2, "field 'txtfavNoti2'");
        target.txtfavNoti2 = finder.castView(view, R.id.txtfavNoti2, "field 'txtfavNoti2'");
        view = finder.findRequiredView(source, R.id.imgFavNoti, "field 'imgFavNoti'");
        target.imgFavNoti = finder.castView(view, R.id.imgFavNoti, "field 'imgFavNoti'");
        view = finder.findRequiredView(source, R.id.imgFavNoti1, "field 'imgFavNoti1'");
        target.imgFavNoti1 = finder.castView(view, R.id.imgFavNoti1, "field 'imgFavNoti1'");
    }

    /**
     * Drops every reference taken in bind, so the views are no longer held through the target.
     */
    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.txtTitle = null;
        target.favouriteRecyclerView = null;
        target.loadingView = null;
        target.txtfavNoitem = null;
        target.coordinatorLayout = null;
        target.imgAppLogo = null;
        target.imgLogo = null;
        target.txtFavNoti = null;
        target.txtfavNot1 = null;
        target.txtfavNoti2 = null;
        target.imgFavNoti = null;
        target.imgFavNoti1 = null;
    }
}
