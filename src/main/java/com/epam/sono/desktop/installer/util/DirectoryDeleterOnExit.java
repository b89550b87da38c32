/*
 * Marks a file tree for deletion when the JVM exits instead of deleting it now. Directories are
 * registered after their contents, and deleteOnExit removes paths in reverse order of
 * registration, so each directory is removed after its files.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public class DirectoryDeleterOnExit extends DirectoryProcessor{

    public DirectoryDeleterOnExit(){
        super();
    }

    public DirectoryDeleterOnExit(Integer start, Integer end){
        super(start, end);

    }

    protected void postProcessDirectory(File f){
        f.deleteOnExit();
    }

    protected void processFile(File f){
        f.deleteOnExit();
    }

    @Override
    protected void preProcessDirectory(File f){

    }
}
