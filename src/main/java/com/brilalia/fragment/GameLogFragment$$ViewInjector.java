/*
 * Binds GameLogFragment's layout views into its fields and wires its click handlers, then clears
 * those fields again. inject first lets the BaseFragment injector bind its own views. It then
 * looks up each id in the source as a required view and casts it wherever the field has a narrower
 * type than View. Three of the views also get debounced click listeners that call back into the
 * fragment. reset first calls the parent reset, then nulls the same set of fields.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class GameLogFragment$$ViewInjector<T extends com.brilalia.fragment.GameLogFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so every id below must exist in
   * the inflated layout. A layout without, for example, R.id.progress makes injection throw
   * instead of leaving the field null.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.topContainer, "field 'topContainer'");
    target.topContainer = view;
    view = finder.findRequiredView(source, R.id.tournamentImage, "field 'tournamentImage'");
    target.tournamentImage = finder.castView(view, R.id.tournamentImage, "field 'tournamentImage'");
    view = finder.findRequiredView(source, R.id.listViewLinearLayout, "field 'listViewLinearLayout'");
    target.listViewLinearLayout = finder.castView(view, R.id.listViewLinearLayout, "field 'listViewLinearLayout'");
    // The description names both the field and the click method, so an error about a missing view
    // points at both bindings.
    view = finder.findRequiredView(source, R.id.tournamentDetailsContainer, "field 'tournamentDetailsContainer' and method 'onTournamentDetailsClick'");
    target.tournamentDetailsContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTournamentDetailsClick();
        }
      });
    // icon and title both route to onTournamentClick. The listeners are debounced, so a very quick
    // second tap is dropped instead of opening the tournament twice.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon' and method 'onTournamentClick'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTournamentClick();
        }
      });
    // The layout id game_log_toolbar is bound to the field named toolbar.
    view = finder.findRequiredView(source, R.id.game_log_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.game_log_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'title' and method 'onTournamentClick'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onTournamentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.playersContainer, "field 'playersContainer'");
    target.playersContainer = view;
    view = finder.findRequiredView(source, R.id.attacker, "field 'attacker'");
    target.attacker = finder.castView(view, R.id.attacker, "field 'attacker'");
    view = finder.findRequiredView(source, R.id.defender, "field 'defender'");
    target.defender = finder.castView(view, R.id.defender, "field 'defender'");
    view = finder.findRequiredView(source, R.id.header, "field 'header'");
    target.header = finder.castView(view, R.id.header, "field 'header'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = finder.castView(view, R.id.progress, "field 'progress'");
  }

  /**
   * Nulls each injected field after the parent reset, so the fragment no longer holds views of the
   * torn-down layout. The click listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.scrollView = null;
    target.topContainer = null;
    target.tournamentImage = null;
    target.listViewLinearLayout = null;
    target.tournamentDetailsContainer = null;
    target.icon = null;
    target.toolbar = null;
    target.title = null;
    target.playersContainer = null;
    target.attacker = null;
    target.defender = null;
    target.header = null;
    target.progress = null;
  }
}
