/*
 * Extracts the part of a help archive that sits under a folder named WebHelp into a folder beside
 * the archive, renamed to the caller's codexFolder. Entries are walked in archive order:
 * extraction starts at the first directory entry ending in "WebHelp/", and every later entry is
 * remapped under codexFolder. Before anything is written, each target is checked by canonical path
 * to stay within the archive's folder. copyInputStream streams each file and closes both streams.
 */
package com.epam.sono.desktop2.core.help;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.logging.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class UnZip {

    private static final Logger LOG = Logger.getLogger(UnZip.class);

    private UnZip() {
    }

    /**
     * Copies until read returns -1 and closes in and out in finally whether or not an IOException
     * occurred; errors are logged, not thrown, so callers cannot tell when a copy was partial.
     */
    public static void copyInputStream(InputStream in, OutputStream out) {
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException ioe) {
            LOG.error("Copy stream IOException", ioe);
        } finally {
            FileUtil.safeClose(in, "in", out, "out");
        }
    }

    /**
     * Returns false only when an IOException reaches the outer catch, for example when opening the
     * archive or resolving canonical paths; entries rejected by isInside are only logged.
     */
    public static boolean unZipFile(File file, String codexFolder) {
        ZipFile zipFile = null;
        // The containing folder with a trailing separator, e.g. "C:\app\help.zip" gives "C:\app\".
        String absolutePath = file.getAbsoluteFile().getParent() + File.separator;
        boolean succesfully = true;
        try {
            File baseDir = new File(absolutePath);
            zipFile = new ZipFile(file);
            String name;
            // Once set, extract stays true for the rest of the loop, and entries before the first
            // WebHelp directory are skipped.
            boolean extract = false;
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = entries.nextElement();
                name = entry.getName();
                if (entry.isDirectory()) {
                    // Directory
                    if (name.matches(".*WebHelp/")) {
                        // The WebHelp directory itself maps to codexFolder; for example
                        // "docs/WebHelp/" with codexFolder "codex" creates "codex" in the
                        // archive's folder.
                        name = codexFolder;
                        extract = true;
                    }
                    if (extract) {
                        // For example "docs/WebHelp/img/" becomes "codex/img/". mkdir creates only
                        // the last level, so the parent must already exist from an earlier entry.
                        name = name.replaceAll(".*WebHelp/(.+)", codexFolder + "/$1"); //$NON-NLS-1$ //$NON-NLS-2$
                        File target = new File(absolutePath + name);
                        if (isInside(baseDir, target)) {
                            target.mkdir();
                        } else {
                            LOG.error("Zip entry '" + entry.getName() + "' is outside of the target folder");
                        }
                    }
                } else {
                    // File
                    if (extract) {
                        // For example "docs/WebHelp/index.htm" becomes "codex/index.htm", written
                        // beside the archive and replacing any existing file.
                        name = name.replaceAll(".*WebHelp/(.+)", codexFolder + "/$1"); //$NON-NLS-1$ //$NON-NLS-2$
                        File target = new File(absolutePath + name);
                        if (isInside(baseDir, target)) {
                            copyInputStream(zipFile.getInputStream(entry),
                                    new BufferedOutputStream(new FileOutputStream(target)));
                        } else {
                            LOG.error("Zip entry '" + entry.getName() + "' is outside of the target folder");
                        }
                    }
                }
            }
        } catch (IOException ioe) {
            LOG.error("UnZip File IOException", ioe);
            succesfully = false;
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ioe) {
                    LOG.error("Error closing zip file '{}'", zipFile.getName(), ioe);
                }
            }
        }
        return succesfully;
    }

    private static boolean isInside(File baseDir, File target) throws IOException {
        // Canonical paths resolve ".." and links, so a name such as "codex/../../x" is judged by
        // where it really lands.
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // Adding the separator keeps a sibling such as "C:\app2" from passing as inside "C:\app";
        // the base folder itself counts as inside.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return targetPath.equals(basePath) || targetPath.startsWith(prefix);
    }

}
