/*
 * Holds RingBit wallet state: several balance figures, discount and transfer messages, server,
 * transfer and start times, currency rates with a default rate, mined coins, transfer limits and
 * charges, and a chat-forward target. Instances are flattened to an Android Parcel, and
 * writeToParcel and the Parcel constructor walk the same fields in the same order.
 * ringbitExploreBanner, transferStatus and the three chat-forward fields are not written. After a
 * round trip the banner is "" from its initializer, and the others are 0 or null.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class RingBitInfoDto implements Parcelable {
    public static final Creator<RingBitInfoDto> CREATOR = new RingBitInfoDtoCreator();
    private double balance;
    private double agentClaimedBalance;
    private double availableBalance;
    private double unConfirmedBalance;
    private int discountPercentage;
    private String discountString;
    private String discountStringFooter;
    private String timerMessage;
    private String ringbitTransferMessage;
    private String informationMsg;
    private long serverTime;
    private long ringbitTransferTime;
    private long startTime;
    /**
     * Starts as an empty list, so getRates returns a list rather than null on a freshly built
     * instance. setRates and the Parcel constructor replace that list, and either of them may
     * leave the field null.
     */
    private ArrayList<BitWalletRateDto> rates = new ArrayList<>();
    private BitWalletRateDto defaultCurrencyRateDto;
    private double minedCoin;
    /**
     * This initializer also runs in the Parcel constructor, which never reads this field, so a
     * rebuilt instance holds "" here.
     */
    private String ringbitExploreBanner = "";
    private int transferStatus;
    private boolean active;
    private String extraInfo;
    private double maxTransferAmount;
    private double transferCharge;
    private double maturedBalance;
    private long chatForwardUtid;
    private String chatForwardName;
    private int chatForwardProfileType;

    /**
     * The read order must mirror writeToParcel value for value, because a Parcel carries no field
     * names. Reading maturedBalance and transferCharge in swapped order would quietly exchange the
     * two amounts.
     */
    protected RingBitInfoDto(Parcel in) {
        balance = in.readDouble();
        agentClaimedBalance = in.readDouble();
        availableBalance = in.readDouble();
        unConfirmedBalance = in.readDouble();
        discountPercentage = in.readInt();
        discountString = in.readString();
        discountStringFooter = in.readString();
        timerMessage = in.readString();
        ringbitTransferMessage = in.readString();
        informationMsg = in.readString();
        serverTime = in.readLong();
        ringbitTransferTime = in.readLong();
        startTime = in.readLong();
        // Replaces the empty list set by the initializer, and a list written as null comes back as
        // null.
        rates = in.createTypedArrayList(BitWalletRateDto.CREATOR);
        // Passing BitWalletRateDto's class loader lets the Parcel resolve the nested object's
        // class, and a null default rate round-trips as null.
        defaultCurrencyRateDto = in.readParcelable(BitWalletRateDto.class.getClassLoader());
        minedCoin = in.readDouble();
        // active travels as one byte: 1 is written for true and 0 for false, and any nonzero byte
        // reads as true.
        active = in.readByte() != 0;
        extraInfo = in.readString();
        maxTransferAmount = in.readDouble();
        maturedBalance = in.readDouble();
        transferCharge = in.readDouble();
    }

    public RingBitInfoDto() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(balance);
        parcel.writeDouble(agentClaimedBalance);
        parcel.writeDouble(availableBalance);
        parcel.writeDouble(unConfirmedBalance);
        parcel.writeInt(discountPercentage);
        parcel.writeString(discountString);
        parcel.writeString(discountStringFooter);
        parcel.writeString(timerMessage);
        parcel.writeString(ringbitTransferMessage);
        parcel.writeString(informationMsg);
        parcel.writeLong(serverTime);
        parcel.writeLong(ringbitTransferTime);
        parcel.writeLong(startTime);
        parcel.writeTypedList(rates);
        parcel.writeParcelable(defaultCurrencyRateDto, flags);
        parcel.writeDouble(minedCoin);
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeString(extraInfo);
        parcel.writeDouble(maxTransferAmount);
        parcel.writeDouble(maturedBalance);
        parcel.writeDouble(transferCharge);
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setAgentClaimedBalance(double agentClaimedBalance) {
        this.agentClaimedBalance = agentClaimedBalance;
    }

    public void setUnConfirmedBalance(double unConfirmedBalance) {
        this.unConfirmedBalance = unConfirmedBalance;
    }

    public int getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(int discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public String getDiscountString() {
        return discountString;
    }

    public void setDiscountString(String discountString) {
        this.discountString = discountString;
    }

    public String getDiscountStringFooter() {
        return discountStringFooter;
    }

    public void setDiscountStringFooter(String discountStringFooter) {
        this.discountStringFooter = discountStringFooter;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public ArrayList<BitWalletRateDto> getRates() {
        return rates;
    }

    public void setRates(ArrayList<BitWalletRateDto> rates) {
        this.rates = rates;
    }

    public void setDefaultCurrencyRateDto(BitWalletRateDto defaultCurrencyRateDto) {
        this.defaultCurrencyRateDto = defaultCurrencyRateDto;
    }

    public void setMinedCoin(double minedCoin) {
        this.minedCoin = minedCoin;
    }

    public void setRingbitExploreBanner(String ringbitExploreBanner) {
        this.ringbitExploreBanner = ringbitExploreBanner;
    }

    public long getRingbitTransferTime() {
        return ringbitTransferTime;
    }

    public void setRingbitTransferTime(long ringbitTransferTime) {
        this.ringbitTransferTime = ringbitTransferTime;
    }

    public String getRingbitTransferMessage() {
        return ringbitTransferMessage;
    }

    public void setRingbitTransferMessage(String ringbitTransferMessage) {
        this.ringbitTransferMessage = ringbitTransferMessage;
    }

    /**
     * Stores into timerMessage, which is parceled right after discountStringFooter.
     */
    public void setTimerMsg(String timerMsg) {
        this.timerMessage = timerMsg;
    }

    public String getInformationMsg() {
        return informationMsg;
    }

    public void setInformationMsg(String informationMsg) {
        this.informationMsg = informationMsg;
    }

    public double getTransferCharge() {
        return transferCharge;
    }

    public void setTransferCharge(double transferCharge) {
        this.transferCharge = transferCharge;
    }

    public double getMaturedBalance() {
        return maturedBalance;
    }

    public void setMaturedBalance(double maturedBalance) {
        this.maturedBalance = maturedBalance;
    }

    /**
     * getMxTrnsfrAmnt and setMxTrnsfrAmnt read and write maxTransferAmount, which does travel
     * through the Parcel.
     */
    public double getMxTrnsfrAmnt() {
        return maxTransferAmount;
    }

    public void setMxTrnsfrAmnt(double mxTrnsfrAmnt) {
        this.maxTransferAmount = mxTrnsfrAmnt;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    /**
     * transferStatus is not written to a Parcel, so a copy rebuilt from one reads 0 here.
     */
    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public long getChatForwardUtid() {
        return chatForwardUtid;
    }

    /**
     * Like transferStatus, the chat-forward values live only in this object and read as 0 or null
     * after a Parcel round trip.
     */
    public void setChatForwardUtid(long chatForwardUtid) {
        this.chatForwardUtid = chatForwardUtid;
    }

    public String getChatForwardName() {
        return chatForwardName;
    }

    public void setChatForwardName(String chatForwardName) {
        this.chatForwardName = chatForwardName;
    }

    public int getChatForwardProfileType() {
        return chatForwardProfileType;
    }

    public void setChatForwardProfileType(int chatForwardProfileType) {
        this.chatForwardProfileType = chatForwardProfileType;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
