/*
 * Package-private class with no fields or methods.
 */
package com.lantazo.newsfeed.adapter;

class Placeholder {
}
