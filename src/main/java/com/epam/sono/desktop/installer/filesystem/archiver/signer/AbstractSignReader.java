package com.epam.sono.desktop.installer.filesystem.archiver.signer;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * Reads back the sign value that AbstractFileSigner stored beside the data file (its path plus
 * ".cnt").
 */
public abstract class AbstractSignReader<T> implements SignReader<T> {

    private File file;

    @Override
    public void setFile(File file) {
        this.file = file;
    }

    @Override
    public File getFile() {
        return file;
    }

    /**
     * @return the stored sign value, or null if there is none or it cannot be read
     */
    @Override
    @SuppressWarnings("unchecked")
    public T getSign() {
        File signFile = new File(file.getPath() + ".cnt");
        if (!signFile.isFile()) {
            return null;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(signFile))) {
            return (T) ois.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
