/*
 * Binds the email login screen's views and click handlers to an EmailLoginFragment, and releases
 * them again. inject finds each view by id in source through the ButterKnife finder. It stores
 * each view in the target's package-private fields, which is why this class sits in the same
 * package, and it attaches click listeners that call the target's handler methods. reset clears
 * the same fields, so every field set in inject must also be nulled there.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class EmailLoginFragment$$ViewInjector<T extends EmailLoginFragment> extends BaseFragment$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binds BaseFragment's own views first, so they are in place before this
        // screen's fields are set.
        super.inject(finder, target, source);

        View view;
        // findRequiredView fails with the quoted description if the id is missing from the layout,
        // so a renamed id shows up at bind time instead of as a null field.
        view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
        target.contentContainer = view;
        view = finder.findRequiredView(source, R.id.emailAddress, "field 'emailAddressView'");
        target.emailAddressView = finder.castView(view, R.id.emailAddress, "field 'emailAddressView'");
        view = finder.findRequiredView(source, R.id.password, "field 'passwordView'");
        target.passwordView = finder.castView(view, R.id.password, "field 'passwordView'");
        view = finder.findRequiredView(source, R.id.facebook_login_button, "field 'facebookLoginButton'");
        target.facebookLoginButton = finder.castView(view, R.id.facebook_login_button, "field 'facebookLoginButton'");
        // One lookup serves both the field and the click binding, which is why the description
        // names both.
        view = finder.findRequiredView(source, R.id.google_plus_login_button, "field 'googlePlusLoginButton' and method 'onGoogleSignInClick'");
        target.googlePlusLoginButton = finder.castView(view, R.id.google_plus_login_button, "field 'googlePlusLoginButton'");
        // The debouncing listener drops a second click that lands before the first one is handled,
        // so one tap starts one Google sign-in.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onGoogleSignInClick();
                    }
                });
        // The enter button has no field; only its click is bound.
        view = finder.findRequiredView(source, R.id.enter_button, "method 'onLoginButtonClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onLoginButtonClicked();
                    }
                });
        view = finder.findRequiredView(source, R.id.forgot_password, "method 'onForgotPasswordClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onForgotPasswordClicked();
                    }
                });
    }

    /**
     * Runs when the fragment lets go of its views, undoing everything inject set.
     */
    @Override public void reset(T target) {
        super.reset(target);

        // After this the fragment's view fields are null, which the fragment's hasViews checks
        // guard against.
        target.contentContainer = null;
        target.emailAddressView = null;
        target.passwordView = null;
        target.facebookLoginButton = null;
        target.googlePlusLoginButton = null;
    }
}
