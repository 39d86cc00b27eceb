/*
 * Binds the login fragment's views and click handlers after the base binding has run. Each view is
 * looked up by id with findRequiredView, which fails with the given description if the id is
 * absent from the inflated layout. Found views are stored in the fragment's package-visible
 * fields, and debounced click listeners forward taps to the fragment's handler methods. reset
 * clears only the stored fields; the listeners stay on the views.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class MainLoginFragment$$ViewInjector<T extends MainLoginFragment> extends BaseFragment$$ViewInjector<T>
    {
        @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
            // Base fields are bound first, so a missing base view fails before any field here is
            // assigned.
            super.inject(finder, target, source);

            View view;
            view = finder.findRequiredView(source, R.id.facebookLoginButton, "field 'facebookLoginButton'");
            target.facebookLoginButton = finder.castView(view, R.id.facebookLoginButton, "field 'facebookLoginButton'");
            // One lookup serves both the field and the click handler, so the listener below is
            // attached to the same view that was just cast.
            view = finder.findRequiredView(source, R.id.googlePlusLoginButton, "field 'googlePlusLoginButton' and method 'onGoogleSignInClick'");
            target.googlePlusLoginButton = finder.castView(view, R.id.googlePlusLoginButton, "field 'googlePlusLoginButton'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onGoogleSignInClick();
                }
            });

            view = finder.findRequiredView(source, R.id.emailButtons, "field 'emailButtons'");
            // The field is a plain View, so no castView step is needed.
            target.emailButtons = view;

            // This button is only wired for clicks and is never stored in a field, so reset has
            // nothing to clear for it.
            view = finder.findRequiredView(source, R.id.loginWithEmail, "method 'onLoginWithEmailClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onLoginWithEmailClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.signUpWithEmail, "method 'onSignUpWithEmailClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onSignUpWithEmailClicked();
                }
            });
        }

        @Override public void reset(T target) {
            super.reset(target);

            target.facebookLoginButton = null;
            target.googlePlusLoginButton = null;
            target.emailButtons = null;
        }
    }
