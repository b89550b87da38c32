/*
 * Picks an AbstractUnArchiver subclass from the archive's file name and holds the bzip2 tar
 * variant as a nested class.
 */
package com.epam.sono.desktop.installer.filesystem.archiver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * Chooses the unarchiver by the archive name: .tar.bz2, .tar.lzma, .zip.lzma, else zip (jar).
 */
public final class ArchiverFactory {

    private ArchiverFactory() {
    }

    public static AbstractUnArchiver createUnArchiver(File file) {
        // Lowercased first, so "APP.TAR.BZ2" also matches.
        String name = file.getName().toLowerCase();
        if (name.endsWith(".tar.bz2")) {
            return new TarBz2UnArchiver();
        }
        if (name.endsWith(".tar.lzma")) {
            return new TarLzmaUnarchiver();
        }
        if (name.endsWith(".zip.lzma")) {
            return new ZipLzmaUnarchiver();
        }
        // Any other name, for example "app.jar" or "data.bin", falls through to the zip
        // unarchiver.
        return new ZipUnArchiver();
    }

    /**
     * Unpacks what TarBz2Archiver packs.
     */
    static class TarBz2UnArchiver extends AbstractUnArchiver {

        @Override
        void restore(File from, File to) throws Exception {
            // The target folder must exist before untar writes entries into it.
            to.mkdirs();
            // Closing the decompressing stream also closes the file stream beneath it, even when
            // untar throws.
            try (InputStream in = new BZip2CompressorInputStream(new BufferedInputStream(new FileInputStream(from)))) {
                untar(in, to);
            }
        }
    }
}
