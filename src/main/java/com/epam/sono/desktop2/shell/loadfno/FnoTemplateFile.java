/*
 * Common view of a load source: entry count, printable paths, base directory and files.
 */
package com.epam.sono.desktop2.shell.loadfno;

import java.io.File;
import java.util.List;

public interface FnoTemplateFile {
    int size();

    String getPaths();

    File getDir();

    List<File> getFiles();
}
