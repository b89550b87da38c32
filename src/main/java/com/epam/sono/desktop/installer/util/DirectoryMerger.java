/*
 * Copies a source tree into out while keeping relative paths. Each directory is created under out
 * in preProcessDirectory before its children are visited, and each file replaces any existing
 * target. Subclasses reuse out and inNameLength to build targets and override processFile to
 * change the copy rule.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public class DirectoryMerger extends DirectoryProcessor {
    protected File out;
    /**
     * Length of the source root's absolute path; e.g. root /data/src (9 characters) and file
     * /data/src/lib/a.jar leave /lib/a.jar, which is appended to out.
     */
    protected final int inNameLength;

    public DirectoryMerger(File in, File out){
        super();
        this.out = out;
        this.inNameLength = in.getAbsoluteFile().toString().length();
    }

    public DirectoryMerger(File in, File out, Integer start, Integer end){
        super(start, end);
        this.out = out;
        this.inNameLength = in.getAbsoluteFile().toString().length();
    }

    @Override
    protected void postProcessDirectory(File f){
        //Do nothing
    }

    @Override
    protected void preProcessDirectory(File f){
        // For the root directory itself the suffix is empty, so the target is out.
        String s = out.getAbsolutePath() + f.getAbsoluteFile().toString().substring(inNameLength);
        File newDir = new File(s);
        // mkdir creates a single level, so this relies on the walk creating each parent first;
        // out's own parent has to exist already, and an existing directory is left as is.
        newDir.mkdir();
    }

    @Override
    protected void processFile(File f) throws Exception{
        String s = out.getAbsolutePath() + f.getAbsoluteFile().toString().substring(inNameLength);
        File newFile = new File(s);
        // An existing target is deleted before the copy, so the source always replaces it.
        if(newFile.exists()){
            FileUtils.delete(newFile);
        }
        FileUtils.copyFile(f, newFile);
    }

}
