/*
 * Reports external storage totals, free space and the sizes of given paths, as readable text and
 * as raw numbers or percentages. Each call queries StatFs on the external storage root afresh and
 * multiplies block counts by block size in long arithmetic. Path sizes come from a breadth-first
 * walk of the directory tree. The "others" figure is what remains of the total after free space
 * and the transfer folder are subtracted.
 */
package com.lantazo.filetransfer.utils;

import android.os.Environment;
import android.os.StatFs;

import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.log.DebugLog;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class FileSizeCalculator {

    private static String tag = "FileSizeCalculator";

    public static String getTotalStorage() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs stats = new StatFs(path);
        long total = ((long) stats.getBlockCount()) * ((long) stats.getBlockSize());
        // A zero total yields an empty string rather than "0 Bytes".
        if (total == 0) {
            return "";
        }
        return formatSize(total);
    }

    public static String getTotalFreeSpace() {
        StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long total = ((long) stats.getBlockCount()) * ((long) stats.getBlockSize());
        long avail = ((long) stats.getAvailableBlocks()) * (long) stats.getBlockSize();
        // The total is computed only so that a zero-sized volume returns an empty string.
        if (total == 0) {
            return "";
        }
        return formatSize(avail);
    }

    public static String getSpecificFileSize(String filePath) {
        return formatSize(getPathSize(filePath));
    }

    /**
     * Returns 0 for a missing path and the file length for a plain file. Directories are walked
     * with a FIFO queue. The length of every entry is added, including subdirectory entries
     * themselves, and each directory is queued for later listing. Directories that cannot be
     * listed or are empty add nothing.
     */
    private static long getPathSize(String path) {
        File root = new File(path);
        if (!root.exists()) {
            return 0;
        }
        if (!root.isDirectory()) {
            return root.length();
        }
        long length = 0;
        List<File> files = new LinkedList<File>();
        files.add(root);
        while (!files.isEmpty()) {
            File dir = files.remove(0);
            if (!dir.exists()) {
                continue;
            }

            File[] entries = dir.listFiles();
            if (entries == null || entries.length == 0) {
                continue;
            }

            for (File entry : entries) {
                length += entry.length();
                if (entry.isDirectory()) {
                    files.add(entry);
                }
            }
        }
        return length;
    }

    public static String getOthersSize() {
        {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            StatFs stats = new StatFs(path);
            long total = ((long) stats.getBlockCount()) * ((long) stats.getBlockSize());
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + FileTransferHelper.ITRANSFER_DIRECTORY;
            long avail = ((long) stats.getAvailableBlocks()) * (long) stats.getBlockSize();
            if (total == 0) {
                return "";
            }
            // Others is the total minus free space minus the transfer folder. For example, 64 GB
            // total, 20 GB free and 4 GB in the folder gives "40.0 GB".
            return formatSize(total - (avail + getPathSize(filePath)));
        }
    }

    /**
     * Divides by 1024 at each step and keeps one decimal: 512 gives "512 Bytes", 1536 gives "1.5
     * KB" and 3221225472 gives "3.0 GB".
     */
    private static String formatSize(long size) {
        if (size < 1024) {
            return String.format("%d Bytes", size);
        } else if (size < 1024 * 1024) {
            return String.format("%.1f KB", size / 1024f);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format("%.1f MB", size / 1024f / 1024f);
        }
        return String.format("%.1f GB", size / 1024f / 1024f / 1024f);
    }

    public static double getFileSizePercentage(String filePath) {
        // The product and the quotient are long, so the percentage is truncated to a whole number
        // before it widens to double: 155 bytes of 1000 gives 15.0. A zero total makes the
        // division throw ArithmeticException.
        double value = (getPathSize(filePath) * 100) / getTotalStorageSize();
        DebugLog.debugLog(tag, "getFileSizePercentage == value ==" + value);
        return value;
    }

    public static double getOtherFileSizePercentage() {
        {
            double value = (getOthersSizeLong() * 100) / getTotalStorageSize();
            DebugLog.debugLog(tag, "getOtherFileSizePercentage == value ==" + value);
            return value;
        }
    }

    public static double getFreeSpaceSizePercentage() {
        double freespace = (getTotalFreeSpaceLong() * 100) / getTotalStorageSize();
        DebugLog.debugLog(tag, "getFreeSpaceSizePercentage value ==" + freespace);
        return freespace;
    }

    /**
     * Performs the same subtraction as getOthersSize in raw bytes, without the zero-total check.
     */
    public static long getOthersSizeLong() {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs stats = new StatFs(path);
        long total = ((long) stats.getBlockCount()) * ((long) stats.getBlockSize());
        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + FileTransferHelper.ITRANSFER_DIRECTORY;
        long avail = ((long) stats.getAvailableBlocks()) * (long) stats.getBlockSize();
        return (total - (avail + getPathSize(filePath)));
    }

    public static long getTotalFreeSpaceLong() {
        StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return ((long) stats.getAvailableBlocks()) * (long) stats.getBlockSize();
    }

    private static long getTotalStorageSize() {
        StatFs stats = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        return ((long) stats.getBlockCount()) * ((long) stats.getBlockSize());
    }
}
