/*
 * Lists the session's mobile banking and internet banking options in a three-column grid and pays
 * with the option tapped. The session JSON comes from PaymentFragment.sdkMainResponse, parsed when
 * the view is created. optionsOf filters the session's entries by type, and hasOptions lets a
 * caller check for a non-empty list before showing this page. A tap asks CardPayApi to pay through
 * the option's gateway. OptionPayCallback then opens WebViewActivity with the returned URL when
 * the type is otp or moto, or shows the message it received.
 */
package com.torriren.sslcommerzlibrary.view.listener;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.api.CardPayApi;
import com.torriren.sslcommerzlibrary.api.callback.PayClickCallback;
import com.torriren.sslcommerzlibrary.model.response.CardPayResponse;
import com.torriren.sslcommerzlibrary.model.response.SessionResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;
import com.torriren.sslcommerzlibrary.view.activity.WebViewActivity;
import com.torriren.sslcommerzlibrary.view.adapter.BankListAdapter;
import com.torriren.sslcommerzlibrary.viewmodel.listener.CardPayListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of the payment screen with the session's mobile banking and internet banking options.
 * Tapping an option pays with it; the screen's pay button has nothing to do here.
 */
public class PaymentOptionFragment extends Fragment {
    ProgressDialog progressDialog;
    SessionResponse sessionData;
    /**
     * Refilled in place, so the adapter and the tap handler index the same list.
     */
    final List<SessionResponse.Desc> options = new ArrayList<>();

    /** Whether the session offers any mobile banking or internet banking option. */
    public static boolean hasOptions(SessionResponse session) {
        return !optionsOf(session).isEmpty();
    }

    /**
     * The type matches if it contains either text anywhere. A null session, a null entry list or a
     * null type adds nothing, and the session's order is kept.
     */
    static List<SessionResponse.Desc> optionsOf(SessionResponse session) {
        List<SessionResponse.Desc> result = new ArrayList<>();
        if (session != null && session.getDesc() != null) {
            for (SessionResponse.Desc item : session.getDesc()) {
                if (item.getType() != null
                        && (item.getType().contains("mobilebanking") || item.getType().contains("internetbanking"))) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * The screen's pay button triggers a callback that does nothing on this page.
     */
    public PayClickCallback getPayClickCallback() {
        return new NoOpPayClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sslc_fragment_payment_option, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sessionData = SessionResponse.fromJSON(PaymentFragment.sdkMainResponse);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(R.string.sslc_please_wait));
        progressDialog.setCancelable(false);
        // Clearing first keeps the options from being added twice when the view is recreated.
        options.clear();
        options.addAll(optionsOf(sessionData));
        RecyclerView optionRecyclerView = view.findViewById(R.id.optionRecyclerView);
        optionRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        BankListAdapter adapter = new BankListAdapter(getActivity(), options);
        adapter.setClickListener(new OptionClickListener());
        optionRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    private class OptionClickListener implements BankListAdapter.ItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            progressDialog.show();
            // The position indexes options, the same list the adapter displays.
            new CardPayApi(getActivity()).payWithGateway(sessionData.getSessionkey(), options.get(position).getGw(),
                    new OptionPayCallback());
        }
    }

    /** Opens the gateway page of the chosen option, or shows why it could not be paid. */
    private class OptionPayCallback implements CardPayListener {
        @Override
        public void payWithCardInfoSuccess(CardPayResponse cardPayResponse) {
            // The dialog is hidden before the activity check, so a result that arrives after
            // detaching just stops.
            progressDialog.hide();
            if (getActivity() == null) {
                return;
            }
            // The status is compared to the enum name, ignoring case.
            if (cardPayResponse.getStatus().equalsIgnoreCase(Constants.StatusCode.SUCCESS.name())) {
                String type = cardPayResponse.getData().getType();
                // For any other type in a successful response, nothing further happens.
                if (type.equalsIgnoreCase(Constants.PaymentType.otp.name()) || type.equalsIgnoreCase(Constants.PaymentType.moto.name())) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("redirectUrl", cardPayResponse.getData().getUrl());
                    intent.putExtra("merchantName", "");
                    intent.putExtra("session_key", sessionData.getSessionkey());
                    intent.putExtra("sdkMainResponse", PaymentFragment.sdkMainResponse);
                    // Started through the activity, so the result goes to the activity's
                    // onActivityResult with this request code.
                    getActivity().startActivityForResult(intent, Constants.ActivityRequest.Activity2.ordinal());
                }
            } else {
                // A non-success status shows the server's message as a toast.
                ShareInfo.getInstance().showToast(getActivity(), cardPayResponse.getMessage());
            }
        }

        @Override
        public void payWithCardInfoFail(String message) {
            progressDialog.hide();
            ShareInfo.getInstance().showToast(getActivity(), message);
        }

        @Override
        public void payWithCardInfoValidationError(String message) {
            progressDialog.hide();
            ShareInfo.getInstance().showToast(getActivity(), message);
        }
    }
}
