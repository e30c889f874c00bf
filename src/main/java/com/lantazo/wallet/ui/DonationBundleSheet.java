/*
 * Bottom sheet that lists payment bundles vertically and reports the chosen one to a callback.
 * Callers go through showDialog, which sets the bundles and listener directly on a new sheet,
 * copies each bundle's id and amount into arguments, and shows it. onCreateView builds the adapter
 * from the fields, or, when a recreated sheet has lost them, from those arguments and the hosting
 * activity.
 */
package com.lantazo.wallet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantazo.live.R;
import com.lantazo.wallet.adapter.DonationBundleAdapter;
import com.lantazo.wallet.model.PaymentBundle;

import java.util.ArrayList;

public class DonationBundleSheet extends BottomSheetDialogFragment {
    private RecyclerView     recyclerView;
    private LinearLayoutManager layoutManager;
    private DonationBundleAdapter adapter;
    private ArrayList<PaymentBundle> bundles; OnBundleSelectedListener listener;
    /**
     * Receives the selected bundle and its position in the list.
     */
    public interface OnBundleSelectedListener {
        void onDonationBundleSelected(PaymentBundle paymentBundle, int position);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.donation_bundle_list_fragment, container, false);
        recyclerView = view.findViewById(R.id.dblf_RV);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // A sheet the system recreates (e.g. on rotation) has lost both fields: the bundles come
        // back from the arguments showDialog set, and the listener is the activity that shows it.
        if (bundles == null && getArguments() != null) {
            // The two arrays are parallel: index i of each belongs to the same bundle.
            int[] bundleIds = getArguments().getIntArray("bundleIds");
            long[] amounts = getArguments().getLongArray("amounts");
            bundles = new ArrayList<>();
            // Rebuilt bundles carry only an id and an amount; no other PaymentBundle field is
            // restored.
            for (int i = 0; i < bundleIds.length; i++) {
                PaymentBundle bundle = new PaymentBundle();
                bundle.setBundleId(bundleIds[i]);
                bundle.setAmount(amounts[i]);
                bundles.add(bundle);
            }
        }
        // If the activity does not implement the callback, the listener stays null.
        if (listener == null && getActivity() instanceof OnBundleSelectedListener) {
            listener = (OnBundleSelectedListener) getActivity();
        }
        // A new adapter is built on every view creation, over whatever bundles holds at that
        // moment.
        adapter = new DonationBundleAdapter(bundles, new DonationBundleListener(this));
        recyclerView.setAdapter(adapter);
        return view;
    }

    /**
     * Data and listener are assigned before show(), so they are in place by the time onCreateView
     * runs. The bundles' ids and amounts also go into the arguments, for a recreated sheet.
     */
    public static void showDialog(FragmentManager fm, ArrayList<PaymentBundle> bundles, OnBundleSelectedListener listener) {
        DonationBundleSheet bundleSheet = new DonationBundleSheet();
        bundleSheet.bundles = bundles;
        bundleSheet.listener = listener;
        // Both arrays take the list's size; for example, three bundles give two arrays of length 3
        // with matching indices.
        int[] bundleIds = new int[bundles.size()];
        long[] amounts = new long[bundles.size()];
        for (int i = 0; i < bundleIds.length; i++) {
            bundleIds[i] = bundles.get(i).getBundleId();
            amounts[i] = bundles.get(i).getAmount();
        }
        Bundle arguments = new Bundle();
        arguments.putIntArray("bundleIds", bundleIds);
        arguments.putLongArray("amounts", amounts);
        bundleSheet.setArguments(arguments);
        // Shown with an empty tag.
        bundleSheet.show(fm, "");
    }
}
