package com.brilalia.fragment.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

/**
 * Binds the number field of the custom view; the lookup fails if the layout lacks it.
 */
public class NumberInputDialog$ViewHolder$$ViewInjector<T extends NumberInputDialog.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689786, "field 'value'");
    target.value = finder.castView(view, 2131689786, "field 'value'");
  }

  @Override public void reset(T target) {
    // Drops the bound field so the holder keeps no view after reset.
    target.value = null;
  }
}
