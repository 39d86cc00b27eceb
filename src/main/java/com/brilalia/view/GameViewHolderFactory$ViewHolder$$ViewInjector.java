package com.brilalia.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds each ViewHolder field to its view by id, and fails if a required view is missing or has
 * the wrong type.
 */
public class GameViewHolderFactory$ViewHolder$$ViewInjector<T extends GameViewHolderFactory.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131690001, "field 'avatar'");
    target.avatar = finder.castView(view, 2131690001, "field 'avatar'");
    view = finder.findRequiredView(source, 2131690004, "field 'name'");
    target.name = finder.castView(view, 2131690004, "field 'name'");
    view = finder.findRequiredView(source, 2131690007, "field 'tournament'");
    target.tournament = finder.castView(view, 2131690007, "field 'tournament'");
    view = finder.findRequiredView(source, 2131690006, "field 'outcome'");
    target.outcome = finder.castView(view, 2131690006, "field 'outcome'");
    view = finder.findRequiredView(source, 2131690003, "field 'time'");
    target.time = finder.castView(view, 2131690003, "field 'time'");
  }

  /**
   * Clears every field so the holder drops its view references when it is unbound.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.tournament = null;
    target.outcome = null;
    target.time = null;
  }
}
