/*
 * Pairs a File that never changes with a selection flag that starts false and changes only through
 * setSelected.
 */
package com.pelnerex.smartword.base.module.devfeature.fileviewer;

import java.io.File;

/**
 * A file in FileAdapter's list together with whether the user has ticked it.
 */
public class FileModel {
    private final File file;
    private boolean isSelected;

    public FileModel(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
