/*
 * Dialog for inviting someone by e-mail, optionally for a tournament whose id is read from the
 * fragment arguments. Typing an e-mail address fills the first and last names until the user edits
 * a name, and the contact picker can fill all three fields at once. Confirming sends an invite
 * request. On success the dialog closes and a confirmation showing the invited user's names
 * appears; when a tournament id is set, that tournament is then opened. The info text and its
 * details both depend on whether the tournament id is 0.
 */
package com.brilalia.fragment.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.micromobs.android.floatlabel.FloatLabelEditText;
import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Identity;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.request.body.UserInviteBody;
import com.brilalia.api.response.InviteUserResponse;
import com.brilalia.util.ContactPickerUtil;
import com.brilalia.util.StringUtils;
import com.brilalia.util.view.HollowTextWatcher;

import retrofit.client.Response;

public class InviteUserViaEmailDialog extends BaseDialog {

	@InjectView(R.id.par_textview_info)
	TextView infoView;

	@InjectView(R.id.invite_user_via_email_input_email)
	FloatLabelEditText emailView;

	@InjectView(R.id.invite_user_via_email_input_first_name)
	FloatLabelEditText firstNameView;

	@InjectView(R.id.invite_user_via_email_input_last_name)
	FloatLabelEditText lastNameView;

	@InjectView(R.id.invite_user_via_email_listview_add)
	ListView listOfEmailsView;

	@InjectView(R.id.invite_user_via_email_list_layout_confirmation)
	View confirmationButton;

	/**
	 * Holds 0 when no tournament was given; onCreate sets it, and the invite body and both info
	 * texts use it.
	 */
	private long tournamentId;

	/**
	 * Writes into an arguments bundle that must already exist, and must run before onCreate reads
	 * it. Returns this so the call can be chained.
	 */
	public InviteUserViaEmailDialog addTournamentArg(long tournamentId) {
		getArguments().putLong("KEY_TOURNAMENT_ID", tournamentId);
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Bundle.getLong returns 0 when the key is missing, so a dialog built without
		// addTournamentArg acts as an invite from the main screen.
		tournamentId = getArguments().getLong("KEY_TOURNAMENT_ID");
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emailView.getEditText().addTextChangedListener(updateNames);
		firstNameView.getEditText().addTextChangedListener(nameChangedWatcher);
		lastNameView.getEditText().addTextChangedListener(nameChangedWatcher);
		// An id of 0 means no tournament, as for the details text in onInviteByEmailInfoClicked.
		infoView.setText(tournamentId == 0 ? R.string.par_info_text_invite_via_email_from_main : R.string.par_info_text_invite_via_email_from_tournament);
		// The title view exists only now that the views are bound.
		setDialogTitle(getString(R.string.par_title_invite_via_email));
	}

	private boolean namesChanged = false;

	/**
	 * Any edit to either name field sets this flag for good; the autofill below resets it after
	 * its own edits.
	 */
	private TextWatcher nameChangedWatcher = new HollowTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			namesChanged = true;
		}
	};

	// Fills in the names from the e-mail address until the user edits them
	private TextWatcher updateNames = new HollowTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			String emailInput = s.toString();
			// Names are only filled once the input has an "@" and before namesChanged is set.
			// The setText calls below fire nameChangedWatcher, so the flag is cleared after them:
			// later e-mail edits refresh the names until the user edits one.
			if (emailInput.contains("@") && !namesChanged) {
				firstNameView.getEditText().setText(StringUtils.getFirstNameFromEmail(emailInput));
				lastNameView.getEditText().setText(StringUtils.getLastNameFromEmail(emailInput));
				namesChanged = false;
			}
		}
	};

	@OnClick(R.id.invite_user_via_email_list_layout_confirmation)
	void onInviteClicked() {
		// The fields are sent as typed, with no check for empty names or a malformed address.
		String firstName = firstNameView.getText();
		String lastName = lastNameView.getText();
		String email = emailView.getText();
		UserInviteBody body = new UserInviteBody(Identity.Provider.email, firstName, lastName, email, tournamentId);
		// Taken before the request because the success callback dismisses this dialog first and
		// still needs the activity afterwards.
		final BaseActivity activity = getBaseActivity();
		Callback2<InviteUserResponse> callback = new Callback2<InviteUserResponse>(true) {
			@Override
			public void success2(InviteUserResponse body, Response response) {
				// Order on success: close this dialog, show a confirmation with the names the
				// server returned, and open the tournament only when an id was given.
				dismiss();
				Dialogs.show(activity, String.format(getString(R.string.par_info_text_confirmation_for_inviting_email), body.user.getUserUtils().getFirstAndLastNames()));
				if (tournamentId != 0) {
					BoardUtils.startTournamentActivity(activity, tournamentId);
				}
			}
		};
		MainApp.apiServices.inviteUserWithPreregistration(body, callback);
	}

	/**
	 * Splits the contact name at a space into a first and last part. Setting the e-mail first can
	 * trigger the autofill, and the name setText calls that follow then overwrite it. Those calls
	 * also fire nameChangedWatcher, so namesChanged stays true and later e-mail edits no longer
	 * replace the picked names.
	 */
	private ContactPickerUtil contactPickerUtil = new ContactPickerUtil(this) {

		@Override
		protected void onContactSelected(String email, String name) {
			String firstName = StringUtils.getPrefix(name, " ");
			String lastName = StringUtils.getSuffix(name, " ");
			emailView.getEditText().setText(email);
			firstNameView.getEditText().setText(firstName);
			lastNameView.getEditText().setText(lastName);
		}
	};

	@OnClick(R.id.invite_user_via_email_button_phonebook)
	void onSelectFromPhoneBookClicked() {
		// The picked contact returns through onActivityResult below.
		contactPickerUtil.doLaunchContactPicker();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding the result never reaches onContactSelected and the fields stay
		// empty.
		contactPickerUtil.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup parent,
			Bundle savedInstanceState
	) {
		// Inflates with the activity's inflater rather than the one passed in; attachToRoot is
		// false so the fragment manager can add the view itself.
		return getActivity().getLayoutInflater().inflate(R.layout.dialog_invite_user_via_email, parent, false);
	}

	@OnClick(R.id.par_textview_info)
	void onInviteByEmailInfoClicked() {
		// Applies the same rule as the info text: an id of 0 selects the main-screen details.
		Dialogs.show(getBaseActivity(), getString(tournamentId == 0 ? R.string.par_info_text_invite_via_email_from_main_details : R.string.par_info_text_invite_via_email_from_tournament_details));
	}
}
