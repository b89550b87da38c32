/*
 * Moves, rather than copies, each accepted file from the source tree to the same relative path
 * under out, first deleting any file already there; target directories come from the inherited
 * preProcessDirectory, which runs before a directory's files are visited.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public class DirectoryInjector extends DirectoryMerger{

    public DirectoryInjector(File in, File out){
        super(in, out);
    }

    public DirectoryInjector(File in, File out, Integer start, Integer end){
        super(in, out, start, end);
    }

    @Override
    protected void processFile(File f) throws Exception{
        // Strips the source root (inNameLength characters) and appends the rest to out, e.g.
        // /in/a/b.txt with root /in and out /dst gives /dst/a/b.txt.
        String s = out.getAbsolutePath() + f.getAbsoluteFile().toString().substring(inNameLength);
        File newFile = new File(s);
        if(newFile.exists()){
            FileUtils.delete(newFile);
        }
        FileUtils.moveFile(f, newFile);
    }

}
