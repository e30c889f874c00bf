package com.lantazo.earn;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;
import com.lantazo.wallet.adapter.AbstractSpinnerAdapter;
import com.lantazo.wallet.model.BitWalletRateDto;

import java.util.ArrayList;

class RingbitRateSpinnerAdapter extends AbstractSpinnerAdapter<BitWalletRateDto> {
    final RingbitHomeActivity homeActivity;

    RingbitRateSpinnerAdapter(RingbitHomeActivity homeActivity, Context context, int layoutId, ArrayList<BitWalletRateDto> arrayList) {
        super(context, layoutId, arrayList);
        this.homeActivity = homeActivity;
    }

    /**
     * Each row shows the rate's currency.
     */
    @Override
    public void bindSpinnerView(int itemViewType, int position, BitWalletRateDto bitWalletRateDto, View view) {
        TextView textView = view.findViewById(R.id.simple_spinner_item_tv);
        textView.setText(bitWalletRateDto.getCurrency());

        // Only when itemViewType is 1, the text fills the width and gets twice as much
        // horizontal as vertical padding. For example, if dpToPx(5) gives 10 px, the sides get 20
        // px and the top and bottom get 10 px.
        if(itemViewType==1){
            textView.getLayoutParams().width=LinearLayout.LayoutParams.MATCH_PARENT;
            int padding5Dp=CommonUtils.dpToPx(5);
            textView.setPadding(padding5Dp*2, padding5Dp, padding5Dp*2, padding5Dp);
        }

    }
}
