/*
 * Integer transfer mode values: default 0, send 1, receive 2.
 */
package com.lantazo.filetransfer.utils;

public class TransferMode {

    public static int MODE_DEFAULT = 0;
    public static int MODE_SEND = 1;
    public static int MODE_RECEIVE = 2;
}
