package com.epam.sono.desktop.installer.filesystem.archiver;

import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5Sign;
import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5SignReader;
import com.epam.sono.desktop.installer.filesystem.archiver.signer.md5.MD5Signer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;

/**
 * Unpacks an archive (from) into a folder (to).
 */
public abstract class AbstractUnArchiver {

    private File from;
    private File to;

    public void setFrom(File from) {
        this.from = from;
    }

    public void setTo(File to) {
        this.to = to;
    }

    /**
     * Unpacks from into to.
     */
    public void process() throws Exception {
        restore(from, to);
    }

    abstract void restore(File from, File to) throws Exception;

    /**
     * @return true if the archive has a stored MD5 sign (see AbstractFileSigner) that matches its
     *         content
     */
    public boolean isSignValid() {
        MD5SignReader reader = new MD5SignReader();
        reader.setFile(from);
        byte[] stored = reader.getSign();
        MD5Signer signer = new MD5Signer();
        signer.setDataFile(from);
        MD5Sign actual = signer.getSignByFile();
        return stored != null && actual != null && actual.isValueEqual(stored);
    }

    /**
     * Unpacks the archive src into the folder dst with the unarchiver fit for its name.
     *
     * @return the unarchiver used
     */
    public static AbstractUnArchiver unpackFile(File src, File dst) throws Exception {
        AbstractUnArchiver unArchiver = ArchiverFactory.createUnArchiver(src);
        unArchiver.setFrom(src);
        unArchiver.setTo(dst);
        unArchiver.process();
        return unArchiver;
    }

    /**
     * Writes the entries of a tar stream (UTF-8 names) below the folder to; entries that would land
     * outside it are refused.
     */
    static void untar(InputStream in, File to) throws IOException {
        String base = to.getCanonicalPath() + File.separator;
        TarArchiveInputStream tar = new TarArchiveInputStream(in, "UTF-8");
        TarArchiveEntry entry;
        byte[] buffer = new byte[10240];
        while ((entry = tar.getNextTarEntry()) != null) {
            File file = new File(to, entry.getName());
            if (!(file.getCanonicalPath() + File.separator).startsWith(base)) {
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
                continue;
            }
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                int n;
                while ((n = tar.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }
}
