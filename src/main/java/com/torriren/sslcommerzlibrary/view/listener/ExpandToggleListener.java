/*
 * Reacts to the register checkbox. Ticking it shows the registration info and note. For a user
 * without a stored customer session, ticking also opens the registration form, disables pay and
 * scrolls the form into view. Unticking collapses and hides all of it and re-enables pay.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.view.View;
import android.widget.CompoundButton;

import androidx.core.widget.NestedScrollView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

class ExpandToggleListener implements CompoundButton.OnCheckedChangeListener {
    final PaymentFragment fragment;

    ExpandToggleListener(PaymentFragment fragment) { this.fragment = fragment; }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            fragment.registerInfoLayout.setVisibility(View.VISIBLE);
            fragment.registerNoteLayout.setVisibility(View.VISIBLE);
            //check customer session ie reg user or not
            if (ShareInfo.getInstance().getCustSession(fragment.getActivity()).isEmpty()) {
                fragment.payButtonListener.onBtnPayActive(false);
                fragment.registrationLayout.setVisibility(View.VISIBLE);
                NestedScrollView scrollView = fragment.getActivity().findViewById(R.id.scrollView);
                // Scrolling to the bottom brings the expanding form into view; findViewById
                // searches the host activity, so that layout must contain R.id.scrollView.
                scrollView.fullScroll(View.FOCUS_DOWN);
                ShareInfo.getInstance().expand(fragment.registrationLayout);
            }


        } else {
            ShareInfo.getInstance().collapse(fragment.registrationLayout);
            fragment.payButtonListener.onBtnPayActive(true);
            fragment.registerInfoLayout.setVisibility(View.GONE);
            fragment.registerNoteLayout.setVisibility(View.GONE);
            fragment.registrationLayout.setVisibility(View.GONE);
        }
    }
}
