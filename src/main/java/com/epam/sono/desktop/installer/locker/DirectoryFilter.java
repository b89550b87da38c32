/*
 * FileFilter that keeps directories only; AllFileFilter keeps the plain files.
 */
package com.epam.sono.desktop.installer.locker;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts directories only.
 */
class DirectoryFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isDirectory();
    }
}
