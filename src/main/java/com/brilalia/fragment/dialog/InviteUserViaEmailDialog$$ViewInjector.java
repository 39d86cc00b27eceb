/*
 * Binds the invite dialog's views and click handlers onto its fields once its layout exists, and
 * clears those fields again on reset. Base-dialog bindings come first through the superclass, then
 * each view is looked up by id. Any required view that is absent fails immediately, and the
 * description string names the field or method in that error. The info text, confirmation area and
 * phonebook button forward clicks to the dialog's handler methods. Only fields are cleared on
 * reset; listeners stay on the views.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class InviteUserViaEmailDialog$$ViewInjector<T extends InviteUserViaEmailDialog> extends BaseDialog$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs the base dialog's bindings before this dialog's own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.par_textview_info, "field 'infoView' and method 'onInviteByEmailInfoClicked'");
    target.infoView = finder.castView(view, R.id.par_textview_info, "field 'infoView'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so one tap sends one call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onInviteByEmailInfoClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.invite_user_via_email_input_first_name, "field 'firstNameView'");
    target.firstNameView = finder.castView(view, R.id.invite_user_via_email_input_first_name, "field 'firstNameView'");
    view = finder.findRequiredView(source, R.id.invite_user_via_email_input_last_name, "field 'lastNameView'");
    target.lastNameView = finder.castView(view, R.id.invite_user_via_email_input_last_name, "field 'lastNameView'");
    view = finder.findRequiredView(source, R.id.invite_user_via_email_input_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.invite_user_via_email_input_email, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.invite_user_via_email_listview_add, "field 'listOfEmailsView'");
    target.listOfEmailsView = finder.castView(view, R.id.invite_user_via_email_listview_add, "field 'listOfEmailsView'");
    view = finder.findRequiredView(source, R.id.invite_user_via_email_list_layout_confirmation, "field 'confirmationButton' and method 'onInviteClicked'");
    // No cast is needed because the field's type is plain View.
    target.confirmationButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onInviteClicked();
        }
      });
    // The phonebook button gets only a click handler and has no field, so reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.invite_user_via_email_button_phonebook, "method 'onSelectFromPhoneBookClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSelectFromPhoneBookClicked();
        }
      });
  }

  /**
   * Nulls every field set by inject so the dialog holds no views after they are gone; the click
   * listeners are not removed.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.infoView = null;
    target.firstNameView = null;
    target.lastNameView = null;
    target.emailView = null;
    target.listOfEmailsView = null;
    target.confirmationButton = null;
  }
}
