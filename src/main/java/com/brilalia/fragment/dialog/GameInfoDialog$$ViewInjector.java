/*
 * Binds the game-info layout's fourteen views to GameInfoDialog's fields, on top of what
 * BaseDialog$$ViewInjector binds, and releases them in reset. Each view is found with
 * findRequiredView, which fails with the field name in its message when the id is missing. The
 * view is then cast to the field's type unless the field is a plain View.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class GameInfoDialog$$ViewInjector<T extends GameInfoDialog> extends BaseDialog$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent injector runs first so the base dialog's own views are bound before this
    // subclass's fields.
    super.inject(finder, target, source);

    View view;
    // The container fields are plain View, so they are assigned without a cast and serve as click
    // targets for a whole row.
    view = finder.findRequiredView(source, R.id.attacker_container, "field 'attackerContainer'");
    target.attackerContainer = view;
    view = finder.findRequiredView(source, R.id.attacker_avatar, "field 'attackerAvatar'");
    target.attackerAvatar = finder.castView(view, R.id.attacker_avatar, "field 'attackerAvatar'");
    view = finder.findRequiredView(source, R.id.attacker_name, "field 'attackerName'");
    target.attackerName = finder.castView(view, R.id.attacker_name, "field 'attackerName'");
    view = finder.findRequiredView(source, R.id.attacker_game_status, "field 'attackerGameStatus'");
    target.attackerGameStatus = finder.castView(view, R.id.attacker_game_status, "field 'attackerGameStatus'");
    // The second player's row follows the same pattern: a container, then the avatar, name and
    // status views.
    view = finder.findRequiredView(source, R.id.defender_container, "field 'defenderContainer'");
    target.defenderContainer = view;
    view = finder.findRequiredView(source, R.id.defender_avatar, "field 'defenderAvatar'");
    target.defenderAvatar = finder.castView(view, R.id.defender_avatar, "field 'defenderAvatar'");
    view = finder.findRequiredView(source, R.id.defender_name, "field 'defenderName'");
    target.defenderName = finder.castView(view, R.id.defender_name, "field 'defenderName'");
    view = finder.findRequiredView(source, R.id.defender_game_status, "field 'defenderGameStatus'");
    target.defenderGameStatus = finder.castView(view, R.id.defender_game_status, "field 'defenderGameStatus'");
    view = finder.findRequiredView(source, R.id.tournament_container, "field 'tournamentContainer'");
    target.tournamentContainer = view;
    view = finder.findRequiredView(source, R.id.challenged_time, "field 'challengedTime'");
    target.challengedTime = finder.castView(view, R.id.challenged_time, "field 'challengedTime'");
    view = finder.findRequiredView(source, R.id.finished_time, "field 'finishedTime'");
    target.finishedTime = finder.castView(view, R.id.finished_time, "field 'finishedTime'");
    // castView reports the field name if the layout holds a view of a different type than the
    // field's ImageView.
    view = finder.findRequiredView(source, R.id.tournament_sport_avatar, "field 'tournamentSportAvatar'");
    target.tournamentSportAvatar = finder.castView(view, R.id.tournament_sport_avatar, "field 'tournamentSportAvatar'");
    view = finder.findRequiredView(source, R.id.tournament_name, "field 'tournamentName'");
    target.tournamentName = finder.castView(view, R.id.tournament_name, "field 'tournamentName'");
    view = finder.findRequiredView(source, R.id.tournament_sport_name, "field 'tournamentSportName'");
    target.tournamentSportName = finder.castView(view, R.id.tournament_sport_name, "field 'tournamentSportName'");
  }

  @Override public void reset(T target) {
    // reset calls the parent first and then nulls each field bound above, so the dialog keeps no
    // view references afterwards.
    super.reset(target);

    target.attackerContainer = null;
    target.attackerAvatar = null;
    target.attackerName = null;
    target.attackerGameStatus = null;
    target.defenderContainer = null;
    target.defenderAvatar = null;
    target.defenderName = null;
    target.defenderGameStatus = null;
    target.tournamentContainer = null;
    target.challengedTime = null;
    target.finishedTime = null;
    target.tournamentSportAvatar = null;
    target.tournamentName = null;
    target.tournamentSportName = null;
  }
}
