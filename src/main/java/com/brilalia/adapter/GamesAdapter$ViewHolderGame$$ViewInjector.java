/*
 * Binds a GamesAdapter.ViewHolderGame's eight view fields to views found by id in the given
 * source, and clears them again in reset. Each lookup is required and fails with a message naming
 * the field when the id is absent. Seven of the views are cast to the field's declared type, while
 * the card container is kept as a plain View.
 */
package com.brilalia.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.brilalia.R;

public class GamesAdapter$ViewHolderGame$$ViewInjector<T extends GamesAdapter.ViewHolderGame> extends Object implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		// The quoted field description only feeds the failure message. The cast on the next line
		// repeats the same id, so a wrong view type is also reported against this field.
		view = finder.findRequiredView(source, R.id.game_attacker_avatar, "field 'attackerAvatar'");
		target.attackerAvatar = finder.castView(view, R.id.game_attacker_avatar, "field 'attackerAvatar'");

		view = finder.findRequiredView(source, R.id.game_defender_avatar, "field 'defenderAvatar'");
		target.defenderAvatar = finder.castView(view, R.id.game_defender_avatar, "field 'defenderAvatar'");

		view = finder.findRequiredView(source, R.id.game_attacker_name, "field 'attackerName'");
		target.attackerName = finder.castView(view, R.id.game_attacker_name, "field 'attackerName'");

		view = finder.findRequiredView(source, R.id.game_defender_name, "field 'defenderName'");
		target.defenderName = finder.castView(view, R.id.game_defender_name, "field 'defenderName'");

		view = finder.findRequiredView(source, R.id.game_status, "field 'status'");
		target.status = finder.castView(view, R.id.game_status, "field 'status'");

		view = finder.findRequiredView(source, R.id.game_outcome, "field 'outcome'");
		target.outcome = finder.castView(view, R.id.game_outcome, "field 'outcome'");

		view = finder.findRequiredView(source, R.id.game_time, "field 'time'");
		target.time = finder.castView(view, R.id.game_time, "field 'time'");

		view = finder.findRequiredView(source, R.id.footer_card, "field 'container'");
		target.container = view;
	}

	@Override
	public void reset(T target) {

		// reset nulls exactly the fields that inject assigned, so the holder drops every view
		// reference it was given.
		target.attackerAvatar = null;
		target.defenderAvatar = null;
		target.attackerName = null;
		target.defenderName = null;
		target.status = null;
		target.outcome = null;
		target.time = null;
		target.container = null;
	}
}
