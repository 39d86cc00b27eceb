/*
 * A boards-list dialog that loads the boards of the users whose ids arrive in its arguments. When
 * one is picked, it closes and posts a BoardSelectedEvent on the app bus.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;

import com.google.common.primitives.Longs;
import com.brilalia.MainApp;
import com.brilalia.api.Callback2;
import com.brilalia.api.response.BoardsResponse;
import com.brilalia.event.BoardSelectedEvent;

import retrofit.client.Response;

public class SelectBoardsListDialog extends BoardsListDialog {
    private long[] userIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onLoadTournaments reads these ids, so it relies on onCreate having stored them first.
        userIds = getArguments().getLongArray("KEY_USERS");
    }

    @Override
    protected void onLoadTournaments() {
        // The ids are wrapped as a List<Long> for the request, and the reply fills the inherited
        // list through setTournaments.
        MainApp.apiServices.getUsersBoards(Longs.asList(userIds), new Callback2<BoardsResponse>(true) {
            @Override
            public void success2(BoardsResponse boardsResponse, Response response) {
                setTournaments(boardsResponse);
            }
        });
    }

    protected void onTournamentsItemClick(int position) {
        // The dialog is dismissed before the event is posted, and the item is still read from the
        // inherited adapter at the clicked position.
        dismiss();

        MainApp.bus.post(new BoardSelectedEvent(adapter.getItem(position)));
    }
}
