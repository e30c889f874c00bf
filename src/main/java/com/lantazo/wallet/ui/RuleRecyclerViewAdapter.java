/*
 * Binds each rule of the caller's list to a recycled row and sends button taps back into the
 * adapter. onBindViewHolder sets the icon, texts and button from the rule's fields. A
 * RuleActionClickListener holding the adapter and that row's rule calls onRuleAction, which picks
 * the action by the rule's item id.
 */
package com.lantazo.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.wallet.InviteFriendOnlyActivity;
import com.lantazo.wallet.WalletMoreShareActivity;
import com.lantazo.wallet.model.RuleDto;
import com.lantazo.wallet.request.WalletRequests;

import java.util.ArrayList;

/**
 * Coin earning rules on the wallet screen: icon, name, description and reward of each rule. A rule
 * that CashWalletFragment gave a button style gets an action button: item 1 opens the invite
 * screen, item 3 the share screen, and item 4 (miner) sends the referrer id typed in the wallet
 * screen's refer id field (action 1036, whose reply the fragment handles).
 */
public class RuleRecyclerViewAdapter extends RecyclerView.Adapter<RuleRecyclerViewAdapter.RuleViewHolder> {

    private final Activity activity;
    private final ArrayList<RuleDto> rules;
    /**
     * May be null; item 4 then reads an empty referrer id and does nothing.
     */
    final EditText referIdEdit;

    public RuleRecyclerViewAdapter(Activity activity, ArrayList<RuleDto> rules, EditText referIdEdit) {
        this.activity = activity;
        this.rules = rules;
        this.referIdEdit = referIdEdit;
    }

    @Override
    public RuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_rule_single_item, parent, false);
        return new RuleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RuleViewHolder holder, int position) {
        RuleDto rule = rules.get(position);
        // Rows are reused, so the else branch clears an icon left by the rule the row showed
        // before.
        if (rule.getDrawable() != 0) {
            holder.iconView.setImageResource(rule.getDrawable());
        } else {
            holder.iconView.setImageDrawable(null);
        }
        holder.nameText.setText(rule.getRuleName());
        holder.descriptionText.setText(rule.getRuleDescription());
        // Reward type 1 is a coin quantity, type 2 a cash amount in the rule's currency.
        if (rule.getRewardType() == 2) {
            // For example, quantity 5 with currency "EUR" shows "+5 EUR".
            holder.rewardText.setText("+" + rule.getQuantity() + " " + rule.getRuleCurr());
        } else {
            // Every reward type other than 2, including 0, is shown through the coin string
            // formatted with the quantity.
            holder.rewardText.setText(activity.getString(R.string.wallet_rule_reward_coins, rule.getQuantity()));
        }
        // A button style of 0 hides the button; clearing the listener stops a reused row from
        // running an earlier rule's action.
        if (rule.getColor() != 0) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setBackgroundResource(rule.getColor());
            // A new listener on each bind captures the rule now bound to this row.
            holder.actionButton.setOnClickListener(new RuleActionClickListener(this, rule));
        } else {
            holder.actionButton.setVisibility(View.GONE);
            holder.actionButton.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return rules == null ? 0 : rules.size();
    }

    /**
     * Item ids other than 1, 3 and 4 do nothing.
     */
    void onRuleAction(RuleDto rule) {
        switch (rule.getRuleItemId()) {
            case 1:
                activity.startActivity(new Intent(activity, InviteFriendOnlyActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(activity, WalletMoreShareActivity.class));
                break;
            case 4:
                // Trimming makes input of only spaces count as empty; with no id, the field gets
                // focus and no request is sent.
                String referId = referIdEdit == null ? "" : referIdEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(referId)) {
                    WalletRequests.sendAddReferralRequest(referId);
                } else if (referIdEdit != null) {
                    referIdEdit.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it holds the adapter through a field rather than an implicit outer reference.
     */
    static class RuleActionClickListener implements View.OnClickListener {
        final RuleRecyclerViewAdapter adapter;
        final RuleDto rule;

        RuleActionClickListener(RuleRecyclerViewAdapter adapter, RuleDto rule) {
            this.adapter = adapter;
            this.rule = rule;
        }

        @Override
        public void onClick(View v) {
            adapter.onRuleAction(rule);
        }
    }

    static class RuleViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameText;
        TextView descriptionText;
        TextView rewardText;
        TextView actionButton;

        /**
         * Looks up the child views once, so binding a reused row needs no further lookups.
         */
        RuleViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.rule_icon_iv);
            nameText = itemView.findViewById(R.id.rule_name_tv);
            descriptionText = itemView.findViewById(R.id.rule_description_tv);
            rewardText = itemView.findViewById(R.id.rule_reward_tv);
            actionButton = itemView.findViewById(R.id.rule_action_btn);
        }
    }
}
