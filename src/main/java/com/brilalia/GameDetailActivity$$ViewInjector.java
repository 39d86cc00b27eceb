/*
 * Binds the two views GameDetailActivity uses, its toolbar and floating action button, into its
 * fields, and clears both again in reset.
 */
package com.brilalia;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

public class GameDetailActivity$$ViewInjector<T extends com.brilalia.GameDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks the id, and castView fails when the view is not
    // of the field's type, so binding stops at the first problem.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fab, "field 'floatingActionButton'");
    target.floatingActionButton = finder.<FloatingActionButton>castView(view, R.id.fab, "field 'floatingActionButton'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.floatingActionButton = null;
  }
}
