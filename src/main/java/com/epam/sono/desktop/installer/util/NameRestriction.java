/*
 * Restriction built on two string lists, one for files and one for directories. A path passes when
 * checkName, supplied by subclasses, holds for every string in the list for its kind, and a list
 * that was never set admits everything. Pattern-matching and path-prefix rules differ only in
 * checkName.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public abstract class NameRestriction extends Restriction {
    private String[] fileNames;
    private String[] directoryNames;

    /**
     * Called with no arguments, this stores an empty array, which also admits every directory.
     */
    public void setDirectoryNameRestrictions(String... forbiddenDirectoryNames){
        directoryNames = forbiddenDirectoryNames;
    }

    public void setFileNameRestrictions(String... forbiddenFileNames){
        fileNames = forbiddenFileNames;
    }

    @Override
    public boolean isDirectoryProcessable(File f){
        boolean result;
        if(directoryNames == null){
            result = true;
        } else {
            result  = checkNames(f, directoryNames);
        }
        return result;
    }

    /**
     * Stops at the first string that fails; an empty array passes.
     */
    private boolean checkNames(File f, String[] names){
        for(String s : names){
            if(!checkName(f, s)){
                return false;
            }
        }
        return true;
    }

    abstract protected boolean checkName(File f, String s);

    @Override
    public boolean isFileProcessable(File f){
        boolean result;
        if(fileNames == null){
            result = true;
        } else {
            result  = checkNames(f, fileNames);
        }
        return result;
    }
}
