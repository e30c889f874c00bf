/*
 * Accepts only directories, so getTotalReceivedFileCount counts entries inside the transfer
 * folder's subfolders and nothing at its top level.
 */
package com.lantazo.filetransfer.browser;

import java.io.File;
import java.io.FileFilter;

class FolderCountFilter implements FileFilter
{
    final FileBrowser fileBrowser;

    FolderCountFilter(FileBrowser fileBrowser)
    {
        this.fileBrowser = fileBrowser;
    }

    public boolean accept(File file)
    {
	if (file.isDirectory())
	    return true;
			
	return false;
    }
}
