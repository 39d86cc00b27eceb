/*
 * Looks up the action title view by id in the source and casts it to the holder's IconTextView
 * field, failing with the field's name if it is absent. reset clears it.
 */
package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;
import com.brilalia.R;

public class PlayerActionsAdapter$ViewHolder$$ViewInjector<T extends PlayerActionsAdapter.ViewHolder> extends Object implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.player_menu_action_title, "field 'title'");
		target.title = finder.castView(view, R.id.player_menu_action_title, "field 'title'");
	}

	@Override
	public void reset(T target) {

		target.title = null;
	}
}
