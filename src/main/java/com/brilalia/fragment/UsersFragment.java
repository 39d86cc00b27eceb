/*
 * Lists all users and opens a user's profile when a row is tapped. The adapter is a field created
 * with the fragment rather than with its view. onViewCreated attaches it to the list and requests
 * the full user list. On success the adapter gets the users and the progress indicator is hidden;
 * on failure the error container is shown.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.adapter.UsersAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.UsersResponse;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class UsersFragment extends BaseFragment {

    @InjectView(R.id.listView)
    protected ListView listView;
    final UsersAdapter adapter = new UsersAdapter();

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_users, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(adapter);
        // When the view is rebuilt and the adapter still holds earlier users, no progress
        // indicator is shown. The list is refetched either way.
        showProgress(adapter.getCount() == 0);
        MainApp.apiServices.getUsers(new Callback2<UsersResponse>(false) {
            @Override
            public void success2(final UsersResponse body, final Response response) {
                adapter.setUsers(body.users);
                showProgress(false);
            }

            @Override
            public void failure(final RetrofitError error) {
                super.failure(error);
                showErrorContainer(true);
            }
        });
    }

    @Override
    protected String getFragmentTitle() {
        return getString(R.string.ALL_USERS);
    }

    @Override
    protected String getFragmentSubtitle() {
        // Returns an empty subtitle, while the profile fragment returns null.
        return "";
    }

    @OnItemClick(R.id.listView)
    protected void onUsersItemClick(final int position) {
        // The position indexes the adapter directly, so it must match the adapter's own item
        // order.
        final User user = adapter.getItem(position);
        getMainActivity().goToUserProfile(user);
    }
}
