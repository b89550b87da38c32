/*
 * Shared file-name constants for the installer: lock-file names, a backup prefix, archive and
 * content extensions, and descriptor file names.
 */
package com.epam.sono.desktop.installer;

/**
 * Constants used in installer projects.
 *
 */
public interface UtilitiNames {

    String CLIENT_FILE_LOCK = "client.lck";
    String INSTALL_FILE_LOCK = "install.lck";
    String RECOVER_FILE_LOCK = "restore.lck";

    String AUTOUPDATE_FILE_LOCK = "autoupdate.lck";

    String BACKUP_PREFIX = "backup";

    String BZ2_EXT = ".tar.bz2";
    String TAR_EXT = ".tar";
    String ZIP_EXT = ".zip";
    String JAR_EXT = ".jar";
    String LZMA_EXT = ".lzma";
    /**
     * TARLZMA_EXT and ZIPLZMA_EXT both end with LZMA_EXT, so a suffix test for LZMA_EXT alone also
     * matches them.
     */
    String TARLZMA_EXT = ".tar.lzma";
    String ZIPLZMA_EXT = ".zip.lzma";

    String CNT_EXT = ".cnt";

    String INSTALLATION_DESCRIPTOR = "descriptor.xml";

    String INSTALLATION_PART_DESCRIPTOR = "part_descriptor.xml";
}
