/*
 * Dialog fragment that offers ways to invite someone. It inflates the invite layout and sets its
 * title once the view exists. A tap on the email option opens InviteUserViaEmailDialog through
 * Dialogs on BaseActivity.activity.
 */
package com.brilalia.fragment.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilalia.BaseActivity;
import com.brilalia.R;
import com.brilalia.session.UserSession;

public class InviteDialog extends BaseDialog {
    View inviteViaEmailView;
    View inviteViaFacebookMessageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching it, so the root's layout params resolve
        // while the fragment adds the view itself.
        return getActivity().getLayoutInflater().inflate(R.layout.dialog_invite, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupFacebookChatBuilder();
        setDialogTitle(getString(R.string.invite_dialog_title));
    }

    private void setupFacebookChatBuilder() {
        UserSession.getUserSession().getUser();
    }

    void onInviteViaEmailClicked() {
        Dialogs.showDialog(BaseActivity.activity, new InviteUserViaEmailDialog());
    }
}
