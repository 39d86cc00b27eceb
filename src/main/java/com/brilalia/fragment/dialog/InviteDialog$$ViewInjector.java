/*
 * Binds the invite layout's email and Facebook-message views to InviteDialog after the base dialog
 * bindings, and wires a tap on the email view to onInviteViaEmailClicked.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.brilalia.R;

public class InviteDialog$$ViewInjector<T extends InviteDialog> extends BaseDialog$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.invite_via_email, "field 'inviteViaEmailView' and method 'onInviteViaEmailClicked'");
    target.inviteViaEmailView = view;
    // A debouncing listener makes a quick burst of taps trigger one call to
    // onInviteViaEmailClicked instead of opening several dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onInviteViaEmailClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.invite_via_facebook_message, "field 'inviteViaFacebookMessageView'");
    target.inviteViaFacebookMessageView = view;
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.inviteViaEmailView = null;
    target.inviteViaFacebookMessageView = null;
  }
}
