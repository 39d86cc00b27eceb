/*
 * Looks up the avatar and name views of a UserInformationSmall by id with ButterKnife and stores
 * them in its fields; reset sets both fields back to null.
 */
package com.brilalia.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class UserInformationSmall$$ViewInjector<T extends com.brilalia.view.UserInformationSmall> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required; a missing one makes findRequiredView fail.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.name = null;
  }
}
