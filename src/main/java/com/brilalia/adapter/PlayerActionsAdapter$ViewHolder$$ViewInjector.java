package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.joanzapata.iconify.widget.IconTextView;

/**
 * Binds the action title; the id is required and must be an IconTextView.
 */
public class PlayerActionsAdapter$ViewHolder$$ViewInjector<T extends PlayerActionsAdapter.ViewHolder> extends Object implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = finder.findRequiredView(source, 2131690020, "field 'title'");
		target.title = (IconTextView) finder.castView(view, 2131690020, "field 'title'");
	}

	/**
	 * Clears the field that inject set.
	 */
	@Override
	public void reset(T target) {

		target.title = null;
	}
}
