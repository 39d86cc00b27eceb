/*
 * Generated ButterKnife binder for EnterResultDialog.ViewHolder. inject finds each required view
 * of the enter-result layout by id and stores it in the matching holder field, and reset sets
 * those fields back to null.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class EnterResultDialog$ViewHolder$$ViewInjector<T extends EnterResultDialog.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.enter_result_tournament_name, "field 'tournamentTitle'");
    target.tournamentTitle = finder.castView(view, R.id.enter_result_tournament_name, "field 'tournamentTitle'");
    view = finder.findRequiredView(source, R.id.enter_result_opponent_name, "field 'opponentName'");
    target.opponentName = finder.castView(view, R.id.enter_result_opponent_name, "field 'opponentName'");
    view = finder.findRequiredView(source, R.id.enter_result_result_win, "field 'resultWin'");
    // The three result views are stored without castView because their fields are typed as plain
    // View. The other fields are cast to their TextView, ImageView or UserAvatarView types.
    target.resultWin = view;
    view = finder.findRequiredView(source, R.id.enter_result_result_draw, "field 'resultDraw'");
    target.resultDraw = view;
    view = finder.findRequiredView(source, R.id.enter_result_result_lost, "field 'resultLost'");
    target.resultLost = view;
    view = finder.findRequiredView(source, R.id.enter_result_tournament_icon, "field 'sportIcon'");
    target.sportIcon = finder.castView(view, R.id.enter_result_tournament_icon, "field 'sportIcon'");
    view = finder.findRequiredView(source, R.id.enter_result_opponent_photo, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.enter_result_opponent_photo, "field 'avatar'");
  }

  /**
   * Clears all seven bound fields so the holder keeps no references to the views.
   */
  @Override public void reset(T target) {
    target.tournamentTitle = null;
    target.opponentName = null;
    target.resultWin = null;
    target.resultDraw = null;
    target.resultLost = null;
    target.sportIcon = null;
    target.avatar = null;
  }
}
