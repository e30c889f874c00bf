package com.lantazo.earn.referearn;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.utils.CommonUtils;

public class RingIdDigitAdapter extends RecyclerView.Adapter<RingIdDigitAdapter.DigitViewHolder> {
    private char[] digits;
    Activity activity;

    public RingIdDigitAdapter(Activity activity) {
        digits = new char[8];
        this.activity = activity;
    }

    public void addNumber(char[] nDigits) {
        this.digits = nDigits;
        notifyDataSetChanged();
    }

    public String getRingId() {
        if (digits[0] == '\u0000') {
            return "";
        }
        return new String(digits);
    }

    @NonNull
    @Override
    public DigitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(
                parent.getContext()).inflate(R.layout.add_referrer_ringid_digit_layout, parent, false
        );
        return new DigitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DigitViewHolder holder, int position) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Wider gap before the fifth digit to group the id
        if (position == 4) {
            params.leftMargin = CommonUtils.dpToPx(15);
        } else {
            params.leftMargin = CommonUtils.dpToPx(5);
        }
        if (digits[position] != '\u0000') {
            holder.digitView.setText(Character.toString(digits[position]));
        } else {
            holder.digitView.setText("");
        }
        holder.itemView.setOnClickListener(new RingIdClickListener(this));
    }

    @Override
    public int getItemCount() {
        return digits.length;
    }

    public class DigitViewHolder extends RecyclerView.ViewHolder {

        private TextView digitView;

        public DigitViewHolder(@NonNull View itemView) {
            super(itemView);

            digitView = itemView.findViewById(R.id.digit_tv);
        }
    }
}
