/*
 * Recursive walk of a file tree: parse handles a file through processFile or, for a directory,
 * calls preProcessDirectory, parses each child, then postProcessDirectory, with subclasses
 * supplying the three hooks. Restrictions added before parse can veto files or whole directories,
 * and one refusal is enough. When built with start and end, the first parse counts the tree's
 * files with a DirectoryCounter, and each processed file then moves the installer frame's progress
 * from start toward end.
 */
package com.epam.sono.desktop.installer.util;

import com.epam.sono.desktop.installer.ui.MainInstallerFrame;

import java.io.File;
import java.util.ArrayList;

public abstract class DirectoryProcessor {
    /**
     * start and end bound the progress range; with start null, as from the no-argument
     * constructor, no progress is reported.
     */
    private Integer start;
    private Integer end;
    private Integer fullCount;
    private int currentCount;
    private ArrayList<Restriction> restrictions = new ArrayList<Restriction>();

    abstract protected void preProcessDirectory(File f) throws Exception;

    abstract protected void postProcessDirectory(File f) throws Exception;

    abstract protected void processFile(File f) throws Exception;

    protected DirectoryProcessor(){
        this.fullCount = null;
        this.start = null;
        this.end = null;
    }

    protected DirectoryProcessor(Integer start, Integer end){
        this.start = start;
        this.end = end;
        this.fullCount = null;
    }

    public void parse(File f) throws Exception{
        // Runs only on the first parse of an instance, since fullCount stays set afterwards;
        // recursive calls for children skip it. The DirectoryCounter has no restrictions, so
        // fullCount includes files the restrictions later refuse.
        if(start != null && fullCount == null){
            DirectoryCounter directoryCounter = new DirectoryCounter();
            directoryCounter.parse(f);
            fullCount = directoryCounter.getCount();
            currentCount = 0;
        }
        // A path that is not a regular file, including one that does not exist, takes the
        // directory branch.
        if(f.isFile()){
            if(isFileProcessable(f)){
                processFile(f);
                if(fullCount != null){
                    currentCount++;
                    // Progress grows linearly with processed files: with start 20, end 60 and
                    // fullCount 8, the second file sets 20 + 40 * 2 / 8 = 30; the int cast drops
                    // any fraction.
                    MainInstallerFrame.getInstance().setProgress((int)(start + (double)(end - start) * currentCount / fullCount));

                }
            }
        } else {
            if(isDirectoryProcessable(f)){
                this.preProcessDirectory(f);
                // listFiles returns null when f is not a directory or cannot be read, and then
                // only the two hooks run; it is called again for the loop, so the directory is
                // listed twice.
                if(f.listFiles() != null){
                    for(File sub : f.listFiles()){
                        parse(sub);
                    }
                }
                // Runs after all children, so subclasses can act on a directory once its contents
                // are handled.
                this.postProcessDirectory(f);
            }
        }
    }

    /**
     * A file is processable only when every restriction accepts it; with no restrictions every
     * file is.
     */
    private boolean isFileProcessable(File f){
        boolean result = true;
        for(Restriction restriction : restrictions){
            if(!restriction.isFileProcessable(f)){
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Refusing a directory skips its hooks and its whole subtree.
     */
    private boolean isDirectoryProcessable(File f){
        boolean result = true;
        for(Restriction restriction : restrictions){
            if(!restriction.isDirectoryProcessable(f)){
                result = false;
                break;
            }
        }
        return result;
    }

    public void clearRestrictions(){
        restrictions = new ArrayList<Restriction>();
    }

    public void addRestriction(Restriction restriction){
        restrictions.add(restriction);
    }

}
