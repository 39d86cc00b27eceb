/*
 * Runs a form that either creates a new board or edits an existing one, and sends the result to
 * the API. onCreate reads the arguments: a board serialized under KEY_TOURNAMENT selects edit mode
 * and fixes the sport; otherwise the sport comes from KEY_SPORT_ID or the first cached sport.
 * onViewCreated installs listeners that keep the password, access mode, place input and slider
 * labels consistent, and sets both sliders to 4. It then lets initWithCurrentTournament overwrite
 * the form from the board. On submit the form is validated and copied into a BoardBody for
 * createBoard or updateBoard. Pyramid sliders use 0 to 4 on screen, and 4 and 0 are translated to
 * 255 and -1 for the server and back.
 */
package com.brilalia.fragment;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.micromobs.android.floatlabel.FloatLabelEditText;
import com.brilalia.BaseActivity;
import com.brilalia.BoardActivity;
import com.brilalia.MainApp;
import com.brilalia.R;
import com.brilalia.adapter.SportSelectAdapter;
import com.brilalia.api.Callback2;
import com.brilalia.api.entity.PyramidExtraSettings;
import com.brilalia.api.entity.board.AccessMode;
import com.brilalia.api.entity.board.Board;
import com.brilalia.api.entity.board.ChallengeMode;
import com.brilalia.api.entity.board.ResultMode;
import com.brilalia.api.entity.board.ResultUpdateMode;
import com.brilalia.api.entity.utils.BoardUtils;
import com.brilalia.api.request.body.BoardBody;
import com.brilalia.api.response.BoardResponse;
import com.brilalia.fragment.dialog.Dialogs;
import com.brilalia.util.SportsCache;
import com.brilalia.util.gson.GsonUtils;
import com.brilalia.util.view.HollowOnSeekBarChangeListener;
import com.brilalia.util.view.HollowTextWatcher;

import retrofit.client.Response;

public class CreateEditBoardFragment extends BaseFragment {
    private Board board;
    private boolean updateTournamentMode;
    private BoardUtils boardUtils;
    private long sportId;
    private SportSelectAdapter adapter = new SportSelectAdapter();
    private boolean advancedSettingsVisible;

    /**
     * getArguments() must already return a bundle; this only adds to it. It has to be called
     * before onCreate, which reads the key.
     */
    public CreateEditBoardFragment addTournamentArg(Board tournament) {
        getArguments().putString("KEY_TOURNAMENT", tournament.toJson());
        return this;
    }

    /**
     * Only used in create mode; onCreate ignores it when a board argument is present.
     */
    public CreateEditBoardFragment addSportArg(long sportId) {
        getArguments().putLong("KEY_SPORT_ID", sportId);
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without a board argument the string is null, and Gson returns null for it, which selects
        // create mode.
        board = GsonUtils.gson.fromJson(bundle.getString("KEY_TOURNAMENT"), Board.class);
        updateTournamentMode = board != null;
        if (updateTournamentMode) {
            boardUtils = new BoardUtils(board);
        }
        // The default value is computed even when KEY_SPORT_ID is present, so in create mode the
        // sports cache must not be empty.
        sportId = boardUtils == null ?  bundle.getLong("KEY_SPORT_ID", getDefaultSportId()) : boardUtils.getSportId();
    }

    protected long getDefaultSportId() {
        // Takes the first entry of the cached sports list; an empty cache makes get(0) throw.
        return SportsCache.getInstance().getSportsCopy().get(0).id;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSportsSpinner();

        // Typing a password while Public is checked switches the group to Limited; the toast
        // explains this only when the advanced panel is open.
        passwordView.getEditText().addTextChangedListener(new HollowTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (getAccessMode() == AccessMode.PUBLIC && passwordView.getText().length() > 0) {
                    showAccessMode(AccessMode.LIMITED);
                    if (advancedSettingsVisible) {
                        Toast.makeText(getActivity(), R.string.warn_about_autoenable_Limited, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        accessModesRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Hint and enabled state are only updated while the advanced panel is shown;
                // Public disables the password input.
                if (advancedSettingsVisible) {
                    AccessMode accessMode = getAccessMode();
                    boolean editableAccessMode = accessMode != AccessMode.PUBLIC;
                    passwordView.getEditText().setEnabled(editableAccessMode);
                    switch (accessMode) {
                        case PUBLIC:
                            passwordView.setHint(getString(R.string.tournament_password_hint_for_public_mode));
                            break;
                        case LIMITED:
                            passwordView.setHint(getString(R.string.tournament_password_hint_for_limited_mode));
                            break;
                        case PRIVATE:
                            passwordView.setHint(getString(R.string.tournament_password_hint_for_private_mode));
                            break;
                    }
                }
            }
        });

        challengeModesRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ChallengeMode challengeMode = getChallengeMode();
                // The place input is disabled only for forced_blank and enabled for every other
                // mode.
                boolean editablePlaceInput = challengeMode != ChallengeMode.forced_blank;
                placeView.getEditText().setEnabled(editablePlaceInput);
            }
        });

        pyramidLevelsDownSeekBar.setOnSeekBarChangeListener(new HollowOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                pyramidLevelsDownLabelView.setText(getLevelsDownLabelText(progress));
            }
        });
        // The label is also set directly, because SeekBar calls the listener only when the
        // progress actually changes.
        pyramidLevelsDownSeekBar.setProgress(4);
        pyramidLevelsDownLabelView.setText(getLevelsDownLabelText(4));

        pyramidLevelsUpSeekBar.setOnSeekBarChangeListener(new HollowOnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress below 1 is pushed back to 1 and the label follows, so the up slider
                // cannot be dragged to 0.
                if (progress < 1) {
                    pyramidLevelsUpSeekBar.setProgress(1);
                    progress = 1;
                }
                pyramidLevelsUpLabelView.setText(getLevelsUpLabelText(progress));
            }
        });
        pyramidLevelsUpSeekBar.setProgress(4);
        pyramidLevelsUpLabelView.setText(getLevelsUpLabelText(4));

        // Create mode shows the advanced hint and hides the toggle button; edit mode does the
        // reverse.
        advancedNote.setVisibility(updateTournamentMode ? View.GONE : View.VISIBLE);
        showAdvancedSettingsButton.setVisibility(updateTournamentMode ? View.VISIBLE : View.GONE);

        // Runs after the listeners and the default slider positions, so board values replace the
        // defaults and the listeners react to them.
        initWithCurrentTournament();
        initToolbar();
    }

    private void initSportsSpinner() {
        sportsSpinner.setAdapter(adapter);
        // Selects the adapter row for sportId chosen in onCreate.
        sportsSpinner.setSelection(adapter.getPosition(sportId));
    }

    /**
     * Maps the checked radio id to an AccessMode; no selection (-1) or an unknown id falls back to
     * PUBLIC.
     */
    private AccessMode getAccessMode() {
        AccessMode accessMode;
        switch (accessModesRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rbt_access_mode_public:
                accessMode = AccessMode.PUBLIC;
                break;
            case R.id.rbt_access_mode_limited:
                accessMode = AccessMode.LIMITED;
                break;
            case R.id.rbt_access_mode_private:
                accessMode = AccessMode.PRIVATE;
                break;
            default:
                accessMode = AccessMode.PUBLIC;
        }
        return accessMode;
    }

    /**
     * check() fires the group's change listener, so the password hint and enabled state update as
     * well.
     */
    private void showAccessMode(AccessMode accessMode) {
        switch (accessMode) {
            case PUBLIC:
                accessModesRadioGroup.check(R.id.rbt_access_mode_public);
                break;
            case LIMITED:
                accessModesRadioGroup.check(R.id.rbt_access_mode_limited);
                break;
            case PRIVATE:
                accessModesRadioGroup.check(R.id.rbt_access_mode_private);
                break;
        }
    }

    /**
     * Same mapping scheme as getAccessMode, with blank as the fallback.
     */
    private ChallengeMode getChallengeMode() {
        ChallengeMode challengeMode;
        switch (challengeModesRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rbt_challenge_mode_blank:
                challengeMode = ChallengeMode.blank;
                break;
            case R.id.rbtChallengeModePresent:
                challengeMode = ChallengeMode.present;
                break;
            case R.id.rbt_challenge_mode_accepted:
                challengeMode = ChallengeMode.accepted;
                break;
            case R.id.rbt_challenge_mode_forced_blank:
                challengeMode = ChallengeMode.forced_blank;
                break;
            default:
                challengeMode = ChallengeMode.blank;
        }
        return challengeMode;
    }

    /**
     * Picks the label by slider value: 4 gives the unlimited text, 0 the no-limit text and 1 the
     * single-level text. The values 2 and 3 fill the number into a format string, so 3 formats
     * with 3.
     */
    private String getLevelsDownLabelText(int progress) {
        String text;
        if (progress == 4)
            text = getString(R.string.text_pyramid_levels_down_label_unlimited);
        else if (progress == 0)
            text = getString(R.string.text_pyramid_levels_down_label_no_limit);
        else if (progress == 1)
            text = getString(R.string.text_pyramid_levels_down_label_down_one);
        else
            text = String.format(getString(R.string.text_pyramid_levels_down_label_down_n), progress);
        return text;
    }

    /**
     * Same four cases as the down label, using the up strings.
     */
    private String getLevelsUpLabelText(int progress) {
        String text;
        if (progress == 4)
            text = getString(R.string.text_pyramid_levels_up_label_unlimited);
        else if (progress == 0)
            text = getString(R.string.text_pyramid_levels_up_label_no_limit);
        else if (progress == 1)
            text = getString(R.string.text_pyramid_levels_up_label_up_one);
        else
            text = String.format(getString(R.string.text_pyramid_levels_up_label_up_n), progress);
        return text;
    }

    private void initWithCurrentTournament() {
        // In create mode the form keeps its defaults.
        if (board == null)
            return;
        // main
        titleView.getEditText().setText(board.title);
        descriptionView.getEditText().setText(board.topic);
        // The sport selector is locked while editing, so the submitted sportId stays the board's
        // own.
        sportsSpinner.setEnabled(false); // sportId may be used in update request

        // advanced
        codeView.setVisibility(View.VISIBLE);
        // The code field is only made visible in edit mode; in create mode it keeps the visibility
        // from the layout.
        codeView.getEditText().setText(board.code);
        passwordView.getEditText().setText(board.password);

        placeView.getEditText().setText(board.place);

        restrictionNoJoins.setChecked(board.noJoins);
        restrictionNoNewGames.setChecked(board.noNewGames);
        restrictionLockGames.setChecked(board.noGameActions);
        restrictionDraws.setChecked(board.noDraws);

        showAccessMode(board.accessMode);
        showChallengeMode(board.challengeMode);
        showResultMode(board.resultMode);
        showResultUpdateMode(board.resultUpdateMode);

        // Without extraSettings both sliders keep the default 4 set in onViewCreated.
        if (board.extraSettings != null) {
            int levelsD = calculateLevelsValueFromServer(board.extraSettings.levelsDown);
            pyramidLevelsDownSeekBar.setProgress(levelsD);
            pyramidLevelsDownLabelView.setText(getLevelsDownLabelText(levelsD));
            int levelsU = calculateLevelsValueFromServer(board.extraSettings.levelsUp);
            pyramidLevelsUpSeekBar.setProgress(levelsU);
            pyramidLevelsUpLabelView.setText(getLevelsUpLabelText(levelsU));
        }

        createTournamentConfirmationButton.setText(getString(R.string.edit_tournament_confirmation_button_label));
    }

    private void initToolbar() {
        // The action bar may be null, so it is configured only when present.
        ActionBar ab = getBaseActivity().getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(updateTournamentMode ? R.string.edit_tournament_toolbar_title : R.string.create_tournament_toolbar_title);
        }
    }

    private void showChallengeMode(ChallengeMode challengeMode) {
        switch (challengeMode) {
            case forced_blank:
                challengeModesRadioGroup.check(R.id.rbt_challenge_mode_forced_blank);
                break;
            case blank:
                challengeModesRadioGroup.check(R.id.rbt_challenge_mode_blank);
                break;
            case present:
                challengeModesRadioGroup.check(R.id.rbtChallengeModePresent);
                break;
            case accepted:
                challengeModesRadioGroup.check(R.id.rbt_challenge_mode_accepted);
                break;
        }
    }

    private void showResultMode(ResultMode resultMode) {
        switch (resultMode) {
            case AUTOMATIC:
                resultModesRadioGroup.check(R.id.rbt_result_mode_automatic);
                break;
            case MANUAL:
                resultModesRadioGroup.check(R.id.rbt_result_mode_manual);
                break;
        }
    }

    private void showResultUpdateMode(ResultUpdateMode resultUpdateMode) {
        switch (resultUpdateMode) {
            case full_recalc:
                resultUpdateModesRadioGroup.check(R.id.rbt_result_update_mode_full_recalc);
                break;
            case simple_recalc:
                resultUpdateModesRadioGroup.check(R.id.rbt_result_update_mode_simple_recalc);
                break;
            case no_recalc:
                resultUpdateModesRadioGroup.check(R.id.rbt_result_update_mode_no_recalc);
                break;
        }
    }

    /**
     * Server to slider: null or 255 becomes 4 and -1 becomes 0, while other values pass through
     * unchanged, so 2 becomes 2.
     */
    private int calculateLevelsValueFromServer(Integer serverLevelsValue) {
        if (serverLevelsValue == null || serverLevelsValue == 255) {
            return 4;
        } else if (serverLevelsValue == -1) {
            return 0;
        } else {
            return serverLevelsValue;
        }
    }

    @Override
    protected String getFragmentTitle() {
        // Create or edit title, chosen the same way as updateTournamentMode.
        return getString(board == null ? R.string.fragment_title_create_contest : R.string.fragment_title_edit_contest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false; the container only supplies layout parameters and the fragment
        // attaches the view itself.
        return inflater.inflate(R.layout.fragment_create_edit_tournament, container, false);
    }

    // view
    @InjectView(R.id.sports_spinner) Spinner sportsSpinner;
    /**
     * These fields are filled by the view injector and set back to null by its reset, so they are
     * only valid while the view exists.
     */
    @InjectView(R.id.et_title) FloatLabelEditText titleView;
    @InjectView(R.id.et_code) FloatLabelEditText codeView;
    @InjectView(R.id.et_description) FloatLabelEditText descriptionView;
    @InjectView(R.id.et_password) FloatLabelEditText passwordView;
    @InjectView(R.id.et_place) FloatLabelEditText placeView;
    @InjectView(R.id.rg_access_modes) RadioGroup accessModesRadioGroup;
    @InjectView(R.id.rg_challenge_modes) RadioGroup challengeModesRadioGroup;
    @InjectView(R.id.rg_result_modes) RadioGroup resultModesRadioGroup;
    @InjectView(R.id.rg_result_update_modes) RadioGroup resultUpdateModesRadioGroup;

    @InjectView(R.id.tv_pyramid_levels_down_label) TextView pyramidLevelsDownLabelView;
    @InjectView(R.id.sb_pyramid_levels_down) SeekBar pyramidLevelsDownSeekBar;
    @InjectView(R.id.tv_pyramid_levels_up_label) TextView pyramidLevelsUpLabelView;
    @InjectView(R.id.sb_pyramid_levels_up) SeekBar pyramidLevelsUpSeekBar;

    @InjectView(R.id.instruction_advanced_hint) View advancedNote;
    @InjectView(R.id.btn_show_advanced_settings) View showAdvancedSettingsButton;
    @InjectView(R.id.settings_container) View advancedSettingsContainer;
    
    @InjectView(R.id.cb_restriction_no_joins) CheckBox restrictionNoJoins;
    @InjectView(R.id.cb_restriction_no_new_games) CheckBox restrictionNoNewGames;
    @InjectView(R.id.cb_restriction_lock_games) CheckBox restrictionLockGames;
    @InjectView(R.id.cb_restriction_draws) CheckBox restrictionDraws;

    @InjectView(R.id.btn_tournament_confirmation) Button createTournamentConfirmationButton;

    /**
     * Checks run in order and only the first failing one is shown. The password-length check
     * applies only to new boards that are not public.
     */
    @OnClick(R.id.btn_tournament_confirmation)
    void onSubmitButtonClickedToEditCreateTournament() {
        // Values are read before validation; the sport id is the adapter's id for the selected
        // spinner row.
        String title = titleView.getText();
        long sportId = sportsSpinner.getSelectedItemId();
        String tournamentCode = codeView.getText();

        if (Strings.isNullOrEmpty(title)) {
            Dialogs.show(getActivity(), R.string.error_empty_name, false);
            titleView.getEditText().requestFocus();
        } else if (!updateTournamentMode && getAccessMode() != AccessMode.PUBLIC && !validPassword()) {
            Dialogs.show(BaseActivity.activity, R.string.error_break_limit);
            passwordView.getEditText().requestFocus();
        } else if (getAccessMode() != AccessMode.PUBLIC && Strings.isNullOrEmpty(getTournamentPassword())) {
            Dialogs.show(getActivity(), R.string.error_empty_password, false);
            passwordView.getEditText().requestFocus();
        } else {
            // Every field of the body is copied from the current widgets, so edits and new boards
            // send the same full set.
            BoardBody body = new BoardBody();
            body.title = title;
            body.topic = descriptionView.getText();
            body.sportId = sportId;
            body.accessMode = getAccessMode();
            body.password = getTournamentPassword();
            body.place = placeView.getText();
            body.challengeMode = getChallengeMode();
            body.resultMode = getResultMode();
            body.resultUpdateMode = getResultUpdateMode();
            body.code = tournamentCode;

            if (body.extraSettings == null) {
                body.extraSettings = new PyramidExtraSettings();
            }
            // Slider positions are translated back, so 4 becomes 255, 0 becomes -1 and 2 stays 2.
            body.extraSettings.levelsDown = calculateLevelsValueForServer(pyramidLevelsDownSeekBar.getProgress());
            body.extraSettings.levelsUp = calculateLevelsValueForServer(pyramidLevelsUpSeekBar.getProgress());

            body.setLocationMetadata();

            body.noJoins = restrictionNoJoins.isChecked();
            body.noGameActions = restrictionLockGames.isChecked();
            body.noNewGames = restrictionNoNewGames.isChecked();
            body.noDraws = restrictionDraws.isChecked();

            
            Callback2<BoardResponse> callback = new Callback2<BoardResponse>(true) {
                @Override
                public void success2(BoardResponse boardResponse, Response response) {
                    // On success the response is posted on the bus, the board screen opens on the
                    // players tab and this screen closes.
                    MainApp.bus.post(boardResponse);
                    BoardUtils.startTournamentActivity(getBaseActivity(), boardResponse.board, BoardActivity.TAB_PLAYERS);
                    finish();
                }
            };
            
            // A missing board means create; otherwise the update is sent for the existing board's
            // id.
            if (board == null) {
                MainApp.apiServices.createBoard(body, callback);
            } else {
                MainApp.apiServices.updateBoard(board.id, body, callback);
            }
        }
    }

    private boolean validPassword() {
        String password = passwordView.getText();
        // Requires at least three characters; the null check lets isNullOrEmpty cover a missing
        // text as well.
        return !Strings.isNullOrEmpty(password) && password.length() >= 3;
    }

    private String getTournamentPassword() {
        String tournamentPassword = null;
        // Returns null for Public or when nothing is checked, and the trimmed text for Limited and
        // Private.
        switch (accessModesRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rbt_access_mode_private:
            case R.id.rbt_access_mode_limited:
                tournamentPassword = passwordView.getText().trim();
                break;
        }
        return tournamentPassword;
    }

    /**
     * Falls back to AUTOMATIC when no result mode is checked.
     */
    private ResultMode getResultMode() {
        ResultMode resultMode;
        switch (resultModesRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rbt_result_mode_automatic:
                resultMode = ResultMode.AUTOMATIC;
                break;
            case R.id.rbt_result_mode_manual:
                resultMode = ResultMode.MANUAL;
                break;
            default:
                resultMode = ResultMode.AUTOMATIC;
        }
        return resultMode;
    }

    /**
     * Falls back to simple_recalc when no update mode is checked.
     */
    private ResultUpdateMode getResultUpdateMode() {
        ResultUpdateMode resultUpdateMode;
        switch (resultUpdateModesRadioGroup.getCheckedRadioButtonId()) {
            case R.id.rbt_result_update_mode_full_recalc:
                resultUpdateMode = ResultUpdateMode.full_recalc;
                break;
            case R.id.rbt_result_update_mode_simple_recalc:
                resultUpdateMode = ResultUpdateMode.simple_recalc;
                break;
            case R.id.rbt_result_update_mode_no_recalc:
                resultUpdateMode = ResultUpdateMode.no_recalc;
                break;
            default:
                resultUpdateMode = ResultUpdateMode.simple_recalc;
        }
        return resultUpdateMode;
    }

    /**
     * Inverse of calculateLevelsValueFromServer, so a value read from the server and sent back
     * unchanged round-trips, e.g. 255 to 4 to 255.
     */
    private Integer calculateLevelsValueForServer(int sliderLevelsValue) {
        if (sliderLevelsValue == 4)
            return 255;
        else if (sliderLevelsValue == 0)
            return -1;
        else
            return sliderLevelsValue;
    }

    @OnClick(R.id.btn_show_advanced_settings)
    void onShowAdvancedSettingsClicked(Button button) {
        // Toggles the container; the button label then names the next action.
        // advancedSettingsVisible gates the access-mode hint updates and the auto-Limited toast.
        boolean visible = advancedSettingsContainer.getVisibility() == View.VISIBLE;
        advancedSettingsContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        button.setText(visible ? R.string.advanced_settings_button_label : R.string.hide_advanced_settings_button_label);
        advancedSettingsVisible = !visible;
    }

    @OnClick(R.id.btn_access_mode_public_info)
    void onAccessModePublicClicked() {
        // Each info button shows the explanation for its access mode in a dialog.
        Dialogs.show(getBaseActivity(), getString(R.string.hint_access_mode_public), false);
    }

    @OnClick(R.id.btn_access_mode_limited_info)
    void onAccessModeLimitedClicked() {
        Dialogs.show(getBaseActivity(), getString(R.string.hint_access_mode_limited), false);
    }

    @OnClick(R.id.btn_access_mode_private_info)
    void onAccessModePrivateClicked() {
        Dialogs.show(getBaseActivity(), getString(R.string.hint_access_mode_private), false);
    }
}
