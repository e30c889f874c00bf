package com.lantazo.earn;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;
import com.lantazo.wallet.adapter.AbstractSpinnerAdapter;
import com.lantazo.wallet.model.BitWalletBundleDTO;

import java.util.ArrayList;

class RingbitBundleSpinnerAdapter extends AbstractSpinnerAdapter<BitWalletBundleDTO> {
    final RingbitHomeActivity homeActivity;

    RingbitBundleSpinnerAdapter(RingbitHomeActivity ringbitHomeActivity, Context context, int layoutId, ArrayList<BitWalletBundleDTO> arrayList) {

        super(context, layoutId, arrayList);
        homeActivity = ringbitHomeActivity;
    }

    /**
     * Each row shows the bundle's bit amount as text.
     */
    @Override
    public void bindSpinnerView(int itemViewType, int position, BitWalletBundleDTO bitWalletBundleDTO, View view) {
        TextView textView = view.findViewById(R.id.simple_spinner_item_tv);
        textView.setText(bitWalletBundleDTO.getBitAmount()+"");

        // Only when itemViewType is 1, the text fills the width and gets the same padding on
        // all four sides. For example, if dpToPx(5) gives 15 px, every side gets 15 px.
        if(itemViewType==1){
            textView.getLayoutParams().width=LinearLayout.LayoutParams.MATCH_PARENT;
            int padding5Dp=CommonUtils.dpToPx(5);
            textView.setPadding(padding5Dp, padding5Dp, padding5Dp, padding5Dp);
        }

    }
}
