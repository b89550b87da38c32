/*
 * Contract for computing and persisting a sign for one chosen data file.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.signer;

import java.io.File;

public interface FileSigner<T> {
    void setDataFile(File file);

    File getDataFile();

    boolean sign();

    T getSignByFile();
}
