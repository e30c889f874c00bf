/*
 * Groups coin-related wallet data: a conversion minimum, a coin count, a list of rates with a
 * default rate, and wallet balance and cash wallet objects. Only the first four fields pass
 * through a Parcel. walletInfo and cashWallet are not written, so an instance rebuilt from a
 * Parcel has both set to null.
 */
package com.lantazo.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MyCoinInfo implements Parcelable {

    public static final Creator<MyCoinInfo> CREATOR = new MyCoinInfoCreator();
    private long coinConversionMinVal;
    private int coinCount;
    private List<BitWalletRateDto> rates;
    private BitWalletRateDto defaultRate;
    private WalletBalance walletInfo;
    private CashWalletInfo cashWallet;

    /**
     * Reads the values in writeToParcel order, and a rates list or defaultRate written as null is
     * read back as null.
     */
    protected MyCoinInfo(Parcel in) {
        coinConversionMinVal = in.readLong();
        coinCount = in.readInt();
        rates = in.createTypedArrayList(BitWalletRateDto.CREATOR);
        defaultRate = in.readParcelable(BitWalletRateDto.class.getClassLoader());
    }

    public MyCoinInfo() {

    }

    public void setmCoinConversionMinVal(long coinConversionMinVal) {
        this.coinConversionMinVal = coinConversionMinVal;
    }

    public WalletBalance getWalletInfo() {
        return walletInfo;
    }

    public void setWalletInfo(WalletBalance walletInfo) {
        this.walletInfo = walletInfo;
    }

    public CashWalletInfo getCashWallet() {
        return cashWallet;
    }

    public void setCashWallet(CashWalletInfo cashWallet) {
        this.cashWallet = cashWallet;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(coinConversionMinVal);
        dest.writeInt(coinCount);
        dest.writeTypedList(rates);
        dest.writeParcelable(defaultRate, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
