/*
 * Binds PlacetimeDialog's annotated view fields and click handlers to the inflated dialog layout,
 * and clears them again. inject first lets BaseDialog$$ViewInjector bind the base class's views.
 * It then looks up each required view by id and casts it when the field has a narrower type. It
 * also attaches debounced listeners that forward clicks to the dialog's handler methods. reset
 * undoes this in the same order, base class first.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class PlacetimeDialog$$ViewInjector<T extends PlacetimeDialog> extends BaseDialog$$ViewInjector<T> {
  /**
   * The description strings given to findRequiredView and castView name the field and method
   * involved; they only go into the error raised when a view with that id is absent or has the
   * wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.whole_container, "field 'wholeContainer'");
    target.wholeContainer = view;
    view = finder.findRequiredView(source, R.id.place, "field 'placeView'");
    target.placeView = finder.castView(view, R.id.place, "field 'placeView'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeView' and method 'onPlacetimeClick'");
    target.timeView = finder.castView(view, R.id.time, "field 'timeView'");
    // The listener captures the final target, so clicks reach the dialog instance that was
    // injected. DebouncingOnClickListener drops repeat clicks that arrive before the previous one
    // has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPlacetimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_container, "field 'userContainer' and method 'onUserClick'");
    target.userContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onUserClick();
      }
    });
    view = finder.findRequiredView(source, R.id.user_loading_progress, "field 'userProgressView'");
    target.userProgressView = view;
    view = finder.findRequiredView(source, R.id.user_avatar_container, "field 'userAvatarContainer'");
    target.userAvatarContainer = view;
    view = finder.findRequiredView(source, R.id.user_avatar, "field 'userAvatarView'");
    target.userAvatarView = finder.castView(view, R.id.user_avatar, "field 'userAvatarView'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.user_name, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.creation_time, "field 'creationTimeView'");
    target.creationTimeView = finder.castView(view, R.id.creation_time, "field 'creationTimeView'");
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onCloseClick'");
    target.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_button, "field 'editButton' and method 'onEditClick'");
    target.editButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditClick();
      }
    });
    view = finder.findRequiredView(source, R.id.change_button, "field 'changeButton' and method 'onSaveClick'");
    target.changeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  /**
   * Nulling every bound field lets the dialog drop its view references once the view is gone. For
   * this reason, PlacetimeDialog code that can run later, such as its text-change listener, checks
   * changeButton for null.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.wholeContainer = null;
    target.placeView = null;
    target.timeView = null;
    target.userContainer = null;
    target.userProgressView = null;
    target.userAvatarContainer = null;
    target.userAvatarView = null;
    target.userNameView = null;
    target.creationTimeView = null;
    target.closeButton = null;
    target.editButton = null;
    target.changeButton = null;
  }
}
