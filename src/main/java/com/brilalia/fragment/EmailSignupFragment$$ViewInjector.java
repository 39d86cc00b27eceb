/*
 * Binds the sign-up screen's content container, name, email and password fields and social buttons
 * to an EmailSignupFragment. It also wires the Google and register buttons to the fragment's
 * handlers. Each view is found by id in source through the ButterKnife finder and cast to the
 * field's type. reset nulls every field that inject set, so the two lists must be kept in step.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class EmailSignupFragment$$ViewInjector<T extends EmailSignupFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds BaseFragment's own views first.
        super.inject(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
        target.contentContainer = view;
        // findRequiredView fails with the quoted description if the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.firstName, "field 'firstNameView'");
        target.firstNameView = finder.castView(view, R.id.firstName, "field 'firstNameView'");
        view = finder.findRequiredView(source, R.id.lastName, "field 'lastNameView'");
        target.lastNameView = finder.castView(view, R.id.lastName, "field 'lastNameView'");
        view = finder.findRequiredView(source, R.id.emailAddress, "field 'emailAddressView'");
        target.emailAddressView = finder.castView(view, R.id.emailAddress, "field 'emailAddressView'");
        view = finder.findRequiredView(source, R.id.password, "field 'passwordView'");
        target.passwordView = finder.castView(view, R.id.password, "field 'passwordView'");
        view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'facebookLoginButton'");
        target.facebookLoginButton = finder.castView(view, R.id.facebook_login_button, "field 'facebookLoginButton'");
        // One lookup serves both the field and the Google click binding, so the description names
        // both.
        view = finder.findRequiredView(source, R.id.google_plus_login_button, "field 'googlePlusLoginButton' and method 'onGoogleSignInClick'");
        target.googlePlusLoginButton = finder.castView(view, R.id.google_plus_login_button, "field 'googlePlusLoginButton'");
        // The debouncing listener drops a repeat click that arrives before the first one is
        // handled.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onGoogleSignInClick();
                    }
                });
        // The register button keeps no field; its handler receives the clicked view p0 so it can
        // disable that view and re-enable it around the request.
        view = finder.findRequiredView(source, R.id.register_button, "method 'onRegisterButtonClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onRegisterButtonClicked(p0);
                    }
                });
    }

    /**
     * Undoes inject when the fragment lets go of its views; after this the fields are null.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.contentContainer = null;
        target.firstNameView = null;
        target.lastNameView = null;
        target.emailAddressView = null;
        target.passwordView = null;
        target.facebookLoginButton = null;
        target.googlePlusLoginButton = null;
    }
}
