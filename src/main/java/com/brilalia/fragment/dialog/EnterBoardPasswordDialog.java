/*
 * Builds a password prompt for a board and handles its outcome. The constructor builds the
 * MaterialDialog, then binds its custom view into a ViewHolder and fills in the title and sport
 * icon. Pressing Join posts the trimmed password. On success, joinTournament decides whether the
 * board is joined and then reopened, or only reopened. The dialog closes as soon as the request is
 * sent, and results arrive through Callback2 success handlers.
 */
package com.brilalia.fragment.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.micromobs.android.floatlabel.FloatLabelEditText;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.request.body.BoardPassword;
import com.brilalia.api.response.BaseResponse;
import com.brilalia.api.response.JoinBoardResponse;
import com.brilalia.util.ConfiguredImageLoader;

import retrofit.client.Response;

/**
 * Enter password dialog to enter tournament.
 */
public class EnterBoardPasswordDialog extends BaseMaterialDialogBuilder {

    private final Context context;
    private final Board board;
    /**
     * When true, a successful password post is followed by joinBoard before the tournament screen
     * is reopened.
     */
    private final boolean joinTournament;
    private final MaterialDialog dialog;

    /**
     * Set by configureDialog inside the constructor, before the dialog can be shown. The positive
     * callback reads it.
     */
    private ViewHolder holder;

    public EnterBoardPasswordDialog(Context context, Board board, boolean joinTournament) {
        this.context = context;
        this.board = board;
        this.joinTournament = joinTournament;

        // The dialog must be built before configureDialog, which reads its custom view.
        MaterialDialog.Builder builder = createDialogBuilder();
        dialog = builder.build();

        configureDialog();
    }

    private MaterialDialog.Builder createDialogBuilder() {
        // The custom view is not wrapped in a scroll view, because the second customView argument
        // is false.
        return new MaterialDialog.Builder(new ContextThemeWrapper(context, R.style.Theme_Brilalia_ActionBar))
                .customView(R.layout.enter_board_password_dialog, false)
                .title(R.string.dialog_enter_tournament_password)
                .positiveText(R.string.dialog_join)
                .negativeText(R.string.dialog_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Surrounding whitespace is trimmed, and an empty result is still posted.
                        String password = holder.password.getEditText().getText().toString().trim();
                        postTournamentPassword(dialog, password);
                    }
                });
    }

    private void configureDialog() {
        View customView = dialog.getCustomView();
        holder = new ViewHolder(customView);

        holder.title.setText(board.title);

        // Loads the sport's dark image asynchronously. When loading completes, the image becomes
        // the left compound drawable of the title at its intrinsic size. On a failed load, the
        // listener's default does nothing, and the title stays without an icon.
        ConfiguredImageLoader.DEFAULT_IMAGE_LOADER.loadImage(
                /* url */ board.sport.darkImageUrl,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri,
                                                  View view, Bitmap loadedImage) {
                        holder.title.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(MainApp.resources,
                                loadedImage), null, null, null);
                    }
                });

        holder.password.getEditText().requestFocus();
    }

    /**
     * Posts the password for the tournament, then joins it or reloads the tournament activity.
     */
    private void postTournamentPassword(MaterialDialog dialog, String password) {
        MainApp.apiServices.enterBoardPassword(board.id, new BoardPassword(password), new Callback2<BaseResponse>(true) {
            @Override
            public void success2(BaseResponse body, Response response) {
                if (joinTournament) {
                    joinTournament();
                } else {
                    reloadTournamentActivity();
                }
            }

        });
        // The dialog is dismissed right after the request is enqueued, without waiting for the
        // response. The success callback still runs later using this object's fields.
        dialog.dismiss();
    }

    private void joinTournament() {
        // Joins using the board's token. The tournament screen is reopened only after the join
        // succeeds.
        MainApp.apiServices.joinBoard(board.id, board.getToken(), new Callback2<JoinBoardResponse>(true) {
            @Override
            public void success2(JoinBoardResponse body, Response response) {
                reloadTournamentActivity();
            }
        });
    }

    private void reloadTournamentActivity() {
        // Opens the tournament activity for this board from the context given to the constructor.
        BoardUtils.startTournamentActivity(context, board.id);
    }

    @Override
    protected MaterialDialog getDialog() {
        return dialog;
    }

    /**
     * Input holder.
     */
    public class ViewHolder {

        @InjectView(R.id.tournament_name)
        TextView title;

        @InjectView(R.id.enter_board_password_edit_text_wrapper)
        FloatLabelEditText password;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
