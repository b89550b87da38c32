package com.epam.sono.desktop.installer.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * File operations of the installer.
 */
public class FileUtils {

    /** Extension of the archives the application state is saved in. */
    private static final String DEFAULT_EXTENSION = ".tar.bz2";

    /**
     * @return path of the jar the installer runs from, one level below its installation (lib/); a
     *         class folder (classes/) stands at that level, so an entry in it is returned
     */
    public String getCurrentPath() {
        try {
            File code = new File(FileUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return code.isDirectory() ? new File(code, ".").getPath() : code.getPath();
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String getDefaultExtension() {
        return DEFAULT_EXTENSION;
    }

    /**
     * @return name (without extension) for an automatically saved state: the current date and time
     */
    public static String getArchiveFileName() {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss").format(new Date());
    }

    /**
     * Deletes a file, or a directory with all its content.
     */
    public static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("Cannot delete " + file.getAbsolutePath());
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
    }

    public static void moveFile(File from, File to) throws IOException {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Writes text to the file at path (UTF-8), appending if append is set; missing folders are
     * created.
     */
    public static void saveFile(String path, String text, Boolean append) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, Boolean.TRUE.equals(append)),
                StandardCharsets.UTF_8)) {
            writer.write(text);
        }
    }
}
