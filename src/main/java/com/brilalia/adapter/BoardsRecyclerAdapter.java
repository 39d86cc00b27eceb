/*
 * Feeds a RecyclerView with board rows, optionally preceded by one blank header row whose height
 * is headerHeight. A nonzero height inserts that row at position 0 and shifts every board down by
 * one. getItemCount, getItem, getItemId and getViewTypeEnum all account for that shift. Row
 * creation and binding go to the board and header factories, chosen by the ViewType ordinal, and
 * each bind records the row height in the HeightTracker exposed to callers.
 */
package com.brilalia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.brilalia.api.entity.board.Board;
import com.brilalia.view.BoardViewHolderFactory;
import com.brilalia.view.HeaderPaddingViewHolderFactory;
import com.brilalia.view.HeightTrackable;
import com.brilalia.view.HeightTracker;

import java.util.ArrayList;
import java.util.List;

public class BoardsRecyclerAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> implements HeightTrackable {

    private final HeightTracker heightTracker;
    private List<Board> boards = new ArrayList<>();
    /**
     * Zero means no header row; any other value enables it.
     */
    private int headerHeight;

    public BoardsRecyclerAdapter() {
        // Stable ids come from getItemId: the board id, or -1 for the header row.
        setHasStableIds(true);
        heightTracker = new HeightTracker();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTypeIndex) {
        RecyclerView.ViewHolder viewHolder;

        // viewTypeIndex is the ordinal returned by getItemViewType; any type other than BOARD gets
        // a header padding holder.
        switch (ViewType.getViewType(viewTypeIndex)) {
            case BOARD:
                viewHolder = BoardViewHolderFactory.INSTANCE.onCreateViewHolder(parent);
                break;
            case HEADER_PADDING:
            default:
                viewHolder = HeaderPaddingViewHolderFactory.INSTANCE.onCreateViewHolder(parent);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getViewTypeEnum(position)) {
            case BOARD:
                BoardViewHolderFactory.INSTANCE.onBindViewHolder(holder, getItem(position));
                break;
            case HEADER_PADDING:
                HeaderPaddingViewHolderFactory.INSTANCE.onBindViewHolder(holder, headerHeight);
                break;
            default:
                break;
        }

        // Records the item view's height as it stands at bind time, keyed by adapter position.
        heightTracker.track(position, holder.itemView.getHeight());
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeEnum(position).ordinal();
    }

    @Override
    public long getItemId(int position) {
        return isHeaderPadding(position) ? -1 : getItem(position).id;
    }

    @Override
    public int getItemCount() {
        // Example: headerHeight 48 with 3 boards gives 4 items, and positions 1 to 3 hold boards 0
        // to 2.
        return hasTopHeader() ? boards.size() + 1 : boards.size();
    }

    public Board getItem(int position) {
        return isHeaderPadding(position)
                ? null
                : (hasTopHeader() && boards.size() >= position)
                ? boards.get(position - 1)
                : boards.get(position);
    }

    public ViewType getViewTypeEnum(int position) {
        return isHeaderPadding(position) ? ViewType.HEADER_PADDING : ViewType.BOARD;
    }

    private boolean isHeaderPadding(int position) {
        return position == 0 && hasTopHeader();
    }

    private boolean hasTopHeader() {
        return headerHeight != 0;
    }

    public enum ViewType {
        BOARD, HEADER_PADDING;

        public static ViewType getViewType(int viewTypeIndex) {
            // Reverses ordinal(), so the order of the constants defines the view type numbers.
            return values()[viewTypeIndex];
        }
    }

    public void setBoards(List<Board> boards) {
        // Keeps the caller's list itself rather than a copy.
        this.boards = boards;

        notifyDataSetChanged();
    }

    /**
     * The item count changes with the header padding, so the list is refreshed.
     */
    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
        this.heightTracker.track(0, headerHeight); // the header padding occupies position 0
        notifyDataSetChanged();
    }

    @Override
    public HeightTracker getHeightTracker() {
        return heightTracker;
    }
}
