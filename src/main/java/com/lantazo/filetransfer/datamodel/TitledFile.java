/*
 * Pairs a java.io.File with a display title; both are null until set.
 */
package com.lantazo.filetransfer.datamodel;

import java.io.File;

public class TitledFile {

    private File file;
    private String title;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
