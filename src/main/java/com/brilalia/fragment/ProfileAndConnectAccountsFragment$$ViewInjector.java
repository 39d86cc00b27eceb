/*
 * Binds the profile screen's views to the fragment's fields after the base class bindings, and
 * wires the save button to the fragment's save handler. reset clears the same fields, so the
 * fragment holds no views once its layout is gone. Each lookup uses findRequiredView, so a layout
 * without one of these ids fails at bind time with the quoted field description instead of leaving
 * a field null.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class ProfileAndConnectAccountsFragment$$ViewInjector<T extends ProfileAndConnectAccountsFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // Binds the fields declared by BaseFragment before this class's own.
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.first_name_view, "field 'firstNameView'");
    target.firstNameView = finder.castView(view, R.id.first_name_view, "field 'firstNameView'");
    view = finder.findRequiredView(source, R.id.last_name_view, "field 'lastNameView'");
    target.lastNameView = finder.castView(view, R.id.last_name_view, "field 'lastNameView'");
    view = finder.findRequiredView(source, R.id.email_view, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.email_view, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.password_view, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.password_view, "field 'passwordView'");
    view = finder.findRequiredView(source, R.id.save_profile_view, "field 'saveProfileView' and method 'onSaveProfileClicked'");
    // Kept as a plain View with no cast, because the fragment only toggles its enabled state and
    // receives its clicks.
    target.saveProfileView = view;
    // DebouncingOnClickListener ignores repeat taps until the first one has been handled, so a
    // quick double tap calls onSaveProfileClicked once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSaveProfileClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.facebook_login_container, "field 'facebookLoginContainer'");
    target.facebookLoginContainer = view;
    view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'facebookLoginButton'");
    // Cast to the field's LoginButton type, so a different view type at this id fails here with
    // the field description.
    target.facebookLoginButton = finder.castView(view, R.id.facebook_login_button, "field 'facebookLoginButton'");
    view = finder.findRequiredView(source, R.id.facebook_connected_container, "field 'facebookConnectedContainer'");
    target.facebookConnectedContainer = view;
  }

  @Override public void reset(T target) {
    // Clears the base class's fields as well as the ones below.
    super.reset(target);

    target.firstNameView = null;
    target.lastNameView = null;
    target.emailView = null;
    target.passwordView = null;
    target.saveProfileView = null;
    target.facebookLoginContainer = null;
    target.facebookLoginButton = null;
    target.facebookConnectedContainer = null;
  }
}
