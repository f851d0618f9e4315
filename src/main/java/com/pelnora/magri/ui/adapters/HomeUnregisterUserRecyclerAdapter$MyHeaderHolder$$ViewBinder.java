/*
 * Binds the header holder's text view by finding the sticky header id in the given source and
 * casting it to the field's type. Unbind clears that field back to null.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class HomeUnregisterUserRecyclerAdapter$MyHeaderHolder$$ViewBinder<T extends HomeUnregisterUserRecyclerAdapter.MyHeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.stickyHeader, "field 'txtHeader'");
    target.txtHeader = finder.castView(view, R.id.stickyHeader, "field 'txtHeader'");
  }

  @Override
  public void unbind(T target) {
    target.txtHeader = null;
  }
}
