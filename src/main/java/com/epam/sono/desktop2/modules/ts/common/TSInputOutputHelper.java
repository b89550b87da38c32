/*
 * Unpacks a ZIP archive held in memory onto disk. The single instance lives in a holder class, so
 * it is created on the first getInstance call. extractZip is synchronized, so extractions through
 * that instance run one at a time.
 */
package com.epam.sono.desktop2.modules.ts.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TSInputOutputHelper {

    private static class TSInputOutputHelperInstance {
        public static final TSInputOutputHelper instance = new TSInputOutputHelper();
    }

    private TSInputOutputHelper() {
    }

    public static TSInputOutputHelper getInstance() {
        return TSInputOutputHelperInstance.instance;
    }

    /**
     * Directory entries are created under resultFile's path plus the entry name. The bytes of each
     * file entry are written to resultFile's own path, so with several file entries the last one
     * written is what remains.
     */
    public synchronized void extractZip(File resultFile, byte[] source) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new ByteArrayInputStream(source));

        ZipEntry zipEntry;
        while ((zipEntry = zipInputStream.getNextEntry()) != null) {
            String entryName = zipEntry.getName();
            File endFile = new File(entryName);

            if (zipEntry.isDirectory()) {
                new File(resultFile.getPath() + File.separator + endFile).mkdirs();
            } else {
                // write the entry content into resultFile
                BufferedInputStream bufferedInputStream = null;
                BufferedOutputStream bufferedOutputStream = null;

                try {
                    // The buffered wrapper is left unclosed because closing it would also close
                    // zipInputStream and end the loop over entries. ZipInputStream returns -1 at
                    // the end of each entry, which stops the copy.
                    bufferedInputStream = new BufferedInputStream(zipInputStream);
                    bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(resultFile.getPath()));

                    int i = -1;
                    while ((i = bufferedInputStream.read()) != -1) {
                        bufferedOutputStream.write(i);
                    }
                    bufferedOutputStream.flush();
                } finally {
                    if (bufferedOutputStream != null) {
                        bufferedOutputStream.close();
                    }
                }
            }
            // Skips any unread data of the current entry before getNextEntry is called again.
            zipInputStream.closeEntry();
        }
        zipInputStream.close();
    }

}
