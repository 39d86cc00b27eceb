/*
 * Binds the fragment's header, its two player views and the game details container to their layout
 * ids after the base fragment's own bindings, and nulls them in reset after the base reset.
 */
package com.brilalia;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brilalia.fragment.BaseFragment$$ViewInjector;
import com.brilalia.view.GameHeaderView;
import com.brilalia.view.UserNameAvatarView;

public class GameDetailFragment$$ViewInjector<T extends com.brilalia.GameDetailFragment> extends BaseFragment$$ViewInjector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // The superclass binds its fields first, so the base views are set before these four.
    super.inject(finder, target, source);

    View view;
    // Each view is required: a missing id, or a view of another type, stops injection with an
    // error naming the field.
    view = finder.findRequiredView(source, R.id.game_detail_attacker, "field 'attacker'");
    target.attacker = finder.<UserNameAvatarView>castView(view, R.id.game_detail_attacker, "field 'attacker'");
    view = finder.findRequiredView(source, R.id.game_detail_defender, "field 'defender'");
    target.defender = finder.<UserNameAvatarView>castView(view, R.id.game_detail_defender, "field 'defender'");
    view = finder.findRequiredView(source, R.id.game_detail_header, "field 'header'");
    target.header = finder.<GameHeaderView>castView(view, R.id.game_detail_header, "field 'header'");
    view = finder.findRequiredView(source, R.id.game_details_container, "field 'gameDetailsContainer'");
    target.gameDetailsContainer = finder.<LinearLayout>castView(view, R.id.game_details_container, "field 'gameDetailsContainer'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.attacker = null;
    target.defender = null;
    target.header = null;
    target.gameDetailsContainer = null;
  }
}
