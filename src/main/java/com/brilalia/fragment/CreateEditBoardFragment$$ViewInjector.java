/*
 * Binds the board form's views to the fragment's fields and wires its click handlers, then clears
 * those fields again on reset. inject lets the base injector bind its fields first. For each id it
 * then looks up a required view in source, casts it to the field's type and stores it on the
 * target. Five of those lookups also attach debounced click listeners that call back into the
 * target. reset nulls exactly the twenty-two fields that inject assigns, after the base reset has
 * run.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

// Generated code from Butter Knife. Do not modify!
public class CreateEditBoardFragment$$ViewInjector<T extends CreateEditBoardFragment> extends BaseFragment$$ViewInjector<T> {
  /**
   * The source must contain every id below, since findRequiredView fails on a missing view. The
   * quoted text names the field or method so the error says which binding broke.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Fields declared in BaseFragment are bound by the parent injector before this class touches
    // its own.
    super.inject(finder, target, source);

    // One scratch variable is reused for every lookup; each assignment below replaces the previous
    // view.
    View view;
    view = finder.findRequiredView(source, R.id.et_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.et_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'codeView'");
    target.codeView = finder.castView(view, R.id.et_code, "field 'codeView'");
    view = finder.findRequiredView(source, R.id.et_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.et_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.instruction_advanced_hint, "field 'advancedNote'");
    // advancedNote is a plain View field, so the found view is stored without a cast.
    target.advancedNote = view;
    view = finder.findRequiredView(source, R.id.btn_show_advanced_settings, "field 'showAdvancedSettingsButton' and method 'onShowAdvancedSettingsClicked'");
    target.showAdvancedSettingsButton = view;
    // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
    // tap runs the handler once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          // The handler takes a Button, so the clicked view is narrowed with castParam; the two
          // index pairs locate the parameters for the error text if the cast fails.
          target.onShowAdvancedSettingsClicked(
            finder.<android.widget.Button>castParam(p0, "doClick", 0, "onShowAdvancedSettingsClicked", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.sports_spinner, "field 'sportsSpinner'");
    target.sportsSpinner = finder.castView(view, R.id.sports_spinner, "field 'sportsSpinner'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.et_password, "field 'passwordView'");
    view = finder.findRequiredView(source, R.id.et_place, "field 'placeView'");
    target.placeView = finder.castView(view, R.id.et_place, "field 'placeView'");
    view = finder.findRequiredView(source, R.id.rg_access_modes, "field 'accessModesRadioGroup'");
    target.accessModesRadioGroup = finder.castView(view, R.id.rg_access_modes, "field 'accessModesRadioGroup'");
    view = finder.findRequiredView(source, R.id.rg_challenge_modes, "field 'challengeModesRadioGroup'");
    target.challengeModesRadioGroup = finder.castView(view, R.id.rg_challenge_modes, "field 'challengeModesRadioGroup'");
    view = finder.findRequiredView(source, R.id.rg_result_modes, "field 'resultModesRadioGroup'");
    target.resultModesRadioGroup = finder.castView(view, R.id.rg_result_modes, "field 'resultModesRadioGroup'");
    view = finder.findRequiredView(source, R.id.rg_result_update_modes, "field 'resultUpdateModesRadioGroup'");
    target.resultUpdateModesRadioGroup = finder.castView(view, R.id.rg_result_update_modes, "field 'resultUpdateModesRadioGroup'");
    view = finder.findRequiredView(source, R.id.tv_pyramid_levels_down_label, "field 'pyramidLevelsDownLabelView'");
    target.pyramidLevelsDownLabelView = finder.castView(view, R.id.tv_pyramid_levels_down_label, "field 'pyramidLevelsDownLabelView'");
    view = finder.findRequiredView(source, R.id.sb_pyramid_levels_down, "field 'pyramidLevelsDownSeekBar'");
    target.pyramidLevelsDownSeekBar = finder.castView(view, R.id.sb_pyramid_levels_down, "field 'pyramidLevelsDownSeekBar'");
    view = finder.findRequiredView(source, R.id.tv_pyramid_levels_up_label, "field 'pyramidLevelsUpLabelView'");
    target.pyramidLevelsUpLabelView = finder.castView(view, R.id.tv_pyramid_levels_up_label, "field 'pyramidLevelsUpLabelView'");
    view = finder.findRequiredView(source, R.id.sb_pyramid_levels_up, "field 'pyramidLevelsUpSeekBar'");
    target.pyramidLevelsUpSeekBar = finder.castView(view, R.id.sb_pyramid_levels_up, "field 'pyramidLevelsUpSeekBar'");
    // The confirmation button is both stored as a field and given the submit handler, hence the
    // combined description.
    view = finder.findRequiredView(source, R.id.btn_tournament_confirmation, "field 'createTournamentConfirmationButton' and method 'onSubmitButtonClickedToEditCreateTournament'");
    target.createTournamentConfirmationButton = finder.castView(view, R.id.btn_tournament_confirmation, "field 'createTournamentConfirmationButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onSubmitButtonClickedToEditCreateTournament();
        }
      });
    view = finder.findRequiredView(source, R.id.settings_container, "field 'advancedSettingsContainer'");
    target.advancedSettingsContainer = view;
    view = finder.findRequiredView(source, R.id.cb_restriction_no_joins, "field 'restrictionNoJoins'");
    target.restrictionNoJoins = finder.castView(view, R.id.cb_restriction_no_joins, "field 'restrictionNoJoins'");
    view = finder.findRequiredView(source, R.id.cb_restriction_no_new_games, "field 'restrictionNoNewGames'");
    target.restrictionNoNewGames = finder.castView(view, R.id.cb_restriction_no_new_games, "field 'restrictionNoNewGames'");
    view = finder.findRequiredView(source, R.id.cb_restriction_lock_games, "field 'restrictionLockGames'");
    target.restrictionLockGames = finder.castView(view, R.id.cb_restriction_lock_games, "field 'restrictionLockGames'");
    view = finder.findRequiredView(source, R.id.cb_restriction_draws, "field 'restrictionDraws'");
    target.restrictionDraws = finder.castView(view, R.id.cb_restriction_draws, "field 'restrictionDraws'");
    // The three info buttons get only click listeners, with no field, so their descriptions name
    // just the method.
    view = finder.findRequiredView(source, R.id.btn_access_mode_public_info, "method 'onAccessModePublicClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onAccessModePublicClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_access_mode_limited_info, "method 'onAccessModeLimitedClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onAccessModeLimitedClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_access_mode_private_info, "method 'onAccessModePrivateClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0) {
          target.onAccessModePrivateClicked();
        }
      });
  }

  /**
   * Releases the view references held by the target so it stops pointing at old views.
   */
  @Override public void reset(T target) {
    // The base reset clears BaseFragment's bindings first, mirroring the order used in inject.
    super.reset(target);

    target.titleView = null;
    target.codeView = null;
    target.descriptionView = null;
    target.advancedNote = null;
    target.showAdvancedSettingsButton = null;
    target.sportsSpinner = null;
    target.passwordView = null;
    target.placeView = null;
    target.accessModesRadioGroup = null;
    target.challengeModesRadioGroup = null;
    target.resultModesRadioGroup = null;
    target.resultUpdateModesRadioGroup = null;
    target.pyramidLevelsDownLabelView = null;
    target.pyramidLevelsDownSeekBar = null;
    target.pyramidLevelsUpLabelView = null;
    target.pyramidLevelsUpSeekBar = null;
    target.createTournamentConfirmationButton = null;
    target.advancedSettingsContainer = null;
    target.restrictionNoJoins = null;
    target.restrictionNoNewGames = null;
    target.restrictionLockGames = null;
    target.restrictionDraws = null;
  }
}
