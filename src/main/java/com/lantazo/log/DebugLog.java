/*
 * Static logging front end: every logging and stack-trace method has an empty body and returns
 * without output. isDebugOn reports the debugEnabled flag, which keeps its default false unless it
 * is assigned.
 */
package com.lantazo.log;

import org.json.JSONObject;

public class DebugLog {

    private static boolean debugEnabled;

    public static boolean isDebugOn() {
        return debugEnabled;
    }

    public static void errorLog(String info, String msg) {
    }

    public static void debugLog(String info, String msg) {
    }

    public static void infoLog(String info, String msg) {
    }

    public static void infoLog(String info) {
    }

    public static void printStackTrace(String TAG, Error e) {
    }

    public static void printStackTrace(String TAG, Exception e) {
    }

    public static void jsonLog(String type, String message, JSONObject json) {
    }
}
