package com.brilalia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the drawer row's container, title and icon; all three ids are required.
 */
public class NavigationDrawerAdapter$ViewHolder$$ViewInjector<T extends NavigationDrawerAdapter.ViewHolder> extends Object implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, 2131690045, "field 'container'");
		target.container = view;

		view = finder.findRequiredView(source, 2131690047, "field 'entry'");
		target.entry = (TextView) finder.castView(view, 2131690047, "field 'entry'");

		view = finder.findRequiredView(source, 2131690046, "field 'icon'");
		target.icon = (ImageView) finder.castView(view, 2131690046, "field 'icon'");
	}

	/**
	 * Clears the fields that inject set.
	 */
	@Override
	public void reset(T target) {

		target.container = null;
		target.entry = null;
		target.icon = null;
	}
}
