/*
 * Builds a themed dialog that asks for a number, and on OK moves the given player to that position
 * through the API. The dialog is built once in the constructor and handed to the base builder
 * through getDialog. Each OK press reads the input afresh and sends at most one request.
 */
package com.brilalia.fragment.dialog;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brilalia.BaseActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.Player;
import com.brilalia.api.entity.PlayerPosition;
import com.brilalia.api.response.PlayerResponse;

import retrofit.client.Response;

public class NumberInputDialog extends BaseMaterialDialogBuilder {

	private final BaseActivity activity;
	private final Player player;
	private final MaterialDialog dialog;

	public NumberInputDialog(BaseActivity activity, Player player) {
		this.activity = activity;
		this.player = player;

		// Both fields must be set before this call, because createBuilder uses activity for the
		// theme and the OK callback later reads player.
		MaterialDialog.Builder builder = createBuilder();
		dialog = builder.build();
	}

	private MaterialDialog.Builder createBuilder() {
		MaterialDialog.Builder builder = new MaterialDialog.Builder(new ContextThemeWrapper(activity, R.style.PAR_Dialog))
				.title(R.string.par_menu_title_move_to_number)
				.customView(R.layout.dialog_number_input, true);

		addButtons(builder);

		return builder;
	}

	private void addButtons(MaterialDialog.Builder builder) {
		builder.positiveText(R.string.par_text_button_OK);
		builder.callback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onPositive(final MaterialDialog dialog) {
				super.onPositive(dialog);

				// Binds the input from the custom view on each press instead of keeping a
				// reference.
				ViewHolder vh = new ViewHolder(dialog.getCustomView());

				String positionString = vh.value.getText().toString();
				// Empty or non-numeric input sends no request.
				final int position;
				try {
					// Integer.valueOf accepts text such as "12" or "-3" but throws on "" or " 12".
					position = Integer.valueOf(positionString);
				} catch (NumberFormatException e) {
					return;
				}

				// A successful response is not processed further.
				Callback2<PlayerResponse> callback = new Callback2<PlayerResponse>(true) {
					@Override
					public void success2(PlayerResponse body, Response response) {
					}
				};

				MainApp.apiServices.movePlayer(player.id, new PlayerPosition(position), callback);

				// Runs right after the request is queued, without waiting for the reply; the early
				// return above skips both the request and this call.
				dialog.dismiss();
			}
		});

	}

	@Override
	protected MaterialDialog getDialog() {
		return dialog;
	}

	/**
	 * Holds the number input found by ButterKnife in the dialog's custom view.
	 */
	public static class ViewHolder {

		@InjectView(R.id.dialog_number_value)
		EditText value;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
