package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

/**
 * Binds the optional progress and error views; either field stays null when the layout lacks that
 * id.
 */
public class BaseFragment$$ViewInjector<T extends BaseFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // findOptionalView returns null instead of throwing when the id is absent, so layouts
      // without an error container still bind.
      view = finder.findOptionalView(source, R.id.error_container, null);
      target.errorContainer = view;
      // Same for the progress bar; showProgress checks for null before using it.
      view = finder.findOptionalView(source, R.id.indeterminate_progress_bar, null);
      target.indeterminateProgressBar = view;
    }

    /**
     * Called from onDestroyView so that no reference to destroyed views outlives the view.
     */
    @Override public void reset(T target) {
      target.errorContainer = null;
      target.indeterminateProgressBar = null;
    }
  }
