/*
 * Copies only files that are missing from out and never touches existing targets; directories come
 * from DirectoryMerger. Around each copy it writes the target's canonical path to lastCopied.txt
 * and afterwards overwrites it with an empty line, so if a copy throws, the file is left naming
 * the target whose copy did not finish.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class DirectoryScaredMerger extends DirectoryMerger {
    public DirectoryScaredMerger(File in, File out) {
        super(in, out);
    }

    public DirectoryScaredMerger(File in, File out, Integer start, Integer end) {
        super(in, out, start, end);
    }

    @Override
    protected void processFile(File f) throws Exception{
        String s = out.getAbsolutePath() + f.getAbsoluteFile().toString().substring(inNameLength);
        File newFile = new File(s);
        // The path is relative to the working directory, so the marker lives in that directory's
        // parent and is rewritten around every copy.
        File lastCopiedFile = new File("../lastCopied.txt");

        if(!newFile.exists()){
            writeLastCopiedFileName(newFile, lastCopiedFile);
            // If copyFile throws, the clear step below is skipped and the marker keeps this
            // target's path.
            FileUtils.copyFile(f, newFile);
            clearLastCopiedFileName(lastCopiedFile);
        }
    }

    /**
     * Each call opens destinationFile with a FileWriter, which truncates earlier content, and
     * writes one line.
     */
    private void writeLastCopiedFileName(File file, File destinationFile) throws IOException {
        PrintWriter pw = new PrintWriter(new FileWriter(destinationFile));
        pw.println(file.getCanonicalPath());
        pw.flush();
        pw.close();
    }

    /**
     * Leaves just a line separator in the file, not an empty file.
     */
    private void clearLastCopiedFileName(File destinationFile) throws IOException {
        PrintWriter pw = new PrintWriter(new FileWriter(destinationFile));
        pw.println("");
        pw.flush();
        pw.close();
    }

}
