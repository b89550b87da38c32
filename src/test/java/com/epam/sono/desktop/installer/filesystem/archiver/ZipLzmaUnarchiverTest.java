/*
 * Writes a small zip holding a directory entry lib/ and then the file lib/a.txt, unzips it into an
 * empty folder with ZipLzmaUnarchiver.unzip, and checks that lib comes out as a directory with
 * a.txt as a file inside it.
 */
package com.epam.sono.desktop.installer.filesystem.archiver;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The zip step of a .zip.lzma update: a zip with directory entries, as zip tools write it. */
public class ZipLzmaUnarchiverTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void directoryEntriesBecomeDirectoriesHoldingTheirFiles() throws Exception {
        File zip = dir.newFile("pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The directory entry comes before its file, in the order zip tools write them.
            out.putNextEntry(new ZipEntry("lib/"));
            out.putNextEntry(new ZipEntry("lib/a.txt"));
            out.write(new byte[] {1, 2, 3});
        }
        File to = dir.newFolder("to");

        ZipLzmaUnarchiver.unzip(zip, to);

        assertTrue(new File(to, "lib").isDirectory());
        assertTrue(new File(to, "lib/a.txt").isFile());
    }
}
