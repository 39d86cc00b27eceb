/*
 * Shows a dashboard for the signed-in user: a short profile summary, a notification count and
 * buttons that open the profile, an invite dialog, tournament creation, settings and a feedback
 * email. onViewCreated reads the user from the session, fills the summary and requests the
 * notifications list each time the view is created. The click handlers use the user stored there.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brilalia.AppLocation;
import com.brilalia.MainActivityIntent;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.response.NotificationsResponse;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.fragment.dialog.InviteDialog;
import com.brilalia.session.UserSession;
import com.brilalia.util.UserActivityIntent;
import com.brilalia.util.Utils;
import com.brilalia.view.UserInformationSmall;

import retrofit.client.Response;

public class MyProfileDashboardTabFragment extends BaseFragment {

    @InjectView(R.id.user_info)
    UserInformationSmall userInfo;
    @InjectView(R.id.notifications_indicator)
    TextView notificationsIndicator;

    /**
     * Set in onViewCreated. The user-info and settings handlers read it, and those clicks can only
     * happen once the views, and so this field, are set.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragm_my_profile_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        user = UserSession.getUserSession().getUser();
        userInfo.setUser(user);

        // Only the success path is handled here. On failure the indicator keeps whatever
        // visibility the layout gives it.
        MainApp.apiServices.getUserNotifications(user.id, new Callback2<NotificationsResponse>(false) {
            @Override
            public void success2(NotificationsResponse notificationsResponse, Response response) {
                // The response can arrive after the view is gone, so the indicator is touched only
                // while views are bound.
                if (hasViews()) {
                    // A null list counts as 0, and the indicator is still made visible, showing
                    // "0".
                    int notificationsNumber = notificationsResponse.notifications == null ? 0 : notificationsResponse.notifications.size();

                    notificationsIndicator.setVisibility(View.VISIBLE);
                    notificationsIndicator.setText(Integer.toString(notificationsNumber));
                }
            }
        });
    }

    @OnClick(R.id.user_info)
    public void onUserInfoClick() {
        startActivity(new UserActivityIntent(getActivity(), user.id, 0));
    }

    @OnClick(R.id.notifications)
    public void onNotificationsClick() {
    }

    @OnClick(R.id.invite_friends)
    public void onInviteFriendsClick() {
        Dialogs.showDialog(getActivity(), new InviteDialog());
    }

    @OnClick(R.id.create_tournament)
    public void onCreateTournamentClick() {
        getActivity().startActivity(new MainActivityIntent(getActivity(), AppLocation.UrlType.BOARDS_CREATE, null, null));
    }

    @OnClick(R.id.settings)
    public void onSettingsClick() {
        // The user's id is passed as the last argument, where the create-tournament intent passes
        // null.
        startActivity(new MainActivityIntent(getActivity(), AppLocation.UrlType.OTHER_SETTINGS, null, user.id));
    }


    @OnClick(R.id.feedback)
    public void onFeedbackClick() {
        Utils.sendFeedbackEmail();
    }

}
