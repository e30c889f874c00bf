/*
 * Lists transaction kinds, each tied to a fixed integer code from 0 to 3 that getValue returns.
 */
package com.lantazo.wallet.types;

import java.io.Serializable;

public enum TransactionType implements Serializable {
	DEFAULT(0),
	AGENT(1),
	MEMBERSHIP(2),
	INVESTMENT_BUY(3);

	private int value = 0;

	public int getValue() {
		return value;
	}

	TransactionType(int value) {
		this.value = value;
	}
}
