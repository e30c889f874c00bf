/*
 * Orders files for display so every directory comes before every file. Entries of the same kind
 * sort by name, ignoring case.
 */
package com.lantazo.filetransfer.browser;

import java.io.File;
import java.util.Comparator;

class DirectoryFirstComparator implements Comparator<File> {
	final FileBrowser fileBrowser;

	DirectoryFirstComparator(FileBrowser fileBrowser) {
		this.fileBrowser = fileBrowser;
	}

	public int compare(File objectA, File objectB) {
		int result = 0;
		if (objectA.isDirectory() != objectB.isDirectory()) {
			if (objectA.isDirectory()) {
				result = -1;
			} else {
				result = 1;
			}
		} else {
			// Both sides are the same kind here, so "b.txt" against "A.txt" gives a positive
			// result and "A.txt" sorts first.
			result = objectA.getName().compareToIgnoreCase(objectB.getName());
		}
		return result;
	}
}
