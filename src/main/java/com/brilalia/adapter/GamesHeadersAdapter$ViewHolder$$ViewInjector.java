/*
 * Looks up the sticky header's title text and expand indicator by id in the source and assigns
 * them to the holder, failing with the field's name if either is missing. reset nulls both
 * references.
 */
package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;
import com.brilalia.R;

public class GamesHeadersAdapter$ViewHolder$$ViewInjector<T extends GamesHeadersAdapter.ViewHolder> extends Object implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, R.id.sticky_header_title, "field 'title'");
		target.title = finder.castView(view, R.id.sticky_header_title, "field 'title'");

		view = finder.findRequiredView(source, R.id.sticky_header_expand_indicator, "field 'expandIndicator'");
		target.expandIndicator = finder.castView(view, R.id.sticky_header_expand_indicator, "field 'expandIndicator'");
	}

	@Override
	public void reset(T target) {

		target.title = null;
		target.expandIndicator = null;
	}
}
