/*
 * Declares two callbacks: one receives a position with a list of FileMessage records, the other a
 * friend id, a file type and a new-item flag.
 */
package com.lantazo.filetransfer.callback;

import java.util.ArrayList;

import com.lantazo.filetransfer.datamodel.FileMessage;

public interface FileListUpdateListener {
    public void filePosition(int position, ArrayList<FileMessage> fileMessageList);

    public void updateUI(int nAddedFriendId, int nFileType, boolean isNew);
}
