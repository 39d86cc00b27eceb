/*
 * Shows details of one game in a cancelable dialog fragment: both players with avatars and names,
 * win/draw/loss icons once the game is completed, when it was challenged and finished, and its
 * tournament. The game arrives as JSON in the fragment arguments and is parsed in onCreate.
 * onViewCreated then fills the injected views from its GameUtils. Tapping either player row or the
 * tournament row navigates in the main activity and dismisses the dialog.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalia.R;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.gson.GsonUtils;

public class GameInfoDialog extends BaseDialog {
    View attackerContainer;
    ImageView attackerAvatar;
    TextView attackerName;
    ImageView attackerGameStatus;

    View defenderContainer;
    ImageView defenderAvatar;
    TextView defenderName;
    ImageView defenderGameStatus;

    View tournamentContainer;
    TextView challengedTime;
    TextView finishedTime;
    ImageView tournamentSportAvatar;
    TextView tournamentName;
    TextView tournamentSportName;

    private Game game;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold the game as JSON under "KEY_GAME", because onViewCreated uses
        // the parsed game without a check.
        game = GsonUtils.gson.fromJson(getArguments().getString("KEY_GAME"), Game.class);
        setCancelable(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Declared final so the anonymous click listeners below can capture it.
        final GameUtils gameUtils = game.getGameUtils();

        attackerContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getMainActivity().goToUserProfile(gameUtils.getAttackerUser());
                dismiss();
            }
        });
        ConfiguredImageLoader.AVATAR_IMAGE_LOADER.displayImage(gameUtils.getAttackerAvatarUrl(), attackerAvatar);
        attackerName.setText(gameUtils.getAttackerShortName());

        defenderContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getMainActivity().goToUserProfile(gameUtils.getDefenderUser());
                dismiss();
            }
        });
        ConfiguredImageLoader.AVATAR_IMAGE_LOADER.displayImage(gameUtils.getDefenderAvatarUrl(), defenderAvatar);
        defenderName.setText(gameUtils.getDefenderShortName());

        // Status icons are set only for completed games; otherwise the image views keep what the
        // layout gives them.
        if (gameUtils.isCompleted()) {
            gameUtils.setWinDrawsLostIcons(attackerGameStatus, defenderGameStatus);
        }

        challengedTime.setText(String.format(getActivity().getString(R.string.game_info_challenged_at), gameUtils.getCreatedAtString()));

        // The finished-time text is filled even for unfinished games, but it stays hidden until
        // isCompleted is true.
        finishedTime.setVisibility(gameUtils.isCompleted() ? View.VISIBLE : View.GONE);
        finishedTime.setText(String.format(getActivity().getString(R.string.game_info_finished_at), gameUtils.getUpdatedAtString()));

        tournamentContainer.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Besides the tournament code, navigation also needs the token of the game's
                // board.
                getMainActivity().goToTournament(gameUtils.getTournamentCode(), game.board.getToken());
                dismiss();
            }
        });
        ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(gameUtils.getTournamentSportImageUrl(), tournamentSportAvatar);
        tournamentName.setText(gameUtils.getTournamentTitle());
        tournamentSportName.setText(gameUtils.getTournamentSportTitle());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's params are not resolved against the
        // dialog container.
        return inflater.inflate(R.layout.dialog_game_info, null);
    }
}
