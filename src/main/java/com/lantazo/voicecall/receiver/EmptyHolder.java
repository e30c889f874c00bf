/*
 * Declares a package-private class that has no fields or methods.
 */
package com.lantazo.voicecall.receiver;

class EmptyHolder {
}
