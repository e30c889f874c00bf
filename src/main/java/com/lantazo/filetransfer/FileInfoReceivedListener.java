/*
 * Callback that receives a count together with a FileTransferItem.
 */
package com.lantazo.filetransfer;

public interface FileInfoReceivedListener {
    public void onFileInforReceived(int count, FileTransferItem item);

}
