package com.brilalia.fragment.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilalia.view.UserNameAvatarView;

/**
 * Binds the dialog's custom view into a ViewHolder; each lookup is required, so a missing id fails
 * injection with the field name in the message.
 */
public class EnteredResultDialog$ViewHolder$$ViewInjector<T extends EnteredResultDialog.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131689739, "field 'congratulation'");
    target.congratulation = (TextView) finder.castView(view, 2131689739, "field 'congratulation'");
    view = (View) finder.findRequiredView(source, 2131689740, "field 'outcome'");
    target.outcome = (TextView) finder.castView(view, 2131689740, "field 'outcome'");
    view = (View) finder.findRequiredView(source, 2131689742, "field 'avatarBeforeHigher'");
    target.avatarBeforeHigher = (UserNameAvatarView) finder.castView(view, 2131689742, "field 'avatarBeforeHigher'");
    view = (View) finder.findRequiredView(source, 2131689743, "field 'distantRanks'");
    // distantRanks is kept as a plain View, so no cast check is made for it.
    target.distantRanks = view;
    view = (View) finder.findRequiredView(source, 2131689744, "field 'avatarBeforeLower'");
    target.avatarBeforeLower = (UserNameAvatarView) finder.castView(view, 2131689744, "field 'avatarBeforeLower'");
    view = (View) finder.findRequiredView(source, 2131689745, "field 'avatarAfterHigher'");
    target.avatarAfterHigher = (UserNameAvatarView) finder.castView(view, 2131689745, "field 'avatarAfterHigher'");
    view = (View) finder.findRequiredView(source, 2131689746, "field 'avatarAfterLower'");
    target.avatarAfterLower = (UserNameAvatarView) finder.castView(view, 2131689746, "field 'avatarAfterLower'");
    // Binding order does not matter; each field is looked up by its own id independently.
    view = (View) finder.findRequiredView(source, 2131689741, "field 'arrows'");
    target.arrows = (ImageView) finder.castView(view, 2131689741, "field 'arrows'");
    view = (View) finder.findRequiredView(source, 2131689747, "field 'motivator'");
    target.motivator = (TextView) finder.castView(view, 2131689747, "field 'motivator'");
  }

  /**
   * Clears every bound reference so the holder keeps no views after reset; a new field must be
   * cleared here too.
   */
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
