/*
 * Filter consulted by DirectoryProcessor before each file or directory; false skips that file or
 * the whole subtree.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public abstract class Restriction {
    public abstract boolean isFileProcessable(File f);
    public abstract boolean isDirectoryProcessable(File f);
}
