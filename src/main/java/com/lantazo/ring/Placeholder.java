/*
 * Empty package-private class that declares no fields, methods or constructors.
 */
package com.lantazo.ring;

class Placeholder {

}
