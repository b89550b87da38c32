/*
 * Copies each accepted source file to its relative place under out only when nothing exists there
 * yet, so an existing target always wins; target directories come from the inherited
 * DirectoryMerger step.
 */
package com.epam.sono.desktop.installer.util;

import java.io.File;

public class DirectoryUncertainInjector extends DirectoryMerger {
    public DirectoryUncertainInjector(File in, File out) {
        super(in, out);
    }

    @Override
    protected void processFile(File f) throws Exception {
        {
            String s = out.getAbsolutePath() + f.getAbsoluteFile().toString().substring(inNameLength);
            File newFile = new File(s);
            if (!newFile.exists()) {
                FileUtils.copyFile(f, newFile);
            }
        }
    }
}
