/*
 * Binds the avatar, name and edit views of a UserProfileFragment from its header layout. It also
 * routes clicks on the edit view to onEditUser. This runs after the header tabs fragment's own
 * bindings, and reset clears all three view references.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.brilalia.R;

public class UserProfileFragment$$ViewInjector<T extends com.brilalia.fragment.UserProfileFragment> extends com.brilalia.fragment.tab.HeaderTabsPagerFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.avatarView, "field 'avatarView'");
    target.avatarView = finder.castView(view, R.id.avatarView, "field 'avatarView'");
    view = finder.findRequiredView(source, R.id.nameView, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.nameView, "field 'nameView'");
    // The edit view is both stored in a field and given a debounced click handler.
    view = finder.findRequiredView(source, R.id.editView, "field 'editView' and method 'onEditUser'");
    target.editView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEditUser();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.avatarView = null;
    target.nameView = null;
    target.editView = null;
  }
}
