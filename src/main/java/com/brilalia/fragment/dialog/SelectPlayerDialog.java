/*
 * Shows a titled list of players passed in as JSON arguments. When one is tapped, it posts a
 * PlayerSelectedEvent with that player and the caller's player type, then closes. onCreate decodes
 * the players and fills the adapter. onViewCreated attaches that adapter to listView, which the
 * injector sets only once the view exists.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.adapter.PlayersAdapter;
import com.brilalia.api.entity.Player;
import com.brilalia.api.response.PlayersResponse;
import com.brilalia.event.PlayerSelectedEvent;
import com.brilalia.util.gson.GsonUtils;

public class SelectPlayerDialog extends BaseDialog {
    /**
     * Not used here except to be echoed back in the posted event.
     */
    private int playerType;
    private String title;
    private PlayersAdapter playersAdapter;

    ListView listView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        title = arguments.getString("KEY_TITLE");
        playerType = arguments.getInt("KEY_PLAYER_TYPE");
        // KEY_PLAYERS holds a JSON string parsed into a PlayersResponse, and only its players list
        // is used.
        PlayersResponse playersResponse = GsonUtils.gson.fromJson(arguments.getString("KEY_PLAYERS"), PlayersResponse.class);

        playersAdapter = new PlayersAdapter();
        playersAdapter.setPlayers(playersResponse.players);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setDialogTitle(title);
        // Attaching the adapter here, not in onCreate, is needed because listView is null until
        // the view has been injected.
        listView.setAdapter(playersAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_players_list, container, false);
    }

    void onSelectPlayersListItemClick(int position) {
        // The position comes straight from the list click and indexes the same adapter the list
        // shows.
        Player player = playersAdapter.getItem(position);

        // The event is posted before the dialog closes.
        MainApp.bus.post(new PlayerSelectedEvent(playerType, player));
        dismiss();
    }
}
