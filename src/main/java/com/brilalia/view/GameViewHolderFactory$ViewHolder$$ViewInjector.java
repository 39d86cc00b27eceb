/*
 * Fills the five views of a game list row holder by id from the row's root view, casting each one
 * to its declared field type. reset clears them again.
 */
package com.brilalia.view;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class GameViewHolderFactory$ViewHolder$$ViewInjector<T extends GameViewHolderFactory.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.user_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tournament, "field 'tournament'");
    target.tournament = finder.castView(view, R.id.tournament, "field 'tournament'");
    view = finder.findRequiredView(source, R.id.outcome, "field 'outcome'");
    target.outcome = finder.castView(view, R.id.outcome, "field 'outcome'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
  }

  /**
   * Sets every field that inject filled back to null, releasing the row's views.
   */
  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
    target.tournament = null;
    target.outcome = null;
    target.time = null;
  }
}
