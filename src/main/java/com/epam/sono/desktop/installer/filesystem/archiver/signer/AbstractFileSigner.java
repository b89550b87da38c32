/*
 * Base signer that keeps the chosen data file. On sign(), it writes the value from getSignByFile()
 * with Java serialization into a file named like the data file plus .cnt.
 */
package com.epam.sono.desktop.installer.filesystem.archiver.signer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public abstract class AbstractFileSigner<T extends Sign> implements FileSigner<T> {

    private File file;

    @Override
    public void setDataFile(final File file) {
        this.file = file;
    }

    @Override
    public File getDataFile() {
        return file;
    }

    @Override
    public boolean sign() {
        ObjectOutputStream oos = null;
        try {
            Sign sign = getSignByFile();
            oos = new ObjectOutputStream(new FileOutputStream(getDataFile().getPath() + ".cnt"));

            // A value that is not Serializable fails here with an IOException, so sign() returns
            // false after the .cnt file has already been created.
            oos.writeObject(sign.getValue());
        } catch (final FileNotFoundException e) {
            return false;
        } catch (final IOException ioe) {
            return false;
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (final IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
        return true;
    }
}
