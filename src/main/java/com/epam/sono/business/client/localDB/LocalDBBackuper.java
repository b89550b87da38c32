/*
 * Backs up the regular files of the local database data directory into a timestamped tar.bz2
 * archive, and restores them from such an archive. The data directory is derived once, when the
 * class loads, from the working directory. doBackup lists that directory, skips lock files and
 * unreadable entries, and streams each file into the archive. doRestore opens the archive, checks
 * isLocked, deletes the current data files and writes each archive entry back after checking that
 * its path stays inside the data directory. Every copy goes through the singleton's one shared
 * buffer.
 */
package com.epam.sono.business.client.localDB;

import com.epam.sono.business.util.FileUtil;
import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/**
 * Backuper-restorator for localDB.
 */
public final class LocalDBBackuper {
    private static final Logger LOGGER = Logger.getLogger(LocalDBBackuper.class);

    private static final String SONO_HOME = getSonoHome();
    private static final String DB_DATA_DIR = SONO_HOME + File.separator + "data";

    private static final String BACKUP_PREFIX = File.separator + "backup";

    /**
     * The pattern gives an underscore, the date, another underscore and then the time to the
     * second, so two backups made in the same second into one directory get the same name and the
     * later one replaces the earlier.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("_ddMMyyyy_HHmmss");

    private static final String BZ2_EXT = ".tar.bz2";
    private static final String LCK_EXT = ".lck";

    private static final int BUFFER_SIZE = 4096;

    /**
     * Created on the first getInstance call and kept for the life of the class.
     */
    private static LocalDBBackuper instance;

    private byte[] buffer = new byte[BUFFER_SIZE];


    private LocalDBBackuper() {
    }


    /**
     * Get instance of LocalDBBackuper.
     */
    public static LocalDBBackuper getInstance() {
        if (instance == null) {
            instance = new LocalDBBackuper();
        }
        return instance;
    }


    private static String getSonoHome() {
        String currentPath = new File("curPathTest").getAbsolutePath();
        // Goes three levels up from the working directory and appends "target": with working
        // directory /a/b/c/d, the probe path is /a/b/c/d/curPathTest, its three parents lead to
        // /a/b, and the result is /a/b/target.
        return new File(currentPath).getParentFile().getParentFile().getParent() + File.separator + "target";
    }

    private static String getFormattedCurrentDate() {
        return DATE_FORMAT.format(Calendar.getInstance().getTime());
    }

    /**
     * Writes exactly size bytes, reading at most BUFFER_SIZE at a time and writing only what each
     * read returned. A stream that ends before size bytes throws an IOException, and 0 writes
     * nothing. Neither stream is closed here.
     */
    private void copy(InputStream in, OutputStream out, long size) throws IOException {

        //readed per up to 4KB
        while (size > 0) {
            // The cast cannot overflow because the length is capped at BUFFER_SIZE.
            int count = in.read(buffer, 0, (int) Math.min(BUFFER_SIZE, size));
            if (count < 0) {
                throw new IOException("Unexpected end of stream");
            }
            out.write(buffer, 0, count);

            size -= count;
        }
    }


    /**
     * Check if DB data is locked.
     * DB files can't be rewritten.
     */
    public boolean isLocked() throws BusinessException {
        File srcDir = new File(DB_DATA_DIR);
        // The data directory must exist, because listFiles returns null otherwise.
        File[] list = srcDir.listFiles();

        boolean locked = false;

        // a lock file whose header differs from these bytes marks the data as locked
        byte[] magicBytes = new byte[]{72, 83, 81, 76, 76, 79, 67, 75};

        for (File file : list) {
            // The first regular file that cannot be written marks the data as locked and ends the
            // scan.
            if (file.isFile() && !file.canWrite()) {
                LOGGER.debug("  File can't be rewritten {}", (Object[]) new String[]{file.getName()});
                locked = true;
                break;
            }

            if (isLockFile(file)) {
                FileInputStream stream = null;
                try {
                    byte[] lockBytes = new byte[magicBytes.length];
                    stream = new FileInputStream(file);
                    // A short read leaves zeros in the unread positions, so a lock file shorter
                    // than the header counts as a mismatch and therefore as locked. A read error
                    // sets locked as well.
                    stream.read(lockBytes);

                    for (int i = 0; i < magicBytes.length; i++) {
                        if (magicBytes[i] != lockBytes[i]) {
                            locked = true;
                        }
                    }

                } catch (IOException e) {
                    locked = true;
                } finally {
                    FileUtil.safeClose(stream, "lockFileStream");
                }

            }
        }

        return locked;
    }

    private boolean isLockFile(File file) {
        String name = file.getName();
        // Matches case-insensitively, so ".LCK" also counts.
        return name.toLowerCase().endsWith(LCK_EXT);
    }

    private static File resolveDataFile(String entryName) throws IOException {
        File dataDir = new File(DB_DATA_DIR).getCanonicalFile();
        File file = new File(dataDir, entryName).getCanonicalFile();
        // Canonical paths resolve ".." and symbolic links. The appended separator rejects a
        // sibling such as "data2" and also the directory itself. For example, the entry "../x"
        // resolves beside data/ and fails this check.
        if (!file.getPath().startsWith(dataDir.getPath() + File.separator)) {
            throw new IOException("Backup entry is outside of the data directory: " + entryName);
        }
        return file;
    }

    /**
     * Backup DB data to backup file.
     *
     * @param destDir directory to backup data
     * @throws IOException
     */
    public void doBackup(String destDir) throws IOException, BusinessException {
        if (destDir == null || destDir.length() == 0) {
            // With no destination given, the archive goes to a "backup" folder next to SONO_HOME.
            destDir = new File(SONO_HOME).getParent() + BACKUP_PREFIX;
        }

        TarArchiveOutputStream tarStream = null;
        String destFileName = destDir + BACKUP_PREFIX + getFormattedCurrentDate() + BZ2_EXT;

        // A failed mkdirs is not checked here; the FileOutputStream below then throws instead.
        new File(destDir).mkdirs();

        try {
            File srcDir = new File(DB_DATA_DIR);
            LOGGER.debug("  Backup process started");

            File[] list = srcDir.listFiles();

            tarStream = new TarArchiveOutputStream(new BZip2CompressorOutputStream(new FileOutputStream(destFileName)));

            for (File file : list) {
                if (file.isFile() && file.canRead() && !isLockFile(file)) {
                    LOGGER.debug("  Create entry for the {}", (Object[]) new String[]{file.getName()});
                    InputStream is = null;

                    try {
                        is = new FileInputStream(file);
                        TarArchiveEntry entry = new TarArchiveEntry(file);
                        // Only the bare name is stored, so the archive is flat and a restore
                        // writes every entry straight into the data directory.
                        entry.setName(file.getName());
                        entry.setSize(file.length());
                        tarStream.putArchiveEntry(entry);
                        // The byte count must equal the size declared in the entry; a file that
                        // shrinks while it is copied ends in "Unexpected end of stream".
                        copy(is, tarStream, file.length());
                    } finally {
                        FileUtil.safeClose(is, "is");
                    }

                    tarStream.closeArchiveEntry();
                }
            }

            // finish writes the tar trailer and flushes the compressor before the stream is
            // closed.
            tarStream.finish();
            LOGGER.debug("  Backup saved in file {}", (Object[]) new String[]{destFileName});

        } finally {
            if (tarStream != null) {
                tarStream.close();
            }
        }

    }

    /**
     * Restore DB by backup file.
     *
     * @param srcFile - DB backup file
     * @throws IOException
     */
    public void doRestore(String srcFile) throws IOException, BusinessException {
        TarArchiveInputStream unzipper = null;

        try {
            LOGGER.debug("  Restore process started");
            // The archive is opened before anything is deleted, so a missing or unreadable backup
            // fails with the data left untouched.
            unzipper = new TarArchiveInputStream(new BZip2CompressorInputStream(new FileInputStream(srcFile)));

            File srcDir = new File(DB_DATA_DIR);
            File[] list = srcDir.listFiles();

            // When the data is locked, nothing is deleted or written and the method returns
            // normally.
            if (!isLocked()) {
                //First removing DB files
                for (File file : list) {
                    if (file.isFile() && !isLockFile(file)) {
                        // Lock files are kept, and a failed delete goes unnoticed.
                        file.delete();
                        LOGGER.debug("  Deleted file {}", (Object[]) new String[]{file.getName()});
                    }
                }

                //restore DB files
                TarArchiveEntry packedFile;

                while ((packedFile = unzipper.getNextTarEntry()) != null) {
                    // An entry that escapes the data directory throws here, after the old files
                    // have been deleted and earlier entries written.
                    File file = resolveDataFile(packedFile.getName());
                    OutputStream outStream = null;

                    try {
                        outStream = new FileOutputStream(file);
                        // The tar stream only yields bytes of the current entry, so copying
                        // exactly the entry size moves to the next entry cleanly.
                        copy(unzipper, outStream, packedFile.getSize());

                    } finally {
                        FileUtil.safeClose(outStream, "outStream");
                    }

                    LOGGER.debug("  File {} restored from backup", (Object[]) new String[]{file.getName()});
                }
            }

        } finally {
            if (unzipper != null) {
                unzipper.close();
            }
        }

    }
}
