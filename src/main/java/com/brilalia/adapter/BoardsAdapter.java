/*
 * Feeds a ListView with board rows. getView inflates listitem_board only when no row is recycled
 * and takes the cached holder through BaseViewHolder. It then fills every widget from the Board
 * and its BoardUtils helper; because rows are reused, each optional part is shown or hidden on
 * every bind. setBoards replaces the contents and notifies the list.
 */
package com.brilalia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalia.BaseActivity;
import com.brilalia.R;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.util.ConfiguredImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BoardsAdapter extends BaseAdapter {

    /**
     * Built from BaseActivity.activity once, when the adapter is constructed.
     */
    private final LayoutInflater inflater = LayoutInflater.from(BaseActivity.activity);
    private List<Board> boards = new ArrayList<>();

    @Override
    public int getCount() {
        return boards.size();
    }

    @Override
    public Board getItem(int position) {
        return boards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they name slots rather than boards.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_board, parent, false);
        }

        // The first bind of a freshly inflated row creates and injects the holder; later binds
        // reuse the one stored in the tag.
        ViewHolder holder = BaseViewHolder.getViewHolder(convertView, ViewHolder.class);
        Board board = getItem(position);
        BoardUtils boardUtils = new BoardUtils(board);

        ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(boardUtils.getSportImageUrl(), holder.sportIcon);
        holder.title.setText(board.title);
        holder.players.setText(String.valueOf(board.playerCount));
        holder.games.setText(String.valueOf(board.gameCount));
        // A public board has no access icon; the indicator is then hidden.
        boardUtils.setAccessLevelIndicator(holder.accessMode);
        holder.editable.setVisibility(board.canEdit ? View.VISIBLE : View.GONE);

        // Rank and its icon are toggled together, and the else branch is needed because a recycled
        // row may still show another board's rank.
        if (board.player != null) {
            holder.rank.setVisibility(View.VISIBLE);
            holder.rankIcon.setVisibility(View.VISIBLE);
            holder.rank.setText(String.valueOf(board.player.position));
        } else {
            holder.rankIcon.setVisibility(View.GONE);
            holder.rank.setVisibility(View.GONE);
        }

        holder.inviteIcon.setVisibility(board.hasInvites() ? View.VISIBLE : View.GONE);
        holder.inviteLabel.setVisibility(board.hasInvites() ? View.VISIBLE : View.GONE);

        // Resource 0 clears the background, so a row reused from a playing board loses its
        // highlight.
        convertView.setBackgroundResource(board.playing ? R.drawable.bg_playing_highlight : 0);

        return convertView;
    }

    static class ViewHolder extends BaseViewHolder {

        ImageView sportIcon;

        TextView title;
        TextView games;
        TextView players;
        ImageView accessMode;
        View editable;
        View rankIcon;
        TextView rank;
        View inviteIcon;
        View inviteLabel;

    }

    public void setBoards(List<Board> boards) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // do not reach it.
        this.boards.clear();
        this.boards.addAll(boards);
        notifyDataSetChanged();
    }
}
