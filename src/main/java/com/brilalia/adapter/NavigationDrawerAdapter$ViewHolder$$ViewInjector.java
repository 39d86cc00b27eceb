/*
 * Fills a NavigationDrawerAdapter.ViewHolder with the row container, title text and icon found by
 * id in the source, failing with the field's name when one is missing. The container is stored
 * uncast, while the other two are cast to their field types. reset nulls all three.
 */
package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class NavigationDrawerAdapter$ViewHolder$$ViewInjector<T extends NavigationDrawerAdapter.ViewHolder> extends Object implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.menu_item_container, "field 'container'");
		target.container = view;

		view = finder.findRequiredView(source, R.id.menu_entry_title, "field 'entry'");
		target.entry = finder.castView(view, R.id.menu_entry_title, "field 'entry'");

		view = finder.findRequiredView(source, R.id.menu_entry_icon, "field 'icon'");
		target.icon = finder.castView(view, R.id.menu_entry_icon, "field 'icon'");
	}

	@Override
	public void reset(T target) {

		target.container = null;
		target.entry = null;
		target.icon = null;
	}
}
