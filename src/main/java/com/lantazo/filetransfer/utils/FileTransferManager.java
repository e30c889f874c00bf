/*
 * Keeps one process-wide selection of files to send, keyed by file path, along with the current
 * send listener. Callers add items one at a time. They can then read back a count-and-size
 * summary, or the selected paths filtered by file type.
 */
package com.lantazo.filetransfer.utils;

import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.callback.FileSendingListener;
import com.lantazo.filetransfer.datamodel.AppFileItem;

import java.util.ArrayList;
import java.util.HashMap;

public class FileTransferManager {
    private static FileTransferManager ins;
    private HashMap<String, AppFileItem> selectedItems = new HashMap<>();

    private FileSendingListener fileSendingListener = null;

    /**
     * Creates the single instance lazily on the first call; the method-level lock serializes that
     * creation.
     */
    public static synchronized FileTransferManager getInstance() {
        if (ins == null) {
            synchronized (FileTransferManager.class) {
                if (ins == null) {
                    ins = new FileTransferManager();
                }
            }
        }

        return ins;
    }

    public void setFileSendingListener(FileSendingListener fileSendingListener) {
        this.fileSendingListener = fileSendingListener;
    }

    public FileSendingListener getFileSendingListener() {
        return this.fileSendingListener;
    }

    public void setSelectedItemToSend(AppFileItem fileItem) {
        if (selectedItems == null) {
            selectedItems = new HashMap<>();
        }
        // Entries are keyed by path, so adding the same path again replaces the earlier item
        // rather than duplicating it.
        selectedItems.put(fileItem.getFilePath(), fileItem);
    }

    /**
     * Returns the live map, so any changes a caller makes alter the shared selection.
     */
    public HashMap<String, AppFileItem> getSelectedItemToSend() {
        if (selectedItems == null) {
            selectedItems = new HashMap<>();
        }
        return selectedItems;
    }

    public String getTotalSelectedFileSize() {
        ArrayList<AppFileItem> total = new ArrayList<AppFileItem>(selectedItems.values());
        long totalSize = 0;
        for (int i = 0; i < total.size(); i++) {
            totalSize += total.get(i).getFileSize();
        }
        // Example: items of 1000 and 500 bytes give "2 of " followed by readableFileSize(1500).
        return total.size() + " of " + FileTransferHelper.readableFileSize(totalSize);
    }

    /**
     * Key 1 returns every selected path; any other key keeps only the items whose file type equals
     * it. The order follows HashMap iteration, which is unspecified.
     */
    public ArrayList<String> getSelectedFileToSyncAdapterData(int key) {
        ArrayList<String> list = new ArrayList<>();
        ArrayList<AppFileItem> total = new ArrayList<AppFileItem>(selectedItems.values());

        for (int i = 0; i < total.size(); i++) {
            if (key == 1) {
                list.add(total.get(i).getFilePath());
            } else {
                if (total.get(i).getFileType() == key) {
                    list.add(total.get(i).getFilePath());
                }
            }
        }
        return list;
    }
}
