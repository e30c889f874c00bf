/*
 * Declares one callback that receives a friend id together with a FileMessage.
 */
package com.lantazo.filetransfer.callback;

import com.lantazo.filetransfer.datamodel.FileMessage;

public interface FileReceiveListener {
    public void onFileReceivedCompleted(int nFriendId, FileMessage message);

}
