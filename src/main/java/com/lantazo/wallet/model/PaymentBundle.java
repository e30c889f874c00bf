/*
 * Identifies a payment bundle by its id and carries its amount; equality and hashing use only the
 * id, while a nested comparator orders bundles by amount.
 */
package com.lantazo.wallet.model;

import java.util.Comparator;

public class PaymentBundle {

	private int bundleId;
	private long amount;

	public PaymentBundle() {
	}

	public int getBundleId() {
		return bundleId;
	}

	public void setBundleId(int bundleId) {
		this.bundleId = bundleId;
	}

	public long getAmount() {
		return amount;
	}

	public void setAmount(long amount) {
		this.amount = amount;
	}

	/**
	 * Two bundles with the same id but different amounts are equal, so a HashSet keeps only the
	 * first one added.
	 */
	@Override
	public boolean equals(Object bundleObject) {
		if (this == bundleObject)
			return true;

		if (bundleObject instanceof PaymentBundle) {
			PaymentBundle bundle = (PaymentBundle) bundleObject;

			return bundleId == bundle.bundleId;
		}

		return false;
	}

	@Override
	public int hashCode() {
		return bundleId;
	}

	public static class AmountComparator implements Comparator<PaymentBundle> {

		@Override
		public int compare(PaymentBundle bundle1, PaymentBundle bundle2) {

			// Compares explicitly instead of subtracting two longs, which could overflow and flip
			// the sign; amounts 100 and 250 give -1.
			return bundle1.getAmount() < bundle2.getAmount() ? -1
					: bundle1.getAmount() > bundle2.getAmount() ? 1 : 0;
		}

	}
}
