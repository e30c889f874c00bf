package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One coin earning rule from the rule list reply (1045): what it rewards (type 1 coins, type 2
 * cash), how much, and the icon and button style the wallet screen picks for its item id.
 */
public class RuleDto implements Parcelable {

    public static final Creator<RuleDto> CREATOR = new RuleDtoCreator();
    private int rewardType;
    private int ruleItemId;
    private int quantity;
    private String ruleName;
    private String ruleDescription;
    private String ruleCurr;
    private int ruleType;
    private int drawable;
    private int color;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected RuleDto(Parcel in) {
        rewardType = in.readInt();
        ruleItemId = in.readInt();
        quantity = in.readInt();
        ruleName = in.readString();
        ruleDescription = in.readString();
        ruleCurr = in.readString();
        ruleType = in.readInt();
        drawable = in.readInt();
        color = in.readInt();
    }

    public RuleDto() {
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRuleItemId() {
        return ruleItemId;
    }

    public void setRuleItemId(int ruleItemId) {
        this.ruleItemId = ruleItemId;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public String getRuleDescription() {
        return ruleDescription;
    }

    public void setRuleDescription(String ruleDescription) {
        this.ruleDescription = ruleDescription;
    }

    public String getRuleCurr() {
        return ruleCurr;
    }

    public void setRuleCurr(String ruleCurr) {
        this.ruleCurr = ruleCurr;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    /** Icon resource of the rule, 0 when none was chosen. */
    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    /** Background resource of the rule's action button, 0 when the rule has no action. */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rewardType);
        dest.writeInt(ruleItemId);
        dest.writeInt(quantity);
        dest.writeString(ruleName);
        dest.writeString(ruleDescription);
        dest.writeString(ruleCurr);
        dest.writeInt(ruleType);
        dest.writeInt(drawable);
        dest.writeInt(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
