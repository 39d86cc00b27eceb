/*
 * Binds ProgressDialog's message TextView after the BaseDialog views are bound, and clears it
 * after the base fields are reset.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class ProgressDialog$$ViewInjector<T extends ProgressDialog> extends BaseDialog$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.message, "field 'messageView'");
    target.messageView = finder.castView(view, R.id.message, "field 'messageView'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.messageView = null;
  }
}
