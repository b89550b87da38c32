/*
 * Deletes a file tree: each file is deleted when visited and each directory in
 * postProcessDirectory, after all its children, when it should already be empty. A delete that
 * fails leaves the entry in place and the walk continues.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public class DirectoryDeleter extends DirectoryProcessor{

    public DirectoryDeleter(){
        super();
    }

    public DirectoryDeleter(Integer start, Integer end){
        super(start, end);

    }

    protected void postProcessDirectory(File f){
        f.delete();
    }

    protected void processFile(File f){
        f.delete();
    }

    @Override
    protected void preProcessDirectory(File f){

    }
}
