/*
 * The LZMA stream is read sequentially into the temporary tar, which is then read again through
 * the shared untar of AbstractUnArchiver.
 */
package com.epam.sono.desktop.installer.filesystem.archiver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.tukaani.xz.LZMAInputStream;

/**
 * Unpacks an LZMA compressed tar (.tar.lzma): the archive is decompressed into a temporary file,
 * which untar then unpacks.
 */
public class TarLzmaUnarchiver extends AbstractUnArchiver {

    @Override
    void restore(File from, File to) throws Exception {
        // Created in the default temporary directory.
        File tarFile = File.createTempFile("unpack", ".tmp");
        try {
            // Both streams are closed before untar runs, so the tar file is complete when it is
            // read.
            try (InputStream in = new LZMAInputStream(new BufferedInputStream(new FileInputStream(from)));
                    OutputStream out = new FileOutputStream(tarFile)) {
                byte[] buffer = new byte[10240];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            // Creates the target folder before any entry is written into it.
            to.mkdirs();
            untar(tarFile, to);
        } finally {
            // Runs whether decompression or unpacking fails; the result of delete is not checked.
            tarFile.delete();
        }
    }

    /**
     * Overload taking a tar file; it opens a buffered stream and passes it to the inherited
     * untar(InputStream, File).
     */
    protected void untar(File tarFile, File to) throws Exception {
        try (InputStream in = new BufferedInputStream(new FileInputStream(tarFile))) {
            untar(in, to);
        }
    }
}
