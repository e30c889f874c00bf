/*
 * Declares an empty public class with no fields or methods.
 */
package com.lantazo.adSdk;

public class Test {
}
