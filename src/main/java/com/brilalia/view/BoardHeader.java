/*
 * Header for one board that inflates its layout into itself and binds its child views. It shows
 * the board's title, sport icon, color and a faded backdrop image. isExpanded picks one of two
 * states from the board's join fields. The expanded state shows the large title, sport icon and
 * join button, and the collapsed state shows only the toolbar title and icon. onMeasure sizes the
 * header to the full container when expanded or to the toolbar height otherwise, and gives the
 * backdrop the same height. The join button handler expects showTournament to have stored a board
 * and initToolbar an activity.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.response.JoinBoardResponse;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.fragment.dialog.InviteUserViaEmailDialog;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.L;
import com.brilalia.util.ViewUtils;

import retrofit.client.Response;

/**
 * Board details header.
 */
public class BoardHeader extends RelativeLayout {

    /**
     * Set by initToolbar and used as the host for the invite and password dialogs.
     */
    private BaseActivity activity;
    /**
     * Stored by showTournament even when null; isExpanded reads it on every measure and treats a
     * missing board as collapsed.
     */
    private Board board;

    @InjectView(R.id.header_image) ImageView headerImage;
    @InjectView(R.id.board_header_container) View headerContainer;

    @InjectView(R.id.toolbar_title) TextView toolbarTitle;
    @InjectView(R.id.toolbar_icon) ImageView toolbarIcon;

    @InjectView(R.id.board_header_name) TextView title;
    @InjectView(R.id.join_btn) Button joinButton;
    @InjectView(R.id.sport_type_icon) ImageView sportTypeIcon;

    @InjectView(R.id.header_toolbar) Toolbar toolbar;

    public BoardHeader(Context context) {
        super(context);
        init();
    }

    /**
     * Called by every constructor; inflating with this as root adds the layout's views as children
     * before ButterKnife.inject looks them up by id.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.partial_tournament_details_header, this);
        ButterKnife.inject(this);
    }

    public BoardHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoardHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BoardHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Makes this header's toolbar the activity's support action bar with an up arrow, an empty
     * title and no background; the board name is shown by toolbarTitle instead.
     */
    public void initToolbar(BaseActivity activity) {
        this.activity = activity;
        activity.setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.board);
        ActionBar ab = activity.getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("");
            ab.setBackgroundDrawable(null);
        }
    }

    public void showTournament(Board board) {
        this.board = board;
        // A null board is logged and ignored, leaving the views as they were.
        if (board == null) {
            L.e("Board should not be null");
            return;
        }

        BoardUtils tu = board.getBoardUtils();
        toolbarTitle.setText(board.title);
        title.setText(board.title);

        ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(tu.getSportImageUrl(), sportTypeIcon);
        ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.displayImage(tu.getSportImageUrl(), toolbarIcon);

        // The backdrop loads only while headerImage has no drawable, so a later call for an
        // updated board keeps the first image rather than reloading it.
        if (headerImage.getDrawable() != null) {
            // already loaded
        } else {
            ConfiguredImageLoader.DEFAULT_IMAGE_LOADER
                    .displayImage(board.bgImageUrl, headerImage);
        }
        headerImage.setBackgroundColor(tu.getTournamentColor());
        setBackgroundColor(tu.getTournamentColor());
        joinButton.setTextColor(tu.getTournamentColor());
        joinButton.setEnabled(true);
        refreshVisibilities(board);
        // The image is drawn at 30% opacity over the board color set on it and on the header,
        // which tints it.
        ViewUtils.setAlpha(headerImage, 0.3f);
    }

    /**
     * Needs both joinButton and board; joinButton is null after the injector's reset. Each of the
     * five views is shown in exactly one of the two states.
     */
    private void refreshVisibilities(Board board) {
        if (joinButton != null && board != null) {
            joinButton.setText(R.string.join_tournament);

            boolean showExpanded = isExpanded();
            joinButton.setVisibility(showExpanded ? VISIBLE : GONE);
            title.setVisibility(showExpanded ? VISIBLE : GONE);
            sportTypeIcon.setVisibility(showExpanded ? VISIBLE : GONE);

            toolbarTitle.setVisibility(!showExpanded ? VISIBLE : GONE);
            toolbarIcon.setVisibility(showExpanded ? GONE : VISIBLE);
        }
    }

    /**
     * Expanded when the board allows a password join, is open to join, or is not being played and
     * has a token. Example: playing true, canJoin false and no password join gives collapsed.
     */
    private boolean isExpanded() {
        return board != null && (board.getBoardUtils().canJoinWithPassword() ||
                board.canJoin
                || (!board.playing && board.getToken() != null));
    }


    @OnClick(R.id.join_btn) void onHeaderButtonClicked() {
        if (board.playing) {
            inviteFriendsToTournament();
        } else {
            joinTournament();
        }
    }

    private void inviteFriendsToTournament() {
        Dialogs.showDialog(activity, new InviteUserViaEmailDialog().addTournamentArg(board.id));
    }

    private void joinTournament() {
        // With neither open joining nor a token, the password dialog is shown and no request is
        // sent.
        if (!board.canJoin && board.getToken() == null) {
            Dialogs.getEnterTournamentPasswordDialog(activity, board, true).show();
        } else {
            // Disabled while the request runs so a second tap cannot send another join.
            joinButton.setEnabled(false);
            MainApp.apiServices.joinBoard(board.id, board.getToken(), new Callback2<JoinBoardResponse>(true) {
                @Override
                public void success2(JoinBoardResponse joinBoardResponse, Response response) {
                    refreshVisibilities(board);
                    joinButton.setEnabled(false);
                }

                @Override
                protected void finish() {
                    super.finish();
                    // joinButton may already be null if the injected views were reset before the
                    // callback arrived.
                    if (joinButton != null)
                        joinButton.setEnabled(true);
                }
            });
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure measures the children first, so headerContainer and toolbar have
        // measured heights to pick from.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        boolean showExpanded = isExpanded();
        final int h;
        if (showExpanded) {
            h = headerContainer.getMeasuredHeight();
        } else {
            h = toolbar.getMeasuredHeight();
        }
        // resolveSize keeps h within the parent's limit: with AT_MOST 200 and h 300 it gives 200,
        // and with EXACTLY the spec size is used.
        int height = resolveSize(h, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, height);
        // The backdrop gets the unclamped h, so it can be taller than the header's measured
        // height.
        setBackdropImageHeight(h);
    }

    private void setBackdropImageHeight(int height) {
        ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
        lp.height = height;
        headerImage.setLayoutParams(lp);
    }
}
