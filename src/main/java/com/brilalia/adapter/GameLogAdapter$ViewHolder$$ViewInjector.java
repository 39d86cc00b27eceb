/*
 * Binds each field of a GameLogAdapter.ViewHolder to the view with the matching id inside a
 * message row, and clears those fields on reset.
 */
package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class GameLogAdapter$ViewHolder$$ViewInjector<T extends GameLogAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws when an id is missing from the row and names the field in the error,
   * and castView casts each view to its field's type. Both message layouts therefore need all five
   * ids.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_container, "field 'container'");
    target.container = finder.castView(view, R.id.message_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = finder.castView(view, R.id.author, "field 'author'");
    view = finder.findRequiredView(source, R.id.action_text, "field 'actionText'");
    target.actionText = finder.castView(view, R.id.action_text, "field 'actionText'");
    view = finder.findRequiredView(source, R.id.message_text, "field 'text'");
    target.text = finder.castView(view, R.id.message_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.status_text, "field 'statusText'");
    target.statusText = finder.castView(view, R.id.status_text, "field 'statusText'");
  }

  /**
   * Nulls every bound field so the holder drops its view references.
   */
  @Override public void reset(T target) {
    target.container = null;
    target.author = null;
    target.actionText = null;
    target.text = null;
    target.statusText = null;
  }
}
