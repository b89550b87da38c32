/*
 * Accepts files whose names end in one of three archive suffixes, in any letter case; the
 * directory argument is ignored.
 */
package com.epam.sono.desktop.installer.recovery;

import java.io.File;
import java.io.FilenameFilter;

/**
 * A filter to simply find local archive file,
 * from the archive folder.
 */
@SuppressWarnings("restriction")
public class BZ2FileFilter implements FilenameFilter {
    private static final String ext = ".tar.bz2";
    private static final String extLzma = ".tar.lzma";
    private static final String extLzmaZip = ".zip.lzma";
    public BZ2FileFilter() {
    }
    public boolean accept(File dir, String name) {
        // Lowercasing first lets a name such as BACKUP.TAR.BZ2 match.
        return name.toLowerCase().endsWith(ext) ||
               name.toLowerCase().endsWith(extLzma) ||
               name.toLowerCase().endsWith(extLzmaZip);
    }
}
