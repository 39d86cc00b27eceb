package com.brilalia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brilalia.view.UserAvatarView;

/**
 * Binds ViewHolderGame fields; findRequiredView fails if the layout lacks any listed id.
 */
public class GamesAdapter$ViewHolderGame$$ViewInjector<T extends GamesAdapter.ViewHolderGame> extends Object implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {

		// Each view is found and then cast, so a view of the wrong type fails with the field name
		// in the message.
		View view;
		view = finder.findRequiredView(source, 2131689655, "field 'attackerAvatar'");
		target.attackerAvatar = (UserAvatarView) finder.castView(view, 2131689655, "field 'attackerAvatar'");

		view = finder.findRequiredView(source, 2131689654, "field 'defenderAvatar'");
		target.defenderAvatar = (UserAvatarView) finder.castView(view, 2131689654, "field 'defenderAvatar'");

		view = finder.findRequiredView(source, 2131689657, "field 'attackerName'");
		target.attackerName = (TextView) finder.castView(view, 2131689657, "field 'attackerName'");

		view = finder.findRequiredView(source, 2131689659, "field 'defenderName'");
		target.defenderName = (TextView) finder.castView(view, 2131689659, "field 'defenderName'");

		view = finder.findRequiredView(source, 2131689660, "field 'status'");
		target.status = (TextView) finder.castView(view, 2131689660, "field 'status'");

		view = finder.findRequiredView(source, 2131689661, "field 'outcome'");
		target.outcome = (ImageView) finder.castView(view, 2131689661, "field 'outcome'");

		view = finder.findRequiredView(source, 2131689658, "field 'time'");
		target.time = (TextView) finder.castView(view, 2131689658, "field 'time'");

		view = finder.findRequiredView(source, 2131689653, "field 'container'");
		// container is a plain View, so no cast is needed.
		target.container = view;
	}

	@Override
	public void reset(T target) {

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
