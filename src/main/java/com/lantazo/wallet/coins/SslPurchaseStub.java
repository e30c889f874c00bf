/*
 * An empty package-private class that declares no fields, constructors or methods.
 */
package com.lantazo.wallet.coins;

class SslPurchaseStub {
}
