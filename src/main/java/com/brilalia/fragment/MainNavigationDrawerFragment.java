/*
 * Navigation drawer whose item list and header depend on whether the user session is logged in.
 * onActivityCreated rebuilds two fixed item lists and calls refresh, which clears the adapter
 * created in onViewCreated and refills it from the list that matches the current login state. A
 * LoginEvent triggers refresh again, so the drawer switches lists when the user logs in or out.
 * Item clicks arrive as adapter positions, are resolved to item instances, and are dispatched by
 * identity to navigation methods on the main activity.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalia.R;
import com.brilalia.adapter.NavigationDrawerAdapter;
import com.brilalia.adapter.NavigationDrawerAdapter.NavigationDrawerItem;
import com.brilalia.api.entity.User;
import com.brilalia.auth.BaseAuth;
import com.brilalia.event.LoginEvent;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.fragment.dialog.InviteDialog;
import com.brilalia.session.UserSession;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.L;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class MainNavigationDrawerFragment extends BaseFragment {

	protected View userInfoContainer;
	protected ImageView userAvatar;
	protected TextView userName;
	protected ListView listView;

	/**
	 * These items are final instances because click dispatch compares them by reference; equal but
	 * different objects would match nothing.
	 */
	final NavigationDrawerItem loginItem = new NavigationDrawerItem(R.string.menu_login, R.drawable.ic_menu_login);
	final NavigationDrawerItem myGamesItem = new NavigationDrawerItem(R.string.menu_my_games, R.drawable.ic_menu_games);
	final NavigationDrawerItem myTournamentsItem = new NavigationDrawerItem(R.string.menu_my_tournaments, R.drawable.ic_menu_tournaments);
	final NavigationDrawerItem feedbackItem = new NavigationDrawerItem(R.string.menu_feedback, R.drawable.ic_menu_feedback);

	final NavigationDrawerItem tournamentsItem = new NavigationDrawerItem(R.string.menu_tournaments, R.drawable.ic_menu_tournaments);
	final NavigationDrawerItem settingsItem = new NavigationDrawerItem(R.string.menu_settings, R.drawable.ic_menu_settings);
	final NavigationDrawerItem inviteItem = new NavigationDrawerItem(R.string.menu_invite, R.drawable.ic_menu_invite);
	final NavigationDrawerItem playersItem = new NavigationDrawerItem(R.string.menu_players, R.drawable.ic_menu_players);

	private NavigationDrawerAdapter adapter;

	/**
	 * Both lists hold the same instances; tournaments, settings and feedback appear in each of
	 * them.
	 */
	private ArrayList<NavigationDrawerItem> itemsAuthorized = new ArrayList<>();
	private ArrayList<NavigationDrawerItem> itemsUnauthorized = new ArrayList<>();

	@Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
	}

	/**
	 * Items are added here, not in a field initializer, so this runs on each activity creation;
	 * the lists are cleared first.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		itemsAuthorized.clear();
		itemsUnauthorized.clear();

		itemsAuthorized.add(myGamesItem);
		itemsAuthorized.add(myTournamentsItem);
		itemsAuthorized.add(tournamentsItem);
		itemsAuthorized.add(settingsItem);
		itemsAuthorized.add(inviteItem);
		itemsAuthorized.add(feedbackItem);

		itemsUnauthorized.add(loginItem);
		itemsUnauthorized.add(tournamentsItem);
		itemsUnauthorized.add(settingsItem);
		itemsUnauthorized.add(feedbackItem);

		// In the fragment lifecycle onViewCreated has already run by this point, so the adapter
		// exists here.
		refresh();
	}

	private void refresh() {
		// Returns without touching the adapter when the views are unbound, for example after the
		// injector's reset.
		if (userName == null || userAvatar == null) {
			return;
		}
		// Clearing first keeps repeated refreshes, one per login event, from duplicating entries.
		adapter.clear();

		boolean isLoggedIn = UserSession.getUserSession().isLoggedIn();
		userInfoContainer.setVisibility(isLoggedIn ? View.VISIBLE : View.GONE);

		if (isLoggedIn) {
			for (NavigationDrawerItem item : itemsAuthorized) {
				adapter.add(item);
			}
			User user = UserSession.getUserSession().getUser();
			// A logged-in session with no user object still gets the authorized list; the header
			// text and avatar are then left as they were.
			if (user != null) {
				userName.setText(user.getUserUtils().getFirstAndLastNames());
				ConfiguredImageLoader.AVATAR_IMAGE_LOADER.displayImage(user.avatarUrl, userAvatar);
			}
		} else {
			for (NavigationDrawerItem item : itemsUnauthorized) {
				adapter.add(item);
			}
			if (userName != null && userAvatar != null) {
				this.userName.setText(R.string.title_login);
				userAvatar.setImageResource(R.mipmap.ic_launcher);
			} else {
				L.e("userName || userAvatar == null");
			}
		}

		// Adds and clears are followed by a single notification that redraws the list.
		adapter.notifyDataSetChanged();
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		adapter = new NavigationDrawerAdapter(getActivity(), R.layout.listitem_navigation_drawer);
		// listView must already be bound here, which is why the base onViewCreated call comes
		// first.
		this.listView.setAdapter(adapter);
	}

	@Override protected String getFragmentTitle() {
		return null;
	}

	@Override protected String getFragmentSubtitle() {
		return null;
	}

	/**
	 * Left empty so the base class's menu items are not added to the drawer.
	 */
	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// do not add base menu
	}

	@Override protected void goBack() {
		super.goBack();
	}

	/**
	 * Positions follow the current list order: logged out, position 0 is loginItem; logged in,
	 * position 0 is myGamesItem.
	 */
	protected void onDrawerItemClick(int position) {
		NavigationDrawerItem item = adapter.getItem(position);
		onNavigationMenuItemClick(item);
	}

	/**
	 * Each check is independent, but at most one can match because the eight items are distinct
	 * instances. myGames passes 1 and myTournaments passes 0 as the second argument to
	 * goToUserProfile.
	 */
	private void onNavigationMenuItemClick(NavigationDrawerItem item) {
		if (item == myGamesItem) {
			getMainActivity().goToUserProfile(UserSession.getUserSession().getUser(), 1);
		}
		if (item == myTournamentsItem) {
			getMainActivity().goToUserProfile(UserSession.getUserSession().getUser(), 0);
		}
		if (item == tournamentsItem) {
			getMainActivity().goToSports();
		}
		if (item == playersItem) {
			getMainActivity().goToPlayers();
		}
		if (item == settingsItem) {
			getMainActivity().goToSettings();
		}
		if (item == inviteItem) {
			Dialogs.showDialog(getActivity(), new InviteDialog());
		}
		if (item == loginItem) {
			getMainActivity().goToLogin(BaseAuth.Type.MAIN_LOGIN);
		}
		if (item == feedbackItem) {
			getMainActivity().goToFeedback();
		}
	}

	void onUserInfoContainerClicked() {
		getMainActivity().goToUserProfile(UserSession.getUserSession().getUser());
	}

	@SuppressWarnings("unused") @Subscribe
	public void onLoginEvent(LoginEvent event) {
		// Rebuilds the drawer so it shows the list for the new login state.
		refresh();
	}
}
