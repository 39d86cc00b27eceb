/*
 * Binds the challenge dialog's profile and form views on top of the base header and title, and
 * wires four click targets. The avatar and the user container both call onUserClicked, the name
 * container calls onHeaderClicked, and the challenge button calls onChallengeButtonClicked. Every
 * lookup here is required, so a layout missing any of these ids fails binding with the quoted
 * field or method name. reset clears the fields that were stored.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brilalia.R;

public class ChallengeDialog$$ViewInjector<T extends ChallengeDialog> extends BaseDialog$$ViewInjector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // The description names both the field and the handler, so a failure message tells which
        // bindings needed this view.
        view = finder.findRequiredView(source, R.id.avatar_view, "field 'avatarView' and method 'onUserClicked'");
        target.avatarView = finder.castView(view, R.id.avatar_view, "field 'avatarView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.name_view, "field 'nameView'");
        target.nameView = finder.castView(view, R.id.name_view, "field 'nameView'");
        view = finder.findRequiredView(source, R.id.wins_view, "field 'winsView'");
        target.winsView = finder.castView(view, R.id.wins_view, "field 'winsView'");
        view = finder.findRequiredView(source, R.id.draws_view, "field 'drawsView'");
        target.drawsView = finder.castView(view, R.id.draws_view, "field 'drawsView'");
        view = finder.findRequiredView(source, R.id.defeats_view, "field 'defeatsView'");
        target.defeatsView = finder.castView(view, R.id.defeats_view, "field 'defeatsView'");
        view = finder.findRequiredView(source, R.id.ranking_position_view, "field 'rankingPositionView'");
        target.rankingPositionView = finder.castView(view, R.id.ranking_position_view, "field 'rankingPositionView'");
        view = finder.findRequiredView(source, R.id.pyramid_level_view, "field 'pyramidLevelView'");
        target.pyramidLevelView = finder.castView(view, R.id.pyramid_level_view, "field 'pyramidLevelView'");
        view = finder.findRequiredView(source, R.id.place_input, "field 'placeInput'");
        target.placeInput = finder.castView(view, R.id.place_input, "field 'placeInput'");
        view = finder.findRequiredView(source, R.id.message_input, "field 'messageInput'");
        target.messageInput = finder.castView(view, R.id.message_input, "field 'messageInput'");
        view = finder.findRequiredView(source, R.id.challenge_button, "field 'challengeButton' and method 'onChallengeButtonClicked'");
        // Stored as a plain View without a cast, since ChallengeDialog only enables and disables
        // it.
        target.challengeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChallengeButtonClicked();
            }
        });
        // The user and name containers get listeners only; they have no field, so reset has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.user_container, "method 'onUserClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserClicked();
            }
        });
        // Taps on the name go to a different handler from taps on the avatar and user container.
        view = finder.findRequiredView(source, R.id.name_container, "method 'onHeaderClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onHeaderClicked();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);

        target.avatarView = null;
        target.nameView = null;
        target.winsView = null;
        target.drawsView = null;
        target.defeatsView = null;
        target.rankingPositionView = null;
        target.pyramidLevelView = null;
        target.placeInput = null;
        target.messageInput = null;
        target.challengeButton = null;
    }
}
