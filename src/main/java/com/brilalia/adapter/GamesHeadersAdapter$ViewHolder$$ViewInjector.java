package com.brilalia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Binds the sticky header's title and expand indicator; both ids are required.
 */
public class GamesHeadersAdapter$ViewHolder$$ViewInjector<T extends GamesHeadersAdapter.ViewHolder> extends Object implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, 2131690031, "field 'title'");
		target.title = (TextView) finder.castView(view, 2131690031, "field 'title'");

		view = finder.findRequiredView(source, 2131690032, "field 'expandIndicator'");
		target.expandIndicator = (ImageView) finder.castView(view, 2131690032, "field 'expandIndicator'");
	}

	/**
	 * Clears the fields that inject set.
	 */
	@Override
	public void reset(T target) {

		target.title = null;
		target.expandIndicator = null;
	}
}
