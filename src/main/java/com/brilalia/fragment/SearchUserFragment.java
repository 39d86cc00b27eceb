/*
 * Searches users by the typed query, shows the results in a list and leaves what to do with the
 * chosen user to subclasses through onUserSelected. A search runs once with the empty query when
 * the view is created and again after every text change. Each successful response fills the shared
 * adapter only if its query still matches the current text, then hides progress; a failed request
 * shows the error container.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.adapter.UsersAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.UsersResponse;
import com.brilalia.util.view.HollowTextWatcher;

import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class SearchUserFragment extends BaseFragment {

    EditText searchQueryView;
    ListView listView;

    /**
     * Created with the fragment rather than with its view, so results already loaded survive view
     * recreation; onViewCreated shows progress only while it holds no users.
     */
    final UsersAdapter adapter = new UsersAdapter();
    private long exceptTournamentId;
    String searchQuery = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(adapter);

        showProgress(adapter.getCount() == 0);

        // Every keystroke fires a new search, and responses may arrive out of order, so only the
        // one for the current text fills the list.
        searchQueryView.addTextChangedListener(new HollowTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                searchQuery = s.toString();
                refreshUsers();
            }
        });

        refreshUsers();
    }

    public void refreshUsers() {
        // Keeps the query this request sends so the reply can be compared with searchQuery when it
        // arrives. For example, typing a then b sends a and then ab; if the reply for a comes
        // last, searchQuery is ab by then and that reply is dropped.
        final String requestQuery = searchQuery;
        Callback2<UsersResponse> searchUsersCallback = new Callback2<UsersResponse>(false) {
            @Override
            public void success2(UsersResponse usersResponse, Response response) {
                if (!requestQuery.equals(searchQuery)) {
                    return;
                }
                adapter.setUsers(usersResponse.users);

                showProgress(false);
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
                showErrorContainer(true);
            }
        };
        MainApp.apiServices.searchUsers(searchQuery, exceptTournamentId, searchUsersCallback);
    }

    abstract protected void onUserSelected(User user);

    protected void onUsersItemClick(int position) {
        // The position comes straight from the list click, so it indexes the adapter's current
        // users.
        final User user = adapter.getItem(position);
        onUserSelected(user);
    }
}
