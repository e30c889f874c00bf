/*
 * Accepts only directories, so getReceivedFileDirectoryList builds its buckets from the transfer
 * folder's subfolders and ignores files placed directly in it.
 */
package com.lantazo.filetransfer.browser;

import java.io.File;
import java.io.FileFilter;

class ReceivedDirectoryFilter implements FileFilter
{
    final FileBrowser fileBrowser;

    ReceivedDirectoryFilter(FileBrowser fileBrowser)
    {
        this.fileBrowser = fileBrowser;
    }

    public boolean accept(File file)
    {
	if (file.isDirectory())
	{
	    return true;
	}
	return false;
    }
}
