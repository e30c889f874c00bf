/*
 * Describes one coin bundle offered for purchase. It carries the coin ID and quantity, the price,
 * previous price and currency code, an exchange rate, the bundle type, the payment method, a
 * free-coin count, and display fields. It is a plain mutable holder with no validation, and each
 * setter stores its value as given. toString reports only the identifying and pricing fields.
 */
package com.lantazo.wallet.model;

public class CoinBundle {
    /**
     * Eight int values in a static final array shared by every instance. The array reference is
     * fixed, but its entries are not.
     */
    public final static int bundleColors[] = new int[]{-686972, -666748, -5249412,
            -8525672, -8074507, -8089611, -1538827, -686938};
    private int coinID;
    private int quantity;
    /**
     * A boxed Double, so it starts as null and getExchangeRate returns null until it is set.
     * Unboxing that null into a double throws NullPointerException.
     */
    private Double exchangeRate;
    /**
     * A primitive, so an unset price reads as 0.0, unlike exchangeRate.
     */
    private double coinBundlePrice;
    private String currencyISOCode;
    private String coinName;
    private int coinBundleId;
    private boolean active;
    private boolean applicableForFirstTime;
    private int bundleTypeId;
    private double previousPrice;
    private String bundleTypeName;
    private int networkId;
    private int freeCoinQuantity;
    private int paymentMethodType;
    private String paymentMethodName;
    private String customMsg;
    private String externalProductId;

    /**
     * The display fields start with defaults, so code that reads them before any assignment sees
     * 0, false or an empty string rather than null.
     */
    private int displayOrder = 0;
    private boolean selected = false;
    private String title = "";
    private String subtitle = "";
    private String badgeText = "";
    private String footerText = "";

    public CoinBundle() {
    }

    public String getExternalProductId() {
        return externalProductId;
    }

    public void setExternalProductId(String externalProductId) {
        this.externalProductId = externalProductId;
    }

    public void setPaymentMethodType(int paymentMethodType) {
        this.paymentMethodType = paymentMethodType;
    }

    public void setPaymentMethodName(String paymentMethodName) {
        this.paymentMethodName = paymentMethodName;
    }

    public void setCustomMsg(String customMsg) {
        this.customMsg = customMsg;
    }

    public boolean isApplicableForFirstTime() {
        return applicableForFirstTime;
    }

    public void setApplicableForFirstTime(boolean applicableForFirstTime) {
        this.applicableForFirstTime = applicableForFirstTime;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getCoinBundleId() {
        return coinBundleId;
    }

    public void setCoinBundleId(int coinBundleId) {
        this.coinBundleId = coinBundleId;
    }

    public void setBundleTypeId(int bundleTypeId) {
        this.bundleTypeId = bundleTypeId;
    }

    public void setBundleTypeName(String bundleTypeName) {
        this.bundleTypeName = bundleTypeName;
    }

    public void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public int getFreeCoinQuantity() {
        return freeCoinQuantity;
    }

    public void setFreeCoinQuantity(int freeCoinQuantity) {
        this.freeCoinQuantity = freeCoinQuantity;
    }

    public double getCoinBundlePrice() {
        return coinBundlePrice;
    }

    public void setCoinBundlePrice(double coinBundlePrice) {
        this.coinBundlePrice = coinBundlePrice;
    }

    public double getPreviousPrice() {
        return previousPrice;
    }

    public void setPreviousPrice(double previousPrice) {
        this.previousPrice = previousPrice;
    }

    public Double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(Double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrencyISOCode() {
        return currencyISOCode;
    }

    public void setCurrencyISOCode(String currencyISOCode) {
        this.currencyISOCode = currencyISOCode;
    }

    public int getCoinID() {
        return coinID;
    }

    public void setCoinID(int coinID) {
        this.coinID = coinID;
    }

    public void setCoinName(String coinName) {
        this.coinName = coinName;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Builds a bracketed string from six fields and uses the runtime class name, so a subclass
     * prints its own name. For example, a bundle with coinID 3, coinBundleId 7, quantity 100, no
     * exchange rate, price 1.99 and code "USD" gives
     * CoinBundle[coinID=3][coinBundleId=7][quantity=100][exchangeRate=null][coinBundlePrice=1.99][currencyISOCode=USD].
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "[coinID=" + coinID + "]" + "[coinBundleId=" + coinBundleId + "]" +
                "[quantity=" + quantity + "]" + "[exchangeRate=" + exchangeRate + "]" + "[coinBundlePrice=" + coinBundlePrice + "]" +
                "[currencyISOCode=" + currencyISOCode + "]";
    }
}
