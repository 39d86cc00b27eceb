/*
 * Generated ButterKnife binder for EnterBoardPasswordDialog.ViewHolder. inject finds the
 * tournament name view and the password wrapper in the layout and casts them into the holder's
 * title and password fields, and reset clears both.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class EnterBoardPasswordDialog$ViewHolder$$ViewInjector<T extends EnterBoardPasswordDialog.ViewHolder> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field description.
    view = finder.findRequiredView(source, R.id.tournament_name, "field 'title'");
    target.title = finder.castView(view, R.id.tournament_name, "field 'title'");
    view = finder.findRequiredView(source, R.id.enter_board_password_edit_text_wrapper, "field 'password'");
    target.password = finder.castView(view, R.id.enter_board_password_edit_text_wrapper, "field 'password'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.password = null;
  }
}
