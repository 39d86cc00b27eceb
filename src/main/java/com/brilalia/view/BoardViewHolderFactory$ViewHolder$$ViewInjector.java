package com.brilalia.view;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds each ViewHolder field by id; any missing view fails injection at holder creation.
 */
public class BoardViewHolderFactory$ViewHolder$$ViewInjector<T extends BoardViewHolderFactory.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131689668, "field 'card'");
    target.card = finder.castView(view, 2131689668, "field 'card'");
    view = finder.findRequiredView(source, 2131689669, "field 'backgroundImage'");
    target.backgroundImage = finder.castView(view, 2131689669, "field 'backgroundImage'");
    view = finder.findRequiredView(source, 2131689673, "field 'title'");
    target.title = finder.castView(view, 2131689673, "field 'title'");
    view = finder.findRequiredView(source, 2131689670, "field 'icon'");
    target.icon = finder.castView(view, 2131689670, "field 'icon'");
    view = finder.findRequiredView(source, 2131689671, "field 'myPlayerAvatar'");
    target.myPlayerAvatar = finder.castView(view, 2131689671, "field 'myPlayerAvatar'");
    view = finder.findRequiredView(source, 2131689672, "field 'accessLevelIndicator'");
    target.accessLevelIndicator = finder.castView(view, 2131689672, "field 'accessLevelIndicator'");
    view = finder.findRequiredView(source, 2131689675, "field 'games'");
    target.games = finder.castView(view, 2131689675, "field 'games'");
    view = finder.findRequiredView(source, 2131689674, "field 'players'");
    target.players = finder.castView(view, 2131689674, "field 'players'");
  }

  /**
   * Nulls every binding so the holder stops referencing its views.
   */
  @Override public void reset(T target) {
    target.card = null;
    target.backgroundImage = null;
    target.title = null;
    target.icon = null;
    target.myPlayerAvatar = null;
    target.accessLevelIndicator = null;
    target.games = null;
    target.players = null;
  }
}
