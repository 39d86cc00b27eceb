/*
 * Runs the checked-in ButterKnife injector for each class and layout pair in a table. Each layout
 * is inflated with a themed context into a parent chosen per layout, and an instance of the class
 * is allocated with sun.misc.Unsafe, so none of its constructors or field initializers run. Any
 * RuntimeException from injection is rethrown naming the class and layout. SearchUser gives the
 * table a concrete subclass of SearchUserFragment, with onUserSelected doing nothing.
 */
package com.brilalia;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brilalia.api.entity.User;
import com.brilalia.fragment.SearchUserFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import butterknife.ButterKnife;
import sun.misc.Unsafe;

/**
 * Inflates each layout the code inflates and runs the checked-in ButterKnife injector of its class over it, so a
 * missing view or one of another type fails.
 */
public class LayoutsTest extends AppTestCase {
    /**
     * Package prefixes joined to class names in the table below.
     */
    private static final String A = "com.brilalia.adapter.", D = "com.brilalia.fragment.dialog.", F = "com.brilalia.fragment.",
            V = "com.brilalia.view.";
    /**
     * Each row is {binary class name, layout name}, so nested classes use $ as Class.forName
     * needs. One class may appear with two layouts (GameLogAdapter$ViewHolder) and one layout with
     * two classes (dialog_boards_list, fragment_tab_navigation, fragm_my_profile_dashboard).
     */
    private static final String[][] INJECTED_LAYOUTS = {
            {"com.brilalia.GameDetailActivity", "activity_game_detail"}, {"com.brilalia.GameDetailFragment", "fragment_game_detail"},
            {"com.brilalia.UserActivity", "activity_user"},
            {A + "BoardsAdapter$ViewHolder", "listitem_board"}, {A + "GameLogAdapter$ViewHolder", "listitem_message_left"},
            {A + "GameLogAdapter$ViewHolder", "listitem_message_right"}, {A + "GamesAdapter$ViewHolderGame", "listitem_game"},
            {A + "GamesHeadersAdapter$ViewHolder", "sticky_header_games"}, {A + "NavigationDrawerAdapter$ViewHolder", "listitem_navigation_drawer"},
            {A + "PlayerActionsAdapter$ViewHolder", "listitem_player_action"},
            {D + "ChallengeDialog", "dialog_challenge"}, {D + "EnterBoardPasswordDialog$ViewHolder", "enter_board_password_dialog"},
            {D + "EnterResultDialog$ViewHolder", "enter_result_dialog"}, {D + "EnteredResultDialog$ViewHolder", "dialog_entered_result"},
            {D + "GameInfoDialog", "dialog_game_info"}, {D + "InviteBoardsDialog", "dialog_boards_list"},
            {D + "InviteDialog", "dialog_invite"}, {D + "InviteUserViaEmailDialog", "dialog_invite_user_via_email"},
            {D + "NumberInputDialog$ViewHolder", "dialog_number_input"}, {D + "PlacetimeDialog", "dialog_placetime"},
            {D + "PlayerInfoDialog$ViewHolder", "listitem_standing"}, {D + "ProgressDialog", "dialog_message"},
            {D + "SelectBoardsListDialog", "dialog_boards_list"}, {D + "SelectPlayerDialog", "dialog_select_players_list"},
            {D + "ShowEditGameResultDialog", "dialog_show_edit_game_result"},
            {F + "BoardPlayersFragment", "fragment_tournament_players"}, {F + "BoardsFragment", "fragment_tournaments"},
            {F + "BrilaliaTabFragment", "fragm_playground_my_brilalia"}, {F + "ChangePasswordFragment", "fragment_change_pass"},
            {F + "CreateEditBoardFragment", "fragment_create_edit_tournament"}, {F + "EmailLoginFragment", "email_login_fragment"},
            {F + "EmailSignupFragment", "email_signup_fragment"}, {F + "ExploreTabFragment", "explore_tab_fragment"},
            {F + "GameLogFragment", "fragment_game_log"}, {F + "GetAppTokenFragment", "fragment_get_app_token_or_login"},
            {F + "MainLoginFragment", "fragment_main_login"}, {F + "MainNavigationDrawerFragment", "fragment_navigation_drawer"},
            {F + "MainUserSettingsFragment", "fragment_main_user_settings"}, {F + "MyProfileDashboardTabFragment", "fragm_my_profile_dashboard"},
            {F + "ProfileAndConnectAccountsFragment", "fragment_profile_and_connect_accounts"},
            {F + "ResetPasswordFragment", "fragment_reset_password"}, {F + "SelectFavoriteSportsFragment", "fragment_select_favorite_sports"},
            {F + "SimpleWebViewFragment", "fragment_pgi"}, {F + "TabNavigationFragment", "fragment_tab_navigation"},
            {F + "UserGamesFragment", "fragment_games"}, {F + "UserProfileInfoFragment", "fragment_profile_info"},
            {F + "UsersFragment", "fragment_users"}, {F + "SportsFragment", "fragment_tabs_pager"},
            {"com.brilalia.LayoutsTest$SearchUser", "fragment_search_user"},
            {V + "BoardViewHolderFactory$ViewHolder", "item_tournament"}, {V + "GameViewHolderFactory$ViewHolder", "listitem_player"},
            {V + "GameHeaderView", "view_game_header"}, {V + "BoardHeader", "partial_tournament_details_header"},
            {V + "TabsToolbar", "fragment_tab_navigation"}, {V + "UserInformationSmall", "fragm_my_profile_dashboard"},
    };

    /**
     * Public and static so it can be loaded by its binary name, LayoutsTest$SearchUser, from the
     * table.
     */
    public static class SearchUser extends SearchUserFragment {
        @Override
        protected void onUserSelected(User user) {
        }
    }

    @Test
    public void injectorsBindTheirLayouts() throws Exception {
        // Unsafe is only reached by reading its private static theUnsafe field reflectively;
        // allocateInstance below needs it.
        Field unsafeField = Unsafe.class.getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Unsafe unsafe = (Unsafe) unsafeField.get(null);
        // The app theme is applied so theme attributes used in the layouts resolve when they are
        // inflated.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Brilalia_NoActionBar);
        for (String[] entry : INJECTED_LAYOUTS) {
            // An unknown layout name resolves to 0, and inflating 0 throws before the injector
            // runs, outside the try below.
            int layout = context.getResources().getIdentifier(entry[1], "layout", context.getPackageName());
            // The two layouts flagged here are attached to their parent, so inflate returns the
            // parent; the others are inflated against a FrameLayout only for layout params and
            // return their own root view.
            boolean merge = entry[1].equals("view_game_header") || entry[1].equals("partial_tournament_details_header");
            ViewGroup parent = entry[1].equals("view_game_header") ? new LinearLayout(context)
                    : merge ? new RelativeLayout(context) : new FrameLayout(context);
            View root = LayoutInflater.from(context).inflate(layout, parent, merge);
            // The target is only a holder for the bound fields: no constructor of it runs.
            try {
                // Injection looks up each bound id under root and assigns the view to the field; a
                // missing required view or one of an incompatible type throws.
                ButterKnife.inject(unsafe.allocateInstance(Class.forName(entry[0])), root);
            } catch (RuntimeException e) {
                // Naming the class and layout tells which of the rows failed, since one loop
                // checks them all.
                throw new AssertionError(entry[0] + " on " + entry[1], e);
            }
        }
    }
}
