package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds each holder field to its view by id; findRequiredView fails when an id is missing from the
 * row layout.
 */
public class BoardsAdapter$ViewHolder$$ViewInjector<T extends BoardsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Ids need not be in field order, for example players is looked up before games.
    view = finder.findRequiredView(source, 2131690035, "field 'sportIcon'");
    target.sportIcon = finder.castView(view, 2131690035, "field 'sportIcon'");
    view = finder.findRequiredView(source, 2131690036, "field 'title'");
    target.title = finder.castView(view, 2131690036, "field 'title'");
    view = finder.findRequiredView(source, 2131690038, "field 'players'");
    target.players = finder.castView(view, 2131690038, "field 'players'");
    view = finder.findRequiredView(source, 2131690037, "field 'games'");
    target.games = finder.castView(view, 2131690037, "field 'games'");
    view = finder.findRequiredView(source, 2131690041, "field 'accessMode'");
    target.accessMode = finder.castView(view, 2131690041, "field 'accessMode'");
    view = finder.findRequiredView(source, 2131690042, "field 'editable'");
    target.editable = view;
    view = finder.findRequiredView(source, 2131690039, "field 'rankIcon'");
    target.rankIcon = view;
    view = finder.findRequiredView(source, 2131690040, "field 'rank'");
    target.rank = finder.castView(view, 2131690040, "field 'rank'");
    view = finder.findRequiredView(source, 2131690043, "field 'inviteIcon'");
    target.inviteIcon = view;
    view = finder.findRequiredView(source, 2131690044, "field 'inviteLabel'");
    target.inviteLabel = view;
  }

  /**
   * Nulls every field, so the holder must be injected again before reuse.
   */
  @Override public void reset(T target) {
    target.sportIcon = null;
    target.title = null;
    target.players = null;
    target.games = null;
    target.accessMode = null;
    target.editable = null;
    target.rankIcon = null;
    target.rank = null;
    target.inviteIcon = null;
    target.inviteLabel = null;
  }
}
