/*
 * Binds GetAppTokenFragment's logo, progress and message as plain Views after the base injector
 * has run. reset clears the same three fields.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class GetAppTokenFragment$$ViewInjector<T extends com.brilalia.fragment.GetAppTokenFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = view;
    // The field progress comes from the id app_token_progress, not from an id matching its name.
    view = finder.findRequiredView(source, R.id.app_token_progress, "field 'progress'");
    target.progress = view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.logo = null;
    target.progress = null;
    target.message = null;
  }
}
