/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.lantazo.wallet.coins;

class ReservedStub {
}
