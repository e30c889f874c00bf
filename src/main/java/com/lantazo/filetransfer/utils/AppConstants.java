/*
 * Holds one mutable static string: a folder path segment with a leading slash.
 */
package com.lantazo.filetransfer.utils;

public class AppConstants {
    public static String folderName = "/ringID_Itransfer";
}
