/*
 * Lets the user type a profession, shows server suggestions while they type, and sends the entered
 * text on save. onCreateView reads the arguments the hosting activity stored, builds a repository
 * and a ProfessionPresenter, then wires the views. Typing goes through ProfessionTextWatcher to
 * the presenter, and the presenter's replies come back through the View2 methods. Those methods
 * hand all UI work to small Runnable classes run with runOnUiThread, which call back into the
 * package-private members here. A successful save finishes the whole hosting activity.
 */
package com.lantazo.ring.profile.update.presentation;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.newsfeed.model.LiveCache;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.profile.update.ProfileUpdateException;
import com.lantazo.ring.profile.update.repository.ProfileInfoRepository;
import com.lantazo.ring.profile.update.repository.ProfileInfoRepositoryImpl;
import com.lantazo.ring.profile.update.presentation.profession.ProfessionSuggestionsAdapter;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;

public class AddProfessionFragment extends Fragment implements View.OnClickListener, ProfessionContract.View2 {


    private String TAG = "AddProfessionFragment";

    LiveCache liveCache;

    Activity activity;

    RecyclerView suggestionsList;
    LinearLayoutManager layoutManager;
    ProfessionSuggestionsAdapter suggestionAdapter;
    EditText professionInput;
    LinearLayout actionHolder;

    /**
     * Sent as the first list on save; each press of save appends the trimmed input and the list is
     * never cleared, so a second press sends both texts.
     */
    private ArrayList<String> addedProfessions = new ArrayList<>();
    /**
     * Replaced by the EXTRA_EDITED_PROFESSION_LIST argument when present, shown joined in the
     * input, and sent unchanged as the second list on save.
     */
    private ArrayList<String> editedProfessions = new ArrayList<>();
    private String professionsText = "";
    private TextView saveButton, cancelButton;
    private Bundle arguments;

    ProfessionContract.Presenter presenter;
    private ProfileInfoRepository repository;
    /**
     * Action numbers the repository listens for; 40 carries suggestion replies and 41 carries the
     * save result, matching the cases in ProfileInfoRepositoryImpl and ShowErrorRunnable.
     */
    private int[] actionIds = {40, 41};

    private View rootView;

    private UserProfile userProfile;
    private int profileOption;

    /**
     * Each View2 callback drops the event while activity is still null, that is before
     * onCreateView has run, and otherwise switches to the main thread before touching views.
     */
    @Override
    public void showProgress() {
        if (activity == null) return;
        activity.runOnUiThread(new ShowProgressRunnable(this));
    }

    @Override
    public void showProfessionList(String requestID, ArrayList<String> professionList) {
        if (activity == null) return;
        activity.runOnUiThread(new ShowProfessionListRunnable(this, professionList));
    }

    /**
     * Called after the server accepts the change; it finishes the hosting activity, not just this
     * fragment.
     */
    @Override
    public void onModifyProfession() {
        if (activity == null) return;
        activity.runOnUiThread(new CloseScreenRunnable(this));
    }

    /**
     * The second argument is not used here: the presenter receives editedProfessions as the second
     * list.
     */
    @Override
    public void modifyProfessionList(ArrayList<String> addings, ArrayList<String> otherProfessions) {
        if (presenter != null) {
            presenter.modifyProfessionList(addings, editedProfessions, userProfile.getUserID());
        }
    }

    @Override
    public void onError(ProfileUpdateException exception) {
        if (activity == null) return;
        activity.runOnUiThread(new ShowErrorRunnable(this, exception));
    }

    /**
     * Disposing through the presenter removes the repository's listener from
     * DataPacketQueueProcessor, so no replies reach this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public static AddProfessionFragment newInstance() {
        return new AddProfessionFragment();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.add_update_profession, container, false);

        // activity must be set before readArguments and initViews, since the View2 callbacks, the
        // adapter and the progress dialog all use it.
        activity = getActivity();
        liveCache = new LiveCache(activity);

        // Arguments are read before the views are wired because initViews prefills the input from
        // editedProfessions and save needs userProfile.
        readArguments();
        createPresenter();

        initViews();

        return rootView;
    }

    /**
     * Reads the profile, option and prefilled professions that
     * RingProfileUpdateActivity.showFragment stored; absent keys leave the field defaults, for
     * example the empty editedProfessions list.
     */
    private void readArguments() {

        if (arguments == null) {
            arguments = getArguments();
        }

        if (arguments.containsKey(RingProfileUpdateActivity.EXTRA_PROFILE_DTO)) {
            userProfile = (UserProfile) arguments.getSerializable(RingProfileUpdateActivity.EXTRA_PROFILE_DTO);
        }
        if (arguments.containsKey(RingProfileUpdateActivity.EXTRA_PROFILE_OPTION)) {
            profileOption = arguments.getInt(RingProfileUpdateActivity.EXTRA_PROFILE_OPTION, 1);
        }
        if (arguments.containsKey(RingProfileUpdateActivity.EXTRA_EDITED_PROFESSION_LIST)) {
            editedProfessions = arguments.getStringArrayList(RingProfileUpdateActivity.EXTRA_EDITED_PROFESSION_LIST);
        }
    }

    private void createPresenter() {
        // The repository registers itself for actions 40 and 41 in its constructor, so creating it
        // starts listening at once.
        repository = new ProfileInfoRepositoryImpl(actionIds);
        presenter = new ProfessionPresenter(this, repository);
    }

    private void initViews() {

        suggestionsList = rootView.findViewById(R.id.suggestions_list);

        layoutManager = new CustomLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        suggestionsList.setLayoutManager(layoutManager);

        actionHolder = rootView.findViewById(R.id.action_holder);
        saveButton = rootView.findViewById(R.id.save_profession);
        saveButton.setOnClickListener(this);

        cancelButton = rootView.findViewById(R.id.cancel_profession);
        cancelButton.setOnClickListener(this);

        professionInput = rootView.findViewById(R.id.edt_profession_title);

        // Joins prefilled entries with a comma and space, for example Teacher and Writer become
        // "Teacher, Writer".
        if (editedProfessions != null && editedProfessions.size() > 0) {
            for (int i = 0; i < editedProfessions.size(); i++) {
                professionsText += editedProfessions.get(i);
                if (i != editedProfessions.size() - 1) {
                    professionsText += ", ";
                }
            }
            professionInput.setText(professionsText);
        }
        // The watcher is added after setText so the prefilled text does not trigger a suggestion
        // request.
        professionInput.addTextChangedListener(new ProfessionTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.save_profession:
                // With no connection a toast is shown and nothing is sent or added to
                // addedProfessions.
                if (!liveCache.isConnectedToInternet()) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
                } else {
                    if (presenter != null) {
                        addedProfessions.add(professionInput.getText().toString().trim());
                        presenter.modifyProfessionList(addedProfessions, editedProfessions, userProfile.getUserID());
                    }
                }
                break;

            case R.id.cancel_profession:
                closeScreen();
                break;
        }
    }

    /**
     * Runs on the main thread through CloseScreenRunnable or the cancel button; the dialog is
     * dismissed first, then the hosting activity is finished.
     */
    final void closeScreen() {

        // for ui thread
        if (activity != null) {
            hideProgressDialog();
            activity.finish();
        }
    }

    /**
     * The first call creates the adapter with the given list and attaches it; later calls pass the
     * list to addItems on that same adapter. The text watcher and the error runnable pass null
     * here.
     */
    final void showSuggestions(ArrayList<String> professionList) {
        if (suggestionAdapter == null) {
            suggestionAdapter = new ProfessionSuggestionsAdapter(activity, professionList);
            suggestionAdapter.setViewCallback(AddProfessionFragment.this);
            suggestionsList.setAdapter(suggestionAdapter);
        } else {
            suggestionAdapter.addItems(professionList);
        }
    }

    /**
     * Opens a dialog only if none is showing, so a repeated save does not stack dialogs, and
     * schedules CancelProgressRunnable to cancel it after 10000 ms if nothing dismissed it first.
     * The Handler binds to the current thread, which is the main thread when reached through
     * ShowProgressRunnable.
     */
    protected void showProgressDialog() {
        final int PROGRESS_TIMEOUT_MS = 10000;
        if (progressDialog == null
                || !progressDialog.isShowing()) {
            progressDialog = ProgressDialog.show(activity, "",
                    this.getString(R.string.please_wait), true, true);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ringprogress));

            CancelProgressRunnable cancelRunnable = new CancelProgressRunnable(this);
            Handler mHandler = new Handler();
            mHandler.postDelayed(cancelRunnable, PROGRESS_TIMEOUT_MS);
        }
    }

    /**
     * Shared with CancelProgressRunnable; set to null after a dismiss so the next
     * showProgressDialog builds a new one.
     */
    ProgressDialog progressDialog;

    protected void hideProgressDialog() {
        // Any exception thrown while dismissing is caught and ignored.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
        }
    }
}
