/*
 * Binds the PlayerInfoDialog.ViewHolder fields to the views of the player item layout and clears
 * them again. Unlike the dialog injectors, it implements ButterKnife.Injector directly with no
 * base class to delegate to. As a result, inject and reset touch only the holder's own ten fields.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class PlayerInfoDialog$ViewHolder$$ViewInjector<T extends PlayerInfoDialog.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Every view is required, so a missing id makes findRequiredView fail with the quoted field
   * name. avatarContainer stays a plain View, while castView narrows the others to the holder's
   * declared types: UserAvatarView for the avatar and TextView for the rest.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_avatar_container, "field 'avatarContainer'");
    target.avatarContainer = view;
    view = finder.findRequiredView(source, R.id.player_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.player_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.player_name, "field 'name'");
    target.name = finder.castView(view, R.id.player_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.player_current_position, "field 'currentPosition'");
    target.currentPosition = finder.castView(view, R.id.player_current_position, "field 'currentPosition'");
    view = finder.findRequiredView(source, R.id.player_highest_position, "field 'highestPosition'");
    target.highestPosition = finder.castView(view, R.id.player_highest_position, "field 'highestPosition'");
    view = finder.findRequiredView(source, R.id.player_games_count, "field 'gamesCount'");
    target.gamesCount = finder.castView(view, R.id.player_games_count, "field 'gamesCount'");
    view = finder.findRequiredView(source, R.id.player_wins, "field 'wins'");
    target.wins = finder.castView(view, R.id.player_wins, "field 'wins'");
    view = finder.findRequiredView(source, R.id.player_defeats, "field 'defeats'");
    target.defeats = finder.castView(view, R.id.player_defeats, "field 'defeats'");
    view = finder.findRequiredView(source, R.id.player_joined_ago, "field 'joinedAgo'");
    target.joinedAgo = finder.castView(view, R.id.player_joined_ago, "field 'joinedAgo'");
    view = finder.findRequiredView(source, R.id.player_listitem_bottom_text, "field 'bottomHint'");
    target.bottomHint = finder.castView(view, R.id.player_listitem_bottom_text, "field 'bottomHint'");
  }

  /**
   * After reset the holder keeps no view references and must be injected again before it is used.
   */
  @Override public void reset(T target) {
    target.avatarContainer = null;
    target.avatar = null;
    target.name = null;
    target.currentPosition = null;
    target.highestPosition = null;
    target.gamesCount = null;
    target.wins = null;
    target.defeats = null;
    target.joinedAgo = null;
    target.bottomHint = null;
  }
}
