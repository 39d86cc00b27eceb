/*
 * Feeds a RecyclerView with a list of games, optionally preceded by one padding row at position 0
 * whose height comes from setHeaderHeight. A nonzero header height turns that row on. getItem,
 * getItemId and the view-type lookup then shift positions by one to reach the game list. Each game
 * row is classed as in progress or completed through GameUtils, and that enum's ordinal serves
 * both as the RecyclerView view type and, through GamesHeadersAdapter, as the sticky header id.
 * Row heights seen at bind time are recorded in a HeightTracker exposed through HeightTrackable.
 */
package com.brilalia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brilalia.BaseActivity;
import com.brilalia.MainActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.util.DateTimeUtils;
import com.brilalia.view.HeaderPaddingViewHolderFactory;
import com.brilalia.view.HeightTrackable;
import com.brilalia.view.HeightTracker;
import com.brilalia.view.UserAvatarView;

import java.util.ArrayList;
import java.util.List;

public class GamesAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> implements HeightTrackable {
    /**
     * setGames replaces the contents of this list rather than the reference, and getGames returns
     * this same list object.
     */
    private List<Game> games = new ArrayList<>();
    private final LayoutInflater inflater;
    /**
     * Zero means no header row; any other value both enables the padding row and sets its minimum
     * height.
     */
    private int headerHeight;
    private HeightTracker heightTracker;

    public GamesAdapter() {
        // The inflater is built from whatever activity BaseActivity.activity holds when the
        // adapter is constructed.
        inflater = LayoutInflater.from(BaseActivity.activity);
        // Stable ids come from getItemId: each game's id, or 0 for the padding row.
        setHasStableIds(true);
        heightTracker = new HeightTracker();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // viewType is an ordinal produced by getItemViewType. Both game types share one layout,
        // and only header padding gets the padding holder.
        switch (ViewType.getViewType(viewType)) {
            case IN_PROGRESS_GAME:
            case COMPLETED_GAME:
                vh = new ViewHolderGame(inflater.inflate(R.layout.listitem_game, parent, false));
                break;
            case HEADER_PADDING:
            default:
                vh = HeaderPaddingViewHolderFactory.INSTANCE.onCreateViewHolder(parent);
                break;
        }

        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getViewTypeEnum(position)) {
            case IN_PROGRESS_GAME:
            case COMPLETED_GAME:
                onBindViewHolderGame((ViewHolderGame) holder, position);
                break;
            case HEADER_PADDING:
                onBindViewHolderHeader(holder);
                break;
        }
        // The height is read during bind, so a holder that has not been laid out yet can report 0
        // here.
        heightTracker.track(position, holder.itemView.getHeight());
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder decodes this ordinal back with ViewType.getViewType, so the two sides
        // stay in step as long as they use the same enum.
        return getViewTypeEnum(position).ordinal();
    }

    @Override
    public long getItemId(int position) {
        long id = 0;
        if (!isHeaderPadding(position)) id =  getItem(position).id;
        return id;
    }

    @Override
    public int getItemCount() {
        int length = games.size();
        // Example: 3 games with header height 48 gives 4 rows; with height 0 it gives 3.
        if (hasTopHeader()) length ++;
        return length;
    }

    public ViewType getViewTypeEnum(int position) {
        ViewType viewType = ViewType.HEADER_PADDING;
        if (!isHeaderPadding(position)) {
            // A fresh GameUtils is wrapped around the game on each call.
            viewType = new GameUtils(getItem(position)).isCompleted() ? ViewType.COMPLETED_GAME : ViewType.IN_PROGRESS_GAME;
        }
        return viewType;
    }

    private boolean isHeaderPadding(int position) {
        // Only position 0 can be padding, and only while a header height is set.
        return position == 0 && hasTopHeader();
    }

    /**
     * Returns null for the padding row. With a header shown, position 2 reads games.get(1);
     * without one, it reads games.get(2).
     */
    public Game getItem(int position) {
        Game game = null;
        if (!isHeaderPadding(position)) {
            // when a header is shown it takes position 0, so games are shifted by one
            game = hasTopHeader() ? games.get(position - 1) : games.get(position);
        }
        return game;
    }

    private boolean hasTopHeader() {
        return headerHeight != 0;
    }

    private void onBindViewHolderGame(ViewHolderGame holder, int position) {
        Game g = getItem(position);
        GameUtils gu = g.getGameUtils();

        User au = gu.getAttackerUser();
        User du = gu.getDefenderUser();

        holder.attackerAvatar.setUser(au);
        holder.defenderAvatar.setUser(du);
        holder.attackerAvatar.setOnlineStatusVisibility(false);
        holder.defenderAvatar.setOnlineStatusVisibility(false);

        // New listeners are attached on every bind, replacing the ones a recycled view held for an
        // earlier game.
        holder.attackerAvatar.setOnClickListener(new OpenUserProfileOnClickListener(au));
        holder.defenderAvatar.setOnClickListener(new OpenUserProfileOnClickListener(du));

        holder.attackerName.setText(gu.getAttackerName());
        holder.defenderName.setText(gu.getDefenderName());

        holder.status.setText(gu.getGameUiStatus());
        holder.status.setTextColor(MainApp.resources.getColor(gu.isCompleted() ? R.color.text_secondary : R.color.accent));
        // The status text shows only for games in progress, and the outcome image only for
        // completed games.
        holder.status.setVisibility(gu.isCompleted() ? View.GONE : View.VISIBLE);

        GameUtils.MyResult r = gu.getMyEnteredResult();
        holder.outcome.setImageDrawable(gu.getResultDrawable(r));
        holder.outcome.setVisibility(gu.isCompleted() ? View.VISIBLE : View.GONE);
        
        // Shows the start time when the game has one, otherwise its last update time, both as
        // relative text.
        holder.time.setText(gu.hasStartTime() ? DateTimeUtils.formatRelativeTime(gu.getStartTime()) : DateTimeUtils.formatRelativeTime(gu.getUpdatedAtTime()));

        // For a completed game, the winner keeps full opacity and primary text while the loser
        // drops to 0.3 alpha and secondary text. The else branch resets both sides so a recycled
        // row does not keep an earlier dimming.
        if (gu.isCompleted()) {
            boolean aw = gu.isAttackerWinner();
            holder.attackerAvatar.setAlpha(aw ? 1 : 0.3f);
            holder.defenderAvatar.setAlpha(!aw ? 1 : 0.3f);

            holder.attackerName.setTextColor(MainApp.resources.getColor(aw ? R.color.text_primary : R.color.text_secondary));
            holder.defenderName.setTextColor(MainApp.resources.getColor(!aw ? R.color.text_primary : R.color.text_secondary));
        } else {
            holder.attackerAvatar.setAlpha(1f);
            holder.defenderAvatar.setAlpha(1f);

            holder.attackerName.setTextColor(MainApp.resources.getColor(R.color.text_primary));
            holder.defenderName.setTextColor(MainApp.resources.getColor(R.color.text_primary));
        }

        // Resource 0 removes the background, clearing a highlight left on a recycled row.
        holder.container.setBackgroundResource(gu.currentUserIsPlaying() ? R.drawable.bg_playing_highlight : 0);
    }

    private void onBindViewHolderHeader(RecyclerView.ViewHolder holder) {
        // The padding row is sized only through its minimum height.
        holder.itemView.setMinimumHeight(headerHeight);
    }

    public void setGames(List<Game> games) {
        this.games.clear();
        this.games.addAll(games);
        notifyDataSetChanged();
    }
    
    /**
     * Notifies the adapter, as a change can add or remove the header row.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        // Position 0 is tracked with the header height right away, before any bind happens.
        heightTracker.track(0, headerHeight);
        notifyDataSetChanged();
    }

    @Override
    public HeightTracker getHeightTracker() {
        return heightTracker;
    }

    public List<Game> getGames() {
        return games;
    }
    
    /**
     * Constant order matters, because the ordinals act as view types and as sticky header ids.
     */
    public static enum ViewType {
        IN_PROGRESS_GAME, COMPLETED_GAME, HEADER_PADDING;

        public static ViewType getViewType(int viewTypeIndex) {
            // An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
            return ViewType.values()[viewTypeIndex];
        }
    }

    protected static class ViewHolderGame extends RecyclerView.ViewHolder {

        @InjectView(R.id.game_attacker_avatar) public UserAvatarView attackerAvatar;
        @InjectView(R.id.game_defender_avatar) public UserAvatarView defenderAvatar;
        @InjectView(R.id.game_attacker_name) public TextView attackerName;
        @InjectView(R.id.game_defender_name) public TextView defenderName;
        @InjectView(R.id.game_status) public TextView status;
        @InjectView(R.id.game_outcome) public ImageView outcome;
        @InjectView(R.id.game_time) public TextView time;
        @InjectView(R.id.footer_card) View container;

        public ViewHolderGame(View itemView) {
            super(itemView);
            // Fills the @InjectView fields from itemView; a missing id fails here, at holder
            // creation.
            ButterKnife.inject(this, itemView);
        }
    }

    private static class OpenUserProfileOnClickListener implements View.OnClickListener {
        private final User user;

        public OpenUserProfileOnClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            // The click does nothing unless the current activity is a MainActivity.
            if (BaseActivity.activity instanceof MainActivity) {
                ((MainActivity) BaseActivity.activity).goToUserProfile(user);
            }
        }
    }
}
