package com.brilalia.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the base dialog's views first, then the game info fields; every id is required.
 */
public class GameInfoDialog$$ViewInjector<T extends GameInfoDialog> extends BaseDialog$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, 2131689762, "field 'attackerContainer'");
    // The container fields stay plain Views, so they get no cast check; only the avatar, name,
    // status and time fields are type checked.
    target.attackerContainer = view;
    view = (View) finder.findRequiredView(source, 2131689763, "field 'attackerAvatar'");
    target.attackerAvatar = (ImageView) finder.castView(view, 2131689763, "field 'attackerAvatar'");
    view = (View) finder.findRequiredView(source, 2131689765, "field 'attackerName'");
    target.attackerName = (TextView) finder.castView(view, 2131689765, "field 'attackerName'");
    // Ids are not in field order (status comes before name), so match by id, not position.
    view = (View) finder.findRequiredView(source, 2131689764, "field 'attackerGameStatus'");
    target.attackerGameStatus = (ImageView) finder.castView(view, 2131689764, "field 'attackerGameStatus'");
    view = (View) finder.findRequiredView(source, 2131689766, "field 'defenderContainer'");
    target.defenderContainer = view;
    view = (View) finder.findRequiredView(source, 2131689767, "field 'defenderAvatar'");
    target.defenderAvatar = (ImageView) finder.castView(view, 2131689767, "field 'defenderAvatar'");
    view = (View) finder.findRequiredView(source, 2131689769, "field 'defenderName'");
    target.defenderName = (TextView) finder.castView(view, 2131689769, "field 'defenderName'");
    view = (View) finder.findRequiredView(source, 2131689768, "field 'defenderGameStatus'");
    target.defenderGameStatus = (ImageView) finder.castView(view, 2131689768, "field 'defenderGameStatus'");
    view = (View) finder.findRequiredView(source, 2131689772, "field 'tournamentContainer'");
    target.tournamentContainer = view;
    view = (View) finder.findRequiredView(source, 2131689770, "field 'challengedTime'");
    target.challengedTime = (TextView) finder.castView(view, 2131689770, "field 'challengedTime'");
    view = (View) finder.findRequiredView(source, 2131689771, "field 'finishedTime'");
    target.finishedTime = (TextView) finder.castView(view, 2131689771, "field 'finishedTime'");
    view = (View) finder.findRequiredView(source, 2131689773, "field 'tournamentSportAvatar'");
    target.tournamentSportAvatar = (ImageView) finder.castView(view, 2131689773, "field 'tournamentSportAvatar'");
    view = (View) finder.findRequiredView(source, 2131689774, "field 'tournamentName'");
    target.tournamentName = (TextView) finder.castView(view, 2131689774, "field 'tournamentName'");
    view = (View) finder.findRequiredView(source, 2131689775, "field 'tournamentSportName'");
    target.tournamentSportName = (TextView) finder.castView(view, 2131689775, "field 'tournamentSportName'");
  }

  /**
   * Base fields are cleared by the superclass; this clears only the fields added here, and new
   * fields must be added to the list.
   */
  @Override public void reset(T target) {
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
