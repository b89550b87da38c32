/*
 * Merges a source tree into out, copying a file only when its target is missing or has a different
 * MD5 signature. A differing target is logged with a DEl: prefix and deleted before the fresh
 * copy; an equal one is left untouched. Target directories come from the inherited DirectoryMerger
 * steps, and only the two-argument constructor exists, so no progress is reported.
 */
package com.epam.sono.desktop.installer.util;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5Sign;
import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5Signer;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.io.File;

public class DirectoryMd5Merger extends DirectoryMerger {

    public DirectoryMd5Merger(File in, File out) {
        super(in, out);
    }

    @Override
    protected void processFile(File f) throws Exception {
        String s = out.getAbsolutePath() + f.getAbsoluteFile().toString().substring(inNameLength);
        File newFile = new File(s);
        if(newFile.exists()){
            // Equal signatures mean the target already holds this content, so the file is skipped.
            if(checkFilesEqual(f, newFile)){
                return;
            } else {
                LogEventHandler.getLogEventHandler().log("DEl: " + newFile.getAbsolutePath());
                FileUtils.delete(newFile);
            }
        }
        FileUtils.copyFile(f, newFile);

    }

    /**
     * Reuses one MD5Signer for both files, pointing it at each in turn with setDataFile before
     * reading its sign; true when the two sign values are equal.
     */
    protected boolean checkFilesEqual(File in, File out){
        MD5Signer signer = new MD5Signer();
        signer.setDataFile(in);
        MD5Sign sin = signer.getSignByFile();
        signer.setDataFile(out);
        MD5Sign sout = signer.getSignByFile();
        return sin.isValueEqual(sout.getValue());
    }
}
