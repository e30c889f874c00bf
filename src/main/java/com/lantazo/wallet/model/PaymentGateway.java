/*
 * Serializable description of one payment gateway, filled field by field from a JSON entry by
 * WalletCoinParser.parsePaymentMethodList. Gateways sort by sortOrder through compareTo. Because
 * equals is not overridden, two gateways with the same sortOrder compare as 0 without being equal.
 */
package com.lantazo.wallet.model;

import java.io.Serializable;

public class PaymentGateway implements Serializable, Comparable<PaymentGateway> {

	private String gatewayName;
	private String shortDesc = "";
	/**
	 * The parser fills this from the JSON "id" key, not from a separate type key.
	 */
	private int gatewayType;
	private int groupId;
	private boolean emailMandatory;
	private int sortOrder;
	/**
	 * The parser fills this from the JSON "discountPercentage" key.
	 */
	private int discountAmount;

	public PaymentGateway() {

	}

	public String getShortDesc() {
		return shortDesc;
	}

	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}

	public boolean isEmailMandatory() {
		return emailMandatory;
	}

	public void setEmailMandatory(boolean emailMandatory) {
		this.emailMandatory = emailMandatory;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getGatewayName() {
		return gatewayName;
	}

	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}

	public int getGatewayType() {
		return gatewayType;
	}

	public void setGatewayType(int gatewayType) {
		this.gatewayType = gatewayType;
	}

	public int getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(int discountAmount) {
		this.discountAmount = discountAmount;
	}

	/**
	 * Sorts by ascending sortOrder. Equal orders compare as 0.
	 */
	@Override
	public int compareTo(PaymentGateway another) {
		return Integer.compare(sortOrder, another.getSortOrder());
	}
}
