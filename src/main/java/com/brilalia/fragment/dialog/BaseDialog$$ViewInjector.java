/*
 * Binds the base dialog's two optional views, the header container and the title, from an inflated
 * layout into the target's fields. Both lookups pass null as the description, so a layout without
 * them leaves the fields null instead of failing. reset clears both fields again.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class BaseDialog$$ViewInjector<T extends BaseDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findOptionalView(source, R.id.header_container_view, null);
      target.headerContainerView = view;
      view = finder.findOptionalView(source, R.id.title_view, null);
      //noinspection ConstantConditions
      target.titleView = finder.castView(view, R.id.title_view, "field 'titleView'");
    }

    @Override public void reset(T target) {
      target.headerContainerView = null;
      target.titleView = null;
    }
  }
