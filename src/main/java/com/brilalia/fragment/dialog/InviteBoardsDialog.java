/*
 * Lists boards and invites a given member to the board tapped. addReceiverArg stores the receiver
 * id in the fragment arguments and onCreate reads it back. A tap posts a board invite for that id
 * and reports success or failure in a toast. Boards come from the signed-in user's boards, or from
 * all boards when no one is signed in.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;
import android.widget.Toast;

import com.brilalia.MainApp;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.request.body.BoardInviteBody;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.session.UserSession;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class InviteBoardsDialog extends BoardsListDialog {
    private static String KEY_RECEIVER_ID = "key-receiverId";

    long receiverId;

    /**
     * Needs an arguments bundle already set on the fragment, since it writes into getArguments()
     * directly. It returns this so calls can be chained.
     */
    public InviteBoardsDialog addReceiverArg(long receiverId) {
        getArguments().putLong(KEY_RECEIVER_ID, receiverId);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLong yields 0 when addReceiverArg was never called.
        receiverId = getArguments().getLong(KEY_RECEIVER_ID);
    }

    protected void onTournamentsItemClick(final int position) {
        // board is final so the success callback can put its title into the toast text.
        final Board board = adapter.getItem(position);
        BoardInviteBody body = new BoardInviteBody(receiverId);

        Callback2<BaseResponse> callback = new Callback2<BaseResponse>(true) {
            @Override public void success2(BaseResponse body, Response response) {
                Toast.makeText(MainApp.context, String.format("Invited member to '%s' board.", board.title), Toast.LENGTH_LONG).show();
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                Toast.makeText(MainApp.context, "Unable to invite", Toast.LENGTH_LONG).show();
            }
        };
        MainApp.apiServices.createBoardInvite(board.id, body, callback);
    }

    @Override protected void onLoadTournaments() {
        Callback2<BoardsResponse> callback = new Callback2<BoardsResponse>(false) {
            @Override public void success2(BoardsResponse body, Response response) {
                // On success the whole response goes to setTournaments; on failure the error
                // container is shown instead.
                setTournaments(body);
            }

            @Override public void failure(RetrofitError error) {
                super.failure(error);
                showErrorContainer(true);
            }
        };
        UserSession userSession = UserSession.getUserSession();
        if (userSession.isLoggedIn()) {
            MainApp.apiServices.getUserBoards(userSession.getUser().id, callback);
        } else {
            MainApp.apiServices.getBoards(callback);
        }
    }
}
