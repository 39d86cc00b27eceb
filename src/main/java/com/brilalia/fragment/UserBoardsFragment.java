package com.brilalia.fragment;

import android.os.Bundle;
import android.view.View;

import com.brilalia.AppLocation;
import com.brilalia.MainActivityIntent;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.fragment.dialog.InviteBoardsDialog;
import com.brilalia.session.UserSession;

/**
 * Boards of one user, from the "KEY_USER_ID" argument; the empty state differs for the signed-in
 * user and others.
 */
public class UserBoardsFragment extends BoardsFragment {

    private long userId;

    /**
     * Writes into the existing arguments bundle, so arguments must already be set.
     */
    public UserBoardsFragment addUserArg(long userId) {
        getArguments().putLong("KEY_USER_ID", userId);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when addUserArg was never called.
        userId = getArguments().getLong("KEY_USER_ID");
    }

    @Override
    protected void refresh() {
        MainApp.apiServices.getUserBoards(userId, getTournamentsResponseCallback());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The signed-in user is sent to browse sports; for anyone else the empty state offers to
        // invite that user.
        if (UserSession.getUserSession().isCurrentUser(userId)) {
            noTournamentsHint.setText(getString(R.string.joinTnmt_hint));
            noTournamentsButton.setText(getString(R.string.joinTnmt_btn));
            noBoardsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new MainActivityIntent(getActivity(), AppLocation.UrlType.BOARDS, null, null));
                }
            });
        } else {
            noTournamentsHint.setText(getString(R.string.joinTnmtHint_msg));
            noTournamentsButton.setText(getString(R.string.joinTnmtHint_btn));
            noBoardsContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialogs.showDialog(getBaseActivity(), new InviteBoardsDialog().addReceiverArg(userId));
                }
            });
        }
        // Only the signed-in user may organize from their own list.
        if (!UserSession.getUserSession().isCurrentUser(userId)) {
            setOrganizeTournamentVisibility(false);
        }
    }

    @Override
    protected boolean shouldUpdateActionBarTitles() {
        return false;
    }

    /**
     * The host screen owns the titles here, as shouldUpdateActionBarTitles returns false; these
     * nulls are not shown.
     */
    @Override
    protected String getFragmentTitle() {
        return null;
    }

    @Override
    protected String getFragmentSubtitle() {
        return null;
    }
}
