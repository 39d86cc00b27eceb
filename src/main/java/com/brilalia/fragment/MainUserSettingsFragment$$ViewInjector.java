/*
 * Binds the settings fragment after the base binding. Five views are stored in fields, and three
 * of them (login, accounts, logout) also get click handlers. Eight further rows are only wired for
 * clicks and are never stored. Every click goes through a debouncing listener that suppresses
 * rapid repeat taps before calling the named fragment method. reset nulls the five stored fields;
 * listeners stay on their views.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class MainUserSettingsFragment$$ViewInjector<T extends MainUserSettingsFragment> extends BaseFragment$$ViewInjector<T>
    {
        @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
            super.inject(finder, target, source);

            View view;
            // Field and click handler share this one lookup, so the listener is attached to the
            // stored view itself.
            view = finder.findRequiredView(source, R.id.loginView, "field 'loginView' and method 'onLoginClicked'");
            // Stored as a plain View, so no cast is needed.
            target.loginView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onLoginClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.accountsView, "field 'accountsView' and method 'onAccountsClicked'");
            target.accountsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onAccountsClicked();
                }
            });
            // The checkbox gets no click handler here; the fragment attaches its own check-change
            // listener in onViewCreated.
            view = finder.findRequiredView(source, R.id.allowGpsCheckbox, "field 'allowGpsCheckbox'");
            // castView converts the view to the field's CheckBox type, reporting the given
            // description if the cast fails.
            target.allowGpsCheckbox = finder.castView(view, R.id.allowGpsCheckbox, "field 'allowGpsCheckbox'");
            view = finder.findRequiredView(source, R.id.logoutView, "field 'logoutView' and method 'onLogoutClicked'");
            target.logoutView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onLogoutClicked();
                }
            });
            // The version text view takes no clicks; taps are handled by the separate version row
            // bound at the end.
            view = finder.findRequiredView(source, R.id.versionView, "field 'versionView'");
            target.versionView = finder.castView(view, R.id.versionView, "field 'versionView'");
            // From here on, every row is bound only for clicks and never stored, which is why
            // reset does not mention them.
            view = finder.findRequiredView(source, R.id.settings_terms_and_conditions, "method 'onTermsAndConditionsClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onTermsAndConditionsClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.settings_licenses, "method 'onLicensesClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onLicensesClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.settings_rate, "method 'onRateClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onRateClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.sportsView, "method 'onSportsClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onSportsClicked();
                }
            });
            // This row's handler toggles the GPS checkbox, so tapping anywhere on the row behaves
            // like tapping the box.
            view = finder.findRequiredView(source, R.id.gpsView, "method 'onGpsClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onGpsClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.settings_about, "method 'onAboutClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onAboutClicked();
                }
            });
            view = finder.findRequiredView(source, R.id.settings_feedback, "method 'onFeedbackClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onFeedbackClicked();
                }
            });
            // The debounce also applies here, so rapid repeat taps on the version row do not stack
            // toasts.
            view = finder.findRequiredView(source, R.id.version_row, "method 'onVersionClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onVersionClicked();
                }
            });
        }

        /**
         * Only the five stored fields need clearing; the click-only rows hold no references in the
         * fragment.
         */
        @Override public void reset(T target) {
            super.reset(target);

            target.loginView = null;
            target.accountsView = null;
            target.allowGpsCheckbox = null;
            target.logoutView = null;
            target.versionView = null;
        }
    }
