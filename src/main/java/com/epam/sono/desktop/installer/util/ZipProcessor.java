/*
 * Reads every non-directory entry of a zip archive, hashes its content with MD5Signer and stores
 * the path, uncompressed size and key of each entry as a RemoteMD5ArchiveEntry in a list that
 * getFiles returns. The list is never cleared, so several parse calls on one instance add up their
 * entries.
 */
package com.epam.sono.desktop.installer.util;

import com.epam.sono.desktop.installer.autoupdate.parser.md5.MD5Key;
import com.epam.sono.desktop.installer.autoupdate.parser.optimized.RemoteMD5ArchiveEntry;
import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5Sign;
import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5Signer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Lists the files of a zip (jar) archive with their path, length and MD5 key.
 */
public class ZipProcessor {

    /**
     * Filled by parse and returned by getFiles as this same list object, so callers see later
     * additions and can change its content.
     */
    private final List<RemoteMD5ArchiveEntry> files = new ArrayList<RemoteMD5ArchiveEntry>();

    public void parse(File archive) throws IOException {
        MD5Signer signer = new MD5Signer();
        try (ZipFile zip = new ZipFile(archive)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                // Directory entries have no content to hash and are left out of the list.
                if (entry.isDirectory()) {
                    continue;
                }
                MD5Sign sign;
                try (InputStream in = zip.getInputStream(entry)) {
                    sign = signer.getSignByInputStream(in);
                }
                // A null sign from the signer is treated as an unreadable entry, and the whole
                // parse fails with an IOException naming the entry and the archive; entries added
                // before it stay in the list.
                if (sign == null) {
                    throw new IOException("Cannot read " + entry.getName() + " of " + archive.getAbsolutePath());
                }
                MD5Key key = new MD5Key();
                key.setValue(sign.getValue());
                RemoteMD5ArchiveEntry file = new RemoteMD5ArchiveEntry();
                file.setPath(entry.getName());
                // getSize gives the uncompressed length, or -1 when the archive does not record
                // it.
                file.setLength(entry.getSize());
                file.setKey(key);
                files.add(file);
            }
        }
    }

    public List<RemoteMD5ArchiveEntry> getFiles() {
        return files;
    }
}
