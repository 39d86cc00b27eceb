package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds the game log holder fields by id; each view is required in both message layouts.
 */
public class GameLogAdapter$ViewHolder$$ViewInjector<T extends GameLogAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689990, "field 'container'");
    target.container = finder.castView(view, 2131689990, "field 'container'");
    view = finder.findRequiredView(source, 2131689991, "field 'author'");
    target.author = finder.castView(view, 2131689991, "field 'author'");
    view = finder.findRequiredView(source, 2131689992, "field 'actionText'");
    target.actionText = finder.castView(view, 2131689992, "field 'actionText'");
    view = finder.findRequiredView(source, 2131689993, "field 'text'");
    target.text = finder.castView(view, 2131689993, "field 'text'");
    view = finder.findRequiredView(source, 2131689994, "field 'statusText'");
    target.statusText = finder.castView(view, 2131689994, "field 'statusText'");
  }

  /**
   * Nulls every injected field, so the holder cannot be used until it is injected again.
   */
  @Override public void reset(T target) {
    target.container = null;
    target.author = null;
    target.actionText = null;
    target.text = null;
    target.statusText = null;
  }
}
