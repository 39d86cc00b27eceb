package com.brilalia.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

/**
 * Binds the web view and progress view after the base fragment's views; both are required, so a
 * layout without either id fails here.
 */
public class SimpleWebViewFragment$$ViewInjector<T extends com.brilalia.fragment.SimpleWebViewFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, 2131689988, "field 'webView'");
    target.webView = finder.castView(view, 2131689988, "field 'webView'");
    view = finder.findRequiredView(source, 2131689989, "field 'progressView'");
    target.progressView = view;
  }

  /**
   * Clears both bound views so callbacks arriving after the view is destroyed see null.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.webView = null;
    target.progressView = null;
  }
}
