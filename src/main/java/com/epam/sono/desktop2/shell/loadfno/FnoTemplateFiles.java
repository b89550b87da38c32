/*
 * Wraps an explicit list of files as a load source and takes the directory from the first file.
 */
package com.epam.sono.desktop2.shell.loadfno;

import edu.emory.mathcs.backport.java.util.Arrays;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class FnoTemplateFiles implements FnoTemplateFile {

    private List<File> files;
    private StringBuffer sb = new StringBuffer();
    private static final String EOL = System.getProperty("line.separator");

    public FnoTemplateFiles(List<File> files) {
        this.files = files;
    }

    public FnoTemplateFiles(File[] files) {
        this.files = Arrays.asList(files);
    }

    @Override
    public int size() {
        return files.size();
    }

    @Override
    public String getPaths() {
        // The shared buffer is cleared on each call. Each path ends with ';' and every entry after
        // the first starts on a new line, so /a/x.fno and /a/y.fno give "/a/x.fno;", EOL,
        // "/a/y.fno;". An empty list gives an empty string.
        sb.setLength(0);
        for (Iterator<File> it = files.iterator(); it.hasNext(); ) {
            File f = it.next();
            sb.append(f.getAbsolutePath() + ";");
            if (it.hasNext()) {
                sb.append(EOL);
            }
        }
        return sb.toString();
    }

    @Override
    public File getDir() {
        return files.get(0).getParentFile();
    }

    @Override
    public List<File> getFiles() {
        return files;
    }

}
