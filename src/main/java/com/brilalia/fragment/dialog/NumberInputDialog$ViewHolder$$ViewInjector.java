/*
 * Binds ViewHolder.value to the number input view, failing if that view is missing, and clears the
 * field again on reset.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class NumberInputDialog$ViewHolder$$ViewInjector<T extends NumberInputDialog.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_number_value, "field 'value'");
    target.value = finder.castView(view, R.id.dialog_number_value, "field 'value'");
  }

  @Override public void reset(T target) {
    target.value = null;
  }
}
