package com.epam.sono.desktop.installer.locker;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts every plain file (no directories).
 */
class AllFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return file.isFile();
    }
}
