/*
 * Binds the user profile fragment's view fields to views found by id in its layout, and makes
 * three buttons forward clicks to the fragment's handlers. inject fills the fields and reset sets
 * the same fields back to null. Each lookup goes through findRequiredView, which fails if the
 * layout lacks that id; the quoted description names the field in that failure.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class UserProfileInfoFragment$$ViewInjector<T extends com.brilalia.fragment.UserProfileInfoFragment> extends com.brilalia.fragment.BaseFragment$$ViewInjector<T> {
  /**
   * Base class fields are bound first. One local view variable is reused for each lookup in turn.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.contentContainer, "field 'contentContainer'");
    // contentContainer is declared as a plain View, so it is assigned without castView.
    target.contentContainer = view;
    view = finder.findRequiredView(source, R.id.joinedAtView, "field 'joinedAtView'");
    target.joinedAtView = finder.castView(view, R.id.joinedAtView, "field 'joinedAtView'");
    view = finder.findRequiredView(source, R.id.uniqueIdView, "field 'uniqueIdView'");
    target.uniqueIdView = finder.castView(view, R.id.uniqueIdView, "field 'uniqueIdView'");
    view = finder.findRequiredView(source, R.id.currentStatusView, "field 'currentStatusView'");
    target.currentStatusView = finder.castView(view, R.id.currentStatusView, "field 'currentStatusView'");
    view = finder.findRequiredView(source, R.id.invitedByView, "field 'invitedByView'");
    target.invitedByView = finder.castView(view, R.id.invitedByView, "field 'invitedByView'");
    view = finder.findRequiredView(source, R.id.lastSeenAtView, "field 'lastSeenAtView'");
    target.lastSeenAtView = finder.castView(view, R.id.lastSeenAtView, "field 'lastSeenAtView'");
    view = finder.findRequiredView(source, R.id.btnOpenFacebook, "field 'btnOpenFacebook' and method 'onOpenFacebookClick'");
    target.btnOpenFacebook = finder.castView(view, R.id.btnOpenFacebook, "field 'btnOpenFacebook'");
    // The listener is attached to the found view, which is the same object just stored in
    // btnOpenFacebook. ButterKnife's DebouncingOnClickListener then calls doClick, so rapid
    // repeated taps do not open the link several times.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is not used. The handler takes no arguments.
          target.onOpenFacebookClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnOpenGoogle, "field 'btnOpenGoogle' and method 'onOpenGoogleClick'");
    target.btnOpenGoogle = finder.castView(view, R.id.btnOpenGoogle, "field 'btnOpenGoogle'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOpenGoogleClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btnOpenNewEmail, "field 'btnOpenNewEmail' and method 'onOpenNewEmailClicked'");
    target.btnOpenNewEmail = finder.castView(view, R.id.btnOpenNewEmail, "field 'btnOpenNewEmail'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOpenNewEmailClicked();
        }
      });
  }

  /**
   * Nulls exactly the ten fields that inject assigned, after the base class clears its own fields.
   * The click listeners stay attached to the views themselves.
   */
  @Override public void reset(final T target) {
    super.reset(target);

    target.scrollView = null;
    target.contentContainer = null;
    target.joinedAtView = null;
    target.uniqueIdView = null;
    target.currentStatusView = null;
    target.invitedByView = null;
    target.lastSeenAtView = null;
    target.btnOpenFacebook = null;
    target.btnOpenGoogle = null;
    target.btnOpenNewEmail = null;
  }
}
