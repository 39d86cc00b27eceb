/*
 * Binds BoardHeader's view fields to the views with matching ids found under source, and clears
 * them again in reset. Each lookup uses findRequiredView, whose quoted field text goes into the
 * failure message if the view is absent. castView converts the view to the field's declared type.
 * The join button also gets a click listener that calls onHeaderButtonClicked.
 */
package com.brilalia.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.brilalia.R;

public class BoardHeader$$ViewInjector<T extends BoardHeader> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_image, "field 'headerImage'");
    target.headerImage = finder.castView(view, R.id.header_image, "field 'headerImage'");
    view = finder.findRequiredView(source, R.id.board_header_container, "field 'headerContainer'");
    // headerContainer is declared as a plain View, so no cast is needed.
    target.headerContainer = view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_icon, "field 'toolbarIcon'");
    target.toolbarIcon = finder.castView(view, R.id.toolbar_icon, "field 'toolbarIcon'");
    view = finder.findRequiredView(source, R.id.board_header_name, "field 'title'");
    target.title = finder.castView(view, R.id.board_header_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.join_btn, "field 'joinButton' and method 'onHeaderButtonClicked'");
    target.joinButton = finder.castView(view, R.id.join_btn, "field 'joinButton'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run after the
    // current one, so a quick double tap calls onHeaderButtonClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onHeaderButtonClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.sport_type_icon, "field 'sportTypeIcon'");
    target.sportTypeIcon = finder.castView(view, R.id.sport_type_icon, "field 'sportTypeIcon'");
    view = finder.findRequiredView(source, R.id.header_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.header_toolbar, "field 'toolbar'");
  }

  /**
   * Drops all eight view references so the target no longer holds its views; they must be injected
   * again before any method that touches them runs.
   */
  @Override public void reset(T target) {
    target.headerImage = null;
    target.headerContainer = null;
    target.toolbarTitle = null;
    target.toolbarIcon = null;
    target.title = null;
    target.joinButton = null;
    target.sportTypeIcon = null;
    target.toolbar = null;
  }
}
