/*
 * Creates and fills RecyclerView rows for boards. onCreateViewHolder inflates the item_tournament
 * layout and wraps it in a ViewHolder whose fields ButterKnife binds. onBindViewHolder casts the
 * holder back, and doBind writes the board's sport icon, player avatar, title, counts, access
 * indicator, color and background image into it. A single static INSTANCE is exposed for callers.
 */
package com.brilalia.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brilalia.R;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.util.ViewUtils;

import static com.brilalia.util.ConfiguredImageLoader.CARD_IMAGE_LOADER;
import static com.brilalia.util.ConfiguredImageLoader.DEFAULT_IMAGE_LOADER;
import static java.lang.String.format;

public class BoardViewHolderFactory extends RecyclerAdapterViewFactory<Board> {

    public static final BoardViewHolderFactory INSTANCE = new BoardViewHolderFactory();

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.board_card) CardView card;
        @InjectView(R.id.board_background_image) ImageView backgroundImage;
        @InjectView(R.id.board_name) TextView title;
        @InjectView(R.id.board_sport_type_icon) ImageView icon;
        @InjectView(R.id.balace_player_avatar) PlayerAvatarView myPlayerAvatar;
        @InjectView(R.id.board_access_level_indicator) ImageView accessLevelIndicator;
        @InjectView(R.id.board_games_count) TextView games;
        @InjectView(R.id.board_player_count) TextView players;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving RecyclerView to attach it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tournament, parent, false);
        return new BoardViewHolderFactory.ViewHolder(v);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, Board item) {
        // The cast holds only for holders created by onCreateViewHolder above.
        doBind((BoardViewHolderFactory.ViewHolder) holder, item);
    }

    public void doBind(BoardViewHolderFactory.ViewHolder h, Board board) {
        BoardUtils tu = new BoardUtils(board);
        Context context = h.card.getContext();

        DEFAULT_IMAGE_LOADER.displayImage(tu.getSportImageUrl(), h.icon);
        h.myPlayerAvatar.setPlayer(board.player);
        h.title.setText(board.title);
        // The count is put into the localized pattern with String.format, so the pattern needs a
        // placeholder that fits an integer.
        h.players.setText(format(context.getString(R.string.players_count_fmt),
                board.playerCount));
        h.games.setText(format(context.getString(R.string.games_count_fmt),
                board.gameCount));

        tu.setAccessLevelIndicator(h.accessLevelIndicator);

        h.card.setCardBackgroundColor(tu.getTournamentColor());
        // Clearing the bitmap first keeps a recycled row from showing the previous board's
        // background until the new image loads.
        h.backgroundImage.setImageBitmap(null);
        CARD_IMAGE_LOADER.displayImage(board.bgImageUrl,
                h.backgroundImage);
        // The background is drawn at 20% opacity over the card color set above.
        ViewUtils.setAlpha(h.backgroundImage, 0.2f);
    }
}
