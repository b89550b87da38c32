/*
 * DirectoryProcessor that only counts the files it is handed and ignores directories; run parse,
 * then read the total from getCount.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public class DirectoryCounter extends DirectoryProcessor{
    /**
     * Added to by every parse call on this instance and never reset, so parsing a second tree adds
     * to the first total.
     */
    private int count = 0;

    @Override
    protected void postProcessDirectory(File f){}

    @Override
    protected void preProcessDirectory(File f){}

    @Override
    protected void processFile(File f) throws Exception{
        count ++;
    }

    public int getCount(){
        return count;
    }
}
