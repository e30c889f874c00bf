/*
 * A bottom sheet that offers three privacy levels for one profile field. It sets its title from
 * workId, colours the option that matches existingPrivacy, and on a tap reports workId and the
 * chosen level to a listener before closing. The two ints are written to the saved state and read
 * back in onCreateView, so they survive recreation. The listener is not saved, so when it is
 * missing onCreateView looks for it on the parent fragment and then on the activity. showDialog
 * sets all three values and shows the sheet.
 */
package com.lantazo.ring.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

public class ProfilePrivacyBottomSheet extends BottomSheetDialogFragment
        implements View.OnClickListener {
    /**
     * Receives the workId the sheet was opened with and one of the values 1, 15 or 25.
     */
    public interface PrivacySelectListener {
        void onPrivacySelect(int workId, int privacy);
    }

    // privacy values: 1 = only me, 15 = friends, 25 = public
    // work ids: 1 = birth date, 2 = birth year, 3 = wedding date, 4 = wedding year

    private int workId = 0;
    private PrivacySelectListener privacyListener;
    /**
     * Defaults to 0, which matches no option, so nothing is highlighted.
     */
    private int existingPrivacy = 0;

    /**
     * Bundle keys for the two ints kept across recreation.
     */
    private static final String KEY_WORK_ID = "workId";
    private static final String KEY_EXISTING_PRIVACY = "existingPrivacy";

    /**
     * Must be called before the view is created, because onCreateView reads workId only once.
     */
    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public void setExistingPrivacy(int existingPrivacy) {
        this.existingPrivacy = existingPrivacy;
    }

    /**
     * Kept only in memory. A recreated sheet falls back to the lookup in onCreateView.
     */
    public void setOnPrivacySelectListener(PrivacySelectListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_WORK_ID, workId);
        outState.putInt(KEY_EXISTING_PRIVACY, existingPrivacy);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // The current field value is used as the default, so a key absent from the bundle
            // leaves the field unchanged.
            workId = savedInstanceState.getInt(KEY_WORK_ID, workId);
            existingPrivacy = savedInstanceState.getInt(KEY_EXISTING_PRIVACY, existingPrivacy);
        }
        if (privacyListener == null) {
            // The parent fragment is checked before the activity. If neither implements the
            // interface, a tap only dismisses the sheet.
            if (getParentFragment() instanceof PrivacySelectListener) {
                privacyListener = (PrivacySelectListener) getParentFragment();
            } else if (getActivity() instanceof PrivacySelectListener) {
                privacyListener = (PrivacySelectListener) getActivity();
            }
        }
        View bsView = inflater.inflate(R.layout.profile_about_privacy_bottom_sheet, container, false);
        TextView titleTV = bsView.findViewById(R.id.prf_abt_pvc_bs_ttl_TV);
        TextView publicTV = bsView.findViewById(R.id.prf_abt_pvc_bs_public_TV);
        TextView friendsTV = bsView.findViewById(R.id.prf_abt_pvc_bs_friends_TV);
        TextView onlyMeTV = bsView.findViewById(R.id.prf_abt_pvc_bs_onlyMe_TV);
        setTitleText(titleTV);

        publicTV.setOnClickListener(this);
        friendsTV.setOnClickListener(this);
        onlyMeTV.setOnClickListener(this);

        // Example: existingPrivacy 15 colours only the friends option. Any value other than 1, 15
        // or 25 leaves all three options uncoloured.
        if (existingPrivacy == 1) {
            onlyMeTV.setTextColor(CommonUtils.getColor(getContext(), R.color.ringIDColor));
        } else if (existingPrivacy == 15) {
            friendsTV.setTextColor(CommonUtils.getColor(getContext(), R.color.ringIDColor));
        } else if (existingPrivacy == 25) {
            publicTV.setTextColor(CommonUtils.getColor(getContext(), R.color.ringIDColor));
        }


        return bsView;
    }

    /**
     * A workId outside 1 to 4 leaves the title empty.
     */
    private void setTitleText(TextView titleTV) {
        String workText = "";
        if (workId == 1) {
            workText = getResources().getString(R.string.birth_date_prv_ttl);
        } else if (workId == 2) {
            workText = getResources().getString(R.string.birth_year_prv_ttl);
        } else if (workId == 3) {
            workText = getResources().getString(R.string.wedding_date_prv_ttl);
        } else if (workId == 4) {
            workText = getResources().getString(R.string.wedding_year_prv_ttl);
        }
        titleTV.setText(workText);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prf_abt_pvc_bs_public_TV: {
                // Each option calls the listener only when one exists, but every option dismisses
                // the sheet.
                if (privacyListener != null) {
                    privacyListener.onPrivacySelect(workId, 25);
                }
                dismiss();
                break;
            }
            case R.id.prf_abt_pvc_bs_friends_TV: {
                if (privacyListener != null) {
                    privacyListener.onPrivacySelect(workId, 15);
                }
                dismiss();
                break;
            }
            case R.id.prf_abt_pvc_bs_onlyMe_TV: {
                if (privacyListener != null) {
                    privacyListener.onPrivacySelect(workId, 1);
                }
                dismiss();
                break;
            }
        }
    }

    /**
     * The listener may be null here, in which case the lookup in onCreateView applies. The tag
     * lets the fragment manager find the shown sheet.
     */
    public static void showDialog(FragmentManager fragmentManager, int privacy, int workId, PrivacySelectListener listener) {
        ProfilePrivacyBottomSheet dialog = new ProfilePrivacyBottomSheet();
        dialog.setWorkId(workId);
        dialog.setExistingPrivacy(privacy);
        dialog.setOnPrivacySelectListener(listener);
        dialog.show(fragmentManager, "ProfileAboutPrivacyDialogFragment");
    }
}
