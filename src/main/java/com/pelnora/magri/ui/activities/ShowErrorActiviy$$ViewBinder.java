/*
 * Binds the error screen's eight TextView fields from a view hierarchy and clears them again. bind
 * looks up each id in source through the finder, casts the view to the field's type and stores it
 * on the target; unbind sets the same eight fields back to null, so any field added to one method
 * must be added to the other.
 */
package com.pelnora.magri.ui.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class ShowErrorActiviy$$ViewBinder<T extends ShowErrorActiviy> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, and the description string names the field so a missing id or wrong
   * widget type fails here, not at first use; the single view local is reused for every lookup.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lblAccess, "field 'lblAccess'");
    target.lblAccess = finder.castView(view, R.id.lblAccess, "field 'lblAccess'");
    view = finder.findRequiredView(source, R.id.n1, "field 'n1'");
    target.n1 = finder.castView(view, R.id.n1, "field 'n1'");
    view = finder.findRequiredView(source, R.id.n2, "field 'n2'");
    target.n2 = finder.castView(view, R.id.n2, "field 'n2'");
    view = finder.findRequiredView(source, R.id.n3, "field 'n3'");
    target.n3 = finder.castView(view, R.id.n3, "field 'n3'");
    view = finder.findRequiredView(source, R.id.lblInstruction1, "field 'lblInstruction1'");
    target.lblInstruction1 = finder.castView(view, R.id.lblInstruction1, "field 'lblInstruction1'");
    view = finder.findRequiredView(source, R.id.lblInstruction2, "field 'lblInstruction2'");
    target.lblInstruction2 = finder.castView(view, R.id.lblInstruction2, "field 'lblInstruction2'");
    view = finder.findRequiredView(source, R.id.lblInstruction3, "field 'lblInstruction3'");
    target.lblInstruction3 = finder.castView(view, R.id.lblInstruction3, "field 'lblInstruction3'");
    view = finder.findRequiredView(source, R.id.help_ph, "field 'help_ph'");
    target.help_ph = finder.castView(view, R.id.help_ph, "field 'help_ph'");
  }

  /**
   * Only the references are dropped; the views themselves are left as they are, and the fields are
   * null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.lblAccess = null;
    target.n1 = null;
    target.n2 = null;
    target.n3 = null;
    target.lblInstruction1 = null;
    target.lblInstruction2 = null;
    target.lblInstruction3 = null;
    target.help_ph = null;
  }
}
