/*
 * Fills BoardViewHolderFactory.ViewHolder's fields from the item view passed as source, and clears
 * them in reset. For each of the eight fields, findRequiredView looks the view up by id and puts
 * the quoted field text into the failure message if it is absent. castView then converts the view
 * to the field's declared type, such as CardView for card and PlayerAvatarView for myPlayerAvatar.
 * No listeners are attached here.
 */
package com.brilalia.view;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class BoardViewHolderFactory$ViewHolder$$ViewInjector<T extends BoardViewHolderFactory.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.board_card, "field 'card'");
    target.card = finder.castView(view, R.id.board_card, "field 'card'");
    view = finder.findRequiredView(source, R.id.board_background_image, "field 'backgroundImage'");
    target.backgroundImage = finder.castView(view, R.id.board_background_image, "field 'backgroundImage'");
    view = finder.findRequiredView(source, R.id.board_name, "field 'title'");
    target.title = finder.castView(view, R.id.board_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.board_sport_type_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.board_sport_type_icon, "field 'icon'");
    // The id balace_player_avatar must match both the item layout and the @InjectView annotation
    // on myPlayerAvatar.
    view = finder.findRequiredView(source, R.id.balace_player_avatar, "field 'myPlayerAvatar'");
    target.myPlayerAvatar = finder.castView(view, R.id.balace_player_avatar, "field 'myPlayerAvatar'");
    view = finder.findRequiredView(source, R.id.board_access_level_indicator, "field 'accessLevelIndicator'");
    target.accessLevelIndicator = finder.castView(view, R.id.board_access_level_indicator, "field 'accessLevelIndicator'");
    view = finder.findRequiredView(source, R.id.board_games_count, "field 'games'");
    target.games = finder.castView(view, R.id.board_games_count, "field 'games'");
    view = finder.findRequiredView(source, R.id.board_player_count, "field 'players'");
    target.players = finder.castView(view, R.id.board_player_count, "field 'players'");
  }

  /**
   * Drops all eight view references; the holder must be injected again before it is bound.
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
