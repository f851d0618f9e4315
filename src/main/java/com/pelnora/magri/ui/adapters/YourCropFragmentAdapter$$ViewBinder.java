/*
 * Binds the adapter's own checkBox field to the checkboxCrop view of the row passed to
 * ButterKnife.bind, failing with an error naming field 'checkBox' if it is absent, and clears the
 * field on unbind.
 */
package com.pelnora.magri.ui.adapters;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.pelnora.magri.R;

public class YourCropFragmentAdapter$$ViewBinder<T extends YourCropFragmentAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkboxCrop, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkboxCrop, "field 'checkBox'");
  }

  @Override public void unbind(T target) {
    target.checkBox = null;
  }
}
