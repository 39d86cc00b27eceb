/*
 * Binds each field of a BoardsAdapter.ViewHolder to the view with the matching id inside a board
 * row, and clears those fields again on reset.
 */
package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class BoardsAdapter$ViewHolder$$ViewInjector<T extends BoardsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each id must be present in the source, because findRequiredView throws when it is missing and
   * puts the quoted field name into that error; castView then casts the found view to the field's
   * declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sport_icon, "field 'sportIcon'");
    target.sportIcon = finder.castView(view, R.id.sport_icon, "field 'sportIcon'");
    view = finder.findRequiredView(source, R.id.board_title, "field 'title'");
    target.title = finder.castView(view, R.id.board_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.players, "field 'players'");
    target.players = finder.castView(view, R.id.players, "field 'players'");
    view = finder.findRequiredView(source, R.id.games, "field 'games'");
    target.games = finder.castView(view, R.id.games, "field 'games'");
    view = finder.findRequiredView(source, R.id.access_mode, "field 'accessMode'");
    target.accessMode = finder.castView(view, R.id.access_mode, "field 'accessMode'");
    view = finder.findRequiredView(source, R.id.editable, "field 'editable'");
    // editable, rankIcon, inviteIcon and inviteLabel are declared as plain View, so they are
    // assigned without a cast.
    target.editable = view;
    view = finder.findRequiredView(source, R.id.rank_icon, "field 'rankIcon'");
    target.rankIcon = view;
    view = finder.findRequiredView(source, R.id.rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.invite_icon, "field 'inviteIcon'");
    target.inviteIcon = view;
    view = finder.findRequiredView(source, R.id.invite_label, "field 'inviteLabel'");
    target.inviteLabel = view;
  }

  /**
   * Nulls every bound field so the holder stops referring to the row's views.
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
