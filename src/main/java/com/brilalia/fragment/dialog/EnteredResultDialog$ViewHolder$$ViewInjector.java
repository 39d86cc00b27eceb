/*
 * Binds the nine views of the entered-result layout to the fields of
 * EnteredResultDialog.ViewHolder, and clears them again. inject looks up each id in the source
 * view, failing through findRequiredView when an id is absent, and casts the view to the field's
 * declared type. reset sets every field back to null so the holder stops referencing those views.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class EnteredResultDialog$ViewHolder$$ViewInjector<T extends EnteredResultDialog.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each lookup passes a description naming the field, which ButterKnife puts in its error message
   * when the id is missing or the view has the wrong type, so a layout change shows up at inject
   * time as a failure naming the field.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.congratulation, "field 'congratulation'");
    target.congratulation = finder.castView(view, R.id.congratulation, "field 'congratulation'");
    view = finder.findRequiredView(source, R.id.entered_result_outcome, "field 'outcome'");
    target.outcome = finder.castView(view, R.id.entered_result_outcome, "field 'outcome'");
    view = finder.findRequiredView(source, R.id.avatar_before_higher, "field 'avatarBeforeHigher'");
    target.avatarBeforeHigher = finder.castView(view, R.id.avatar_before_higher, "field 'avatarBeforeHigher'");
    // No castView here because distantRanks is declared as a plain View, so any view with this id
    // fits.
    view = finder.findRequiredView(source, R.id.distant_ranks, "field 'distantRanks'");
    target.distantRanks = view;
    view = finder.findRequiredView(source, R.id.avatar_before_lower, "field 'avatarBeforeLower'");
    target.avatarBeforeLower = finder.castView(view, R.id.avatar_before_lower, "field 'avatarBeforeLower'");
    view = finder.findRequiredView(source, R.id.avatar_after_higher, "field 'avatarAfterHigher'");
    target.avatarAfterHigher = finder.castView(view, R.id.avatar_after_higher, "field 'avatarAfterHigher'");
    view = finder.findRequiredView(source, R.id.avatar_after_lower, "field 'avatarAfterLower'");
    target.avatarAfterLower = finder.castView(view, R.id.avatar_after_lower, "field 'avatarAfterLower'");
    view = finder.findRequiredView(source, R.id.arrows, "field 'arrows'");
    target.arrows = finder.castView(view, R.id.arrows, "field 'arrows'");
    view = finder.findRequiredView(source, R.id.motivator, "field 'motivator'");
    target.motivator = finder.castView(view, R.id.motivator, "field 'motivator'");
  }

  @Override public void reset(T target) {
    target.congratulation = null;
    target.outcome = null;
    target.avatarBeforeHigher = null;
    target.distantRanks = null;
    target.avatarBeforeLower = null;
    target.avatarAfterHigher = null;
    target.avatarAfterLower = null;
    target.arrows = null;
    target.motivator = null;
  }
}
