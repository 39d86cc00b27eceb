/*
 * Binds the edit-game-result layout to ShowEditGameResultDialog. Thirteen view fields are looked
 * up by id, and three of them get click handlers that forward to onUserClick, onCloseClick and
 * onSaveClick. Every lookup is required, so a layout missing any of these ids fails at injection.
 * reset nulls the same thirteen fields after the parent's reset.
 */
package com.brilalia.fragment.dialog;

import android.view.View;

import com.brilalia.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ShowEditGameResultDialog$$ViewInjector<T extends com.brilalia.fragment.dialog.ShowEditGameResultDialog> extends com.brilalia.fragment.dialog.BaseDialog$$ViewInjector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);

        View view;
        // Fields typed as plain View take the found view directly. Only the RadioGroup, ImageView
        // and TextView fields go through castView, which checks the type and names the field on a
        // mismatch.
        view = finder.findRequiredView(source, R.id.edit_game_result_whole_container, "field 'wholeContainer'");
        target.wholeContainer = view;
        // The dialog reads this group's checked id and maps the lost, draw and won button ids to a
        // result, so those three ids must be the group's radio buttons.
        view = finder.findRequiredView(source, R.id.edit_game_result_game_result_container, "field 'radioGroup'");
        target.radioGroup = finder.castView(view, R.id.edit_game_result_game_result_container, "field 'radioGroup'");
        view = finder.findRequiredView(source, R.id.edit_game_result_lost, "field 'lostButton'");
        target.lostButton = view;
        view = finder.findRequiredView(source, R.id.edit_game_result_draw, "field 'drawButton'");
        target.drawButton = view;
        view = finder.findRequiredView(source, R.id.edit_game_result_won, "field 'wonButton'");
        target.wonButton = view;
        // userContainer is both stored as a field and made clickable, so a single lookup serves
        // both.
        view = finder.findRequiredView(source, R.id.edit_game_result_user_container, "field 'userContainer' and method 'onUserClick'");
        target.userContainer = view;
        // ButterKnife's DebouncingOnClickListener drops a further click arriving before the first
        // has been handled on the main thread, so a quick double tap calls onUserClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onUserClick();
                    }
                });
        // The dialog toggles this progress view and the avatar against each other while the user
        // is being loaded.
        view = finder.findRequiredView(source, R.id.edit_game_result_progress, "field 'userProgressView'");
        target.userProgressView = view;
        view = finder.findRequiredView(source, R.id.edit_game_result_user_avatar_container, "field 'userAvatarContainer'");
        target.userAvatarContainer = view;
        view = finder.findRequiredView(source, R.id.edit_game_result_user_avatar, "field 'userAvatarView'");
        target.userAvatarView = finder.castView(view, R.id.edit_game_result_user_avatar, "field 'userAvatarView'");
        view = finder.findRequiredView(source, R.id.edit_game_result_user_name, "field 'userNameView'");
        target.userNameView = finder.castView(view, R.id.edit_game_result_user_name, "field 'userNameView'");
        view = finder.findRequiredView(source, R.id.edit_game_result_creation_time, "field 'creationTimeView'");
        target.creationTimeView = finder.castView(view, R.id.edit_game_result_creation_time, "field 'creationTimeView'");
        // Bound the same way as userContainer: stored, then wired to onCloseClick through a
        // debouncing listener.
        view = finder.findRequiredView(source, R.id.edit_game_result_close, "field 'closeButton' and method 'onCloseClick'");
        target.closeButton = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onCloseClick();
                    }
                });
        // Stored as changeButton and wired to onSaveClick. The dialog enables it only while the
        // selected result differs from the stored one.
        view = finder.findRequiredView(source, R.id.edit_game_result_save_result, "field 'changeButton' and method 'onSaveClick'");
        target.changeButton = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onSaveClick();
                    }
                });
    }

    /**
     * Nulls every field inject assigned, so the dialog keeps no view references after reset. The
     * click listeners remain on the views themselves.
     */
    @Override public void reset(T target) {
        super.reset(target);

        target.wholeContainer = null;
        target.radioGroup = null;
        target.lostButton = null;
        target.drawButton = null;
        target.wonButton = null;
        target.userContainer = null;
        target.userProgressView = null;
        target.userAvatarContainer = null;
        target.userAvatarView = null;
        target.userNameView = null;
        target.creationTimeView = null;
        target.closeButton = null;
        target.changeButton = null;
    }
}
