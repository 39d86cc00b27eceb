/*
 * Wires the enter-game button of a UserGamesFragment to its onEnterGameFabClick method. This runs
 * after the games fragment's own bindings. No field is bound here, so reset only delegates to the
 * parent.
 */
package com.brilalia.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;
import com.brilalia.R;

public class UserGamesFragment$$ViewInjector<T extends com.brilalia.fragment.UserGamesFragment> extends com.brilalia.fragment.GamesFragment$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.enterGameFAB, "method 'onEnterGameFabClick'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onEnterGameFabClick();
        }
      });
  }

  @Override public void reset(T target) {
    super.reset(target);

  }
}
