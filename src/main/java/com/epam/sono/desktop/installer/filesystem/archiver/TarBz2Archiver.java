/*
 * Writes the folder from, its own name included, into a bzip2 compressed tar at to, walking it
 * depth first through add, then signs the finished file with MD5Signer. Set from and to before
 * calling process.
 */
package com.epam.sono.desktop.installer.filesystem.archiver;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5Signer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * Packs the folder from, under its own name, into the bzip2 compressed tar to, and stores the MD5
 * sign of the archive beside it (checked by AbstractUnArchiver.isSignValid).
 */
public class TarBz2Archiver {

    private File from;
    private File to;

    public void setFrom(File from) {
        this.from = from;
    }

    public void setTo(File to) {
        this.to = to;
    }

    /**
     * Matches the suffix ArchiverFactory checks to choose TarBz2UnArchiver.
     */
    public String getArchiveFileExtension() {
        return ".tar.bz2";
    }

    public void process() throws IOException {
        // Closing the tar stream finishes the bzip2 stream and the file, so the sign below is
        // computed over the complete archive.
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(
                new BZip2CompressorOutputStream(new BufferedOutputStream(new FileOutputStream(to))), "UTF-8")) {
            // Entry names longer than the plain tar header allows are stored in POSIX extended
            // headers.
            tar.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
            // Sizes and other values too large for the plain tar header fields are written in
            // POSIX extended headers as well.
            tar.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX);
            // Entries are prefixed with from's name: for from=/x/app, the file /x/app/a.txt is
            // stored as "app/a.txt".
            add(tar, from, from.getName());
        }
        MD5Signer signer = new MD5Signer();
        signer.setDataFile(to);
        // A false result from sign becomes an IOException after the archive itself is already
        // written.
        if (!signer.sign()) {
            throw new IOException("Cannot sign " + to.getAbsolutePath());
        }
    }

    private void add(TarArchiveOutputStream tar, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // The entry takes its size, mode and modification time from the file itself.
            tar.putArchiveEntry(new TarArchiveEntry(file, name + "/"));
            tar.closeArchiveEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(tar, child, name + "/" + child.getName());
                }
            }
            return;
        }
        tar.putArchiveEntry(new TarArchiveEntry(file, name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[10240];
            int n;
            while ((n = in.read(buffer)) > 0) {
                tar.write(buffer, 0, n);
            }
        }
        tar.closeArchiveEntry();
    }
}
