/*
 * Turns the parcelable FilePathSeriealize list stored under the "filearray" argument into a
 * FilePath array. The array keeps the same length and order and copies type, path, directory flag,
 * name and package name. The array then goes to the fragment's sendFiles.
 */
package com.lantazo.filetransfer;

import com.elmeTix.FilePath;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

class FilePathArrayBuilder implements Runnable {
    

    FilePathArrayBuilder(FileInfoShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment must have been created with arguments holding a "filearray" list.
        ArrayList<FilePathSeriealize> fList = fragment.getArguments().getParcelableArrayList("filearray");
        // Entry i of fList becomes element i; three entries give a three-element array passed to
        // sendFiles in one call.
        FilePath[] tempArray = new FilePath[fList.size()];
        for (int i = 0; i < fList.size(); i++) {
            DebugLog.debugLog(fragment.logTag, " type = " + fList.get(i).getFileType() + " path = " + fList.get(i).getFilePath() + " dir = " + fList.get(i).isDirectory() + " name = " + fList.get(i).getFileName() + " pkg name = " + fList.get(i).getPackageName());
            tempArray[i] = new FilePath(fList.get(i).getFileType(), fList.get(i).getFilePath(), fList.get(i).isDirectory(), fList.get(i).getFileName(),
                    fList.get(i).getPackageName());
        }

        fragment.sendFiles(tempArray);
    }
    
    final FileInfoShowFragment fragment;

}
