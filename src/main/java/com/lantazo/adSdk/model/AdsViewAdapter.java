/*
 * Declares an empty public class with no members.
 */
package com.lantazo.adSdk.model;

public class AdsViewAdapter {
}
