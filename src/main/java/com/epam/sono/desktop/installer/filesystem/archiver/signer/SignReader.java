/*
 * Contract for obtaining a sign of type T for a chosen file.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.signer;

import java.io.File;

public interface SignReader<T> {

    void setFile(File file);

    File getFile();

    T getSign();
}
