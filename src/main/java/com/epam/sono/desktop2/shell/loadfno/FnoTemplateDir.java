/*
 * Wraps one directory as a load source. It counts as a single entry, reports its absolute path and
 * yields its direct children, subdirectories included.
 */
package com.epam.sono.desktop2.shell.loadfno;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class FnoTemplateDir implements FnoTemplateFile {

    private File directory;

    public FnoTemplateDir(File directory) {
        this.directory = directory;
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public String getPaths() {
        return directory.getAbsolutePath();
    }

    @Override
    public File getDir() {
        return directory;
    }

    @Override
    public List<File> getFiles() {
        return Arrays.asList(directory.listFiles());
    }

}
