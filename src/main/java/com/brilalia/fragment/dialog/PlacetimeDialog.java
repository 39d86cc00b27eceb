/*
 * Shows a game's meeting place and start time together with the user behind that placetime, and
 * lets a player allowed to send set_placetime edit and save both. onCreate restores the Game and
 * the edit flag from the arguments set by addGameArg and addInEditModeArg, then starts loading the
 * user. onViewCreated fills the bound views and applies read-only or edit mode. The time and date
 * pickers write straight into game.placetime.startTime, so onSaveClick sends whatever they left
 * there along with the typed place.
 */
package com.brilalia.fragment.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.User;
import com.brilalia.api.entity.game.Game;
import com.brilalia.api.entity.game.Placetime;
import com.brilalia.api.entity.message.MessageType;
import com.brilalia.api.entity.utils.GameUtils;
import com.brilalia.api.request.body.MessageBody;
import com.brilalia.api.response.PostGameMessageResponse;
import com.brilalia.api.response.UserResponse;
import com.brilalia.session.UserSession;
import com.brilalia.util.ConfiguredImageLoader;
import com.brilalia.util.DateTimeUtils;
import com.brilalia.util.Utils;
import com.brilalia.util.gson.GsonUtils;
import com.brilalia.util.view.TextsChangedMonitoring;

import java.util.Calendar;
import java.util.Date;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlacetimeDialog extends BaseDialog {
	@InjectView(R.id.whole_container) View wholeContainer;
	@InjectView(R.id.place) EditText placeView;
	@InjectView(R.id.time) Button timeView;
	@InjectView(R.id.user_container) View userContainer;
	@InjectView(R.id.user_loading_progress) View userProgressView;
	@InjectView(R.id.user_avatar_container) View userAvatarContainer;
	@InjectView(R.id.user_avatar) ImageView userAvatarView;
	@InjectView(R.id.user_name) TextView userNameView;
	@InjectView(R.id.creation_time) TextView creationTimeView;
	@InjectView(R.id.close_button) View closeButton;
	@InjectView(R.id.edit_button) View editButton;
	@InjectView(R.id.change_button) View changeButton;

	private Game game;
	private User user;
	private GameUtils gameUtils;
	private boolean isInEditMode;

	/**
	 * onCreate reads the game only from this argument, so it has to be set before the dialog is
	 * created.
	 */
	public PlacetimeDialog addGameArg(Game game) {
		getArguments().putString("KEY_GAME", game.toJson());
		return this;
	}

	public PlacetimeDialog addInEditModeArg(boolean isInEditMode) {
		getArguments().putBoolean("KEY_IN_EDIT_MODE", isInEditMode);
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.game = GsonUtils.gson.fromJson(getArguments().getString("KEY_GAME"), Game.class);
		this.gameUtils = game.getGameUtils();
		this.isInEditMode = getArguments().getBoolean("KEY_IN_EDIT_MODE", false);

		// Loading user:
		MainApp.apiServices.getUser(game.placetime.byUserId, new Callback2<UserResponse>(false) {
			@Override
			public void success2(UserResponse userResponse, Response response) {
				user = userResponse.user;
				showUser();
			}

			@Override
			public void failure(RetrofitError retrofitError) {
				super.failure(retrofitError);
			}
		});

		// When the current user plays in this game, the opponent is used straight away, so there
		// is a user to draw without waiting for the request.
		if (gameUtils.isPlaying(UserSession.getUserSession().getUser().id)) {
			this.user = gameUtils.getOpponentUser();
		}

		// Before the view exists getView() is null, so this call just returns false; the same call
		// in onViewCreated fills the views.
		showGame();

		setCancelable(true);
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The progress indicator is shown first, and showUser hides it again as soon as a user is
		// known, which may already be the case here.
		showUserLoadingProgress(true);

		showGame();
		showUser();
		showEditMode();

		// The save button follows the changed flag reported for the place and time views, and is
		// disabled below until that flag first turns true.
		new TextsChangedMonitoring(placeView, timeView)
				.setTextChangedListener(new TextsChangedMonitoring.TextChangedListener() {
					@Override public void changed(boolean changed) {
						if (PlacetimeDialog.this.changeButton != null)
							changeButton.setEnabled(changed);
					}
				});

		changeButton.setEnabled(false);
        setDialogTitle(getString(R.string.placetime));
	}

	/**
	 * Edit shows only outside edit mode and Save only in edit mode; both stay hidden when the game
	 * does not allow set_placetime. The fields are enabled and focusable only in edit mode, where
	 * the keyboard also opens on the place field.
	 */
	private void showEditMode() {
		boolean canSetPlacetime = gameUtils.can(MessageType.set_placetime);
		editButton.setVisibility(!isInEditMode && canSetPlacetime ? View.VISIBLE : View.GONE);
		changeButton.setVisibility(isInEditMode && canSetPlacetime ? View.VISIBLE : View.GONE);

		placeView.setEnabled(isInEditMode);
		timeView.setEnabled(isInEditMode);
		placeView.setFocusable(isInEditMode);
		timeView.setFocusable(isInEditMode);

		if (isInEditMode) {
			Utils.openKeyboardFor(placeView);
		}
	}

	private boolean showUser() {
		if (user != null && getView() != null) {
			showUserLoadingProgress(false);

            ConfiguredImageLoader.AVATAR_IMAGE_LOADER.displayImage(user.avatarUrl, userAvatarView);

            userNameView.setText(user.getUserUtils().getFirstAndLastNames());
			return true;
		}
		return false;
	}

	private boolean showGame() {
		if (game != null && getView() != null) {
            placeView.setText(game.placetime.place);
			showStartTime();
			return true;
		}
		return false;
	}

	private boolean showUserLoadingProgress(boolean show) {
		userProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
		userAvatarView.setVisibility(show ? View.GONE : View.VISIBLE);
		return show;
	}

	private void showStartTime() {
		long startTime = game.placetime.startTime.getTime();
        String fullTime = DateTimeUtils.formatMilliseconds(startTime);
        CharSequence relativeTime = DateTimeUtils.formatRelativeTime(startTime);
		// The relative wording comes first and the full timestamp follows in parentheses, in the
		// form "<relative> (<full>)".
		final String startedAt = String.format("%s (%s)", relativeTime, fullTime);
        timeView.setText(startedAt);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_placetime, container, false);
    }

    @OnClick(R.id.close_button) void onCloseClick() {
        dismiss();
    }

	@OnClick(R.id.edit_button) void onEditClick() {
		isInEditMode = true;
		showEditMode();
	}

	@OnClick(R.id.change_button) void onSaveClick() {
		MessageBody messageBody = new MessageBody(this.game);
		messageBody.type = MessageType.set_placetime;
		messageBody.text = null;
		// The start time is the same Date the pickers edited in place, so a picked date and time
		// is included without reading it back from the button text.
		messageBody.placetime = new Placetime(placeView.getText().toString(), this.game.placetime.startTime);
		MainApp.apiServices.postGameMessage(game.id, messageBody, new Callback2<PostGameMessageResponse>(true) {
			@Override
			public void success2(PostGameMessageResponse postGameMessageResponse, Response response) {
				PlacetimeDialog.this.dismiss();
				MainApp.bus.post(postGameMessageResponse);
			}
		});
	}

	@OnClick(R.id.time) void onPlacetimeClick() {
		// Outside edit mode the time button does nothing. Inside it, one click opens both the time
		// picker and the date picker, and each writes its own part into startTime when confirmed.
		if (isInEditMode) {
			selectTime();
			selectDateTime();
		}
	}

	private void selectTime() {
		final Date startTime = game.placetime.startTime;
		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(startTime);
		// The Date getters give the local hour and minute, which seed the picker in 24-hour mode.
		// The listener sets the picked values back on the shared Date and redraws the button text.
		int hourOfDay = startTime.getHours();
		int minute = startTime.getMinutes();
		final TimePickerDialog d = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				startTime.setHours(hourOfDay);
				startTime.setMinutes(minute);
				showStartTime();
			}
		}, hourOfDay, minute, true);
		d.setTitle(getString(R.string.choose_time));
		d.show();
	}

	private void selectDateTime() {
		final Date startTime = game.placetime.startTime;
		// Date.getYear counts years from 1900 while the picker takes a full year, so the value is
		// converted here and converted back in the listener. Months are zero-based on both sides
		// and pass through unchanged.
		int year = DateTimeUtils.addYearOffset1900(startTime.getYear());
		int month = startTime.getMonth();
		int day = startTime.getDate();

		final DatePickerDialog d = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				startTime.setYear(DateTimeUtils.removeYearOffset1900(year));
				startTime.setMonth(month);
				startTime.setDate(day);
				showStartTime();
			}
		}, year, month, day);
		d.setTitle(getString(R.string.choose_day));
		d.show();
	}

	@OnClick(R.id.user_container) void onUserClick() {
		// Does nothing until a user has been loaded or taken from the game; after opening the
		// profile the dialog closes itself.
		if (user != null) {
			getMainActivity().goToUserProfile(user);
			this.dismiss();
		}
	}
}
