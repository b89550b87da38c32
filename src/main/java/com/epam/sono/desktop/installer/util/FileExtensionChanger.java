/*
 * Renames every accepted file in a tree so that newExtension replaces its last extension;
 * directories are walked but not renamed.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public class FileExtensionChanger extends DirectoryProcessor{
    /**
     * Appended after a dot that processFile adds itself, so it is given without a leading dot.
     */
    private final String newExtension;

    public FileExtensionChanger(String newExtension){
        this.newExtension = newExtension;
    }

    @Override
    protected void postProcessDirectory(File f) throws Exception{
    }

    @Override
    protected void preProcessDirectory(File f) throws Exception{

    }

    @Override
    protected void processFile(File f) throws Exception{
        // Only the last dot counts: a.tar.gz with newExtension zip becomes a.tar.zip, a name with
        // no dot is left as is, and .profile (dot at index 0) becomes .zip.
        int dotPlace = f.getName().lastIndexOf(".");
        if(dotPlace > -1){
            String newName = f.getParent() + File.separator + f.getName().substring(0, dotPlace) + "." + newExtension;
            File dest = new File(newName);
            // renameTo reports failure only by returning false, which is not used here, so a
            // failed rename leaves the file unchanged and the walk goes on.
            f.renameTo(dest);
        }
    }
}
