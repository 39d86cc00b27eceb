/*
 * Binds the reset form's email field and confirmation button after the base bindings, and sends
 * button clicks through a debouncing listener to onRequestPasswordResetClicked, so a double tap
 * sends one request. reset nulls both fields.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class ResetPasswordFragment$$ViewInjector<T extends ResetPasswordFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.reset_email_view, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.reset_email_view, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.confirmation_button, "field 'confirmationButton' and method 'onRequestPasswordResetClicked'");
    // Kept as a plain View because the fragment only enables, disables and clicks it.
    target.confirmationButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRequestPasswordResetClicked();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.emailView = null;
    target.confirmationButton = null;
  }
}
