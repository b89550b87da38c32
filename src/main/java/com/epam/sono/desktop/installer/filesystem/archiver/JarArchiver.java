/*
 * Writes every file and folder below from into the zip at to, naming each entry by its path
 * relative to from, so from's own name is not part of any entry. Set from and to before calling
 * process, which walks the tree depth first through add.
 */
package com.epam.sono.desktop.installer.filesystem.archiver;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the content of the folder from (paths relative to it) into the jar (zip) file to.
 */
public class JarArchiver {

    private File from;
    private File to;

    public void setFrom(File from) {
        this.from = from;
    }

    public void setTo(File to) {
        this.to = to;
    }

    public void process() throws IOException {
        // A bare relative name has no parent; the file is then created in the working directory.
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (ZipOutputStream zip = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(to)))) {
            // listFiles returns null when from is not a readable directory, which leaves an empty
            // but valid zip.
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(zip, child, child.getName());
                }
            }
        }
    }

    private void add(ZipOutputStream zip, File file, String name) throws IOException {
        if (file.isDirectory()) {
            // A folder gets its own entry with a trailing slash, so empty folders survive the
            // round trip.
            zip.putNextEntry(new ZipEntry(name + "/"));
            zip.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Names are joined with "/" rather than File.separator, so from/lib/a.jar
                    // becomes "lib/a.jar" on every platform.
                    add(zip, child, name + "/" + child.getName());
                }
            }
            return;
        }
        ZipEntry entry = new ZipEntry(name);
        // Keeps the file's modification time in the entry.
        entry.setTime(file.lastModified());
        zip.putNextEntry(entry);
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[10240];
            int n;
            while ((n = in.read(buffer)) > 0) {
                zip.write(buffer, 0, n);
            }
        }
        zip.closeEntry();
    }
}
