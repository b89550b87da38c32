/*
 * Holds the settings of one recovery session (root folder, archive folder, integrity-check and
 * auto-save flags) and saves or restores the root's target folder. tryLock is meant to come first:
 * it probes the client and install lock files to make sure neither is held elsewhere, then keeps
 * restore.lck until tryUnlock. store packs target into an archive in the archive folder;
 * saferestore optionally checks the archive's signature, optionally saves the current state,
 * unpacks into temp, merges temp/target into target and deletes temp. Progress and log lines go
 * through the shared event handler singletons.
 */
package com.epam.sono.desktop.installer.recovery;

import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop.installer.InstallerConstants;
import com.epam.sono.desktop.installer.filesystem.archiver.AbstractUnArchiver;
import com.epam.sono.desktop.installer.filesystem.archiver.ArchiverFactory;
import com.epam.sono.desktop.installer.filesystem.archiver.TarBz2Archiver;
import com.epam.sono.desktop.installer.locker.FileLocker;
import com.epam.sono.desktop.installer.util.DirectoryDeleter;
import com.epam.sono.desktop.installer.util.DirectoryMerger;
import com.epam.sono.desktop.installer.util.FileUtils;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;
import com.epam.sono.desktop.installer.progress.events.ProgressEventHandler;

import java.io.File;

@SuppressWarnings("restriction")
class RecoveryBean implements InstallerConstants {
    private File rootFolder;
    private File archiveFolder;
    /**
     * When true, saferestore refuses an archive whose signature check fails.
     */
    private boolean autochecked;
    /**
     * When true, saferestore archives the current target folder before touching it.
     */
    private boolean autostored;
    /**
     * Set by tryLock and held until tryUnlock; stays null if tryLock was never called.
     */
    private FileLocker recoveryLocker;
    public File getRootFolder() {
        return rootFolder;
    }
    public void setRootFolder(File rootFolder) {
        this.rootFolder = rootFolder;
    }
    public File getArchiveFolder() {
        return archiveFolder;
    }
    public void setArchiveFolder(File archiveFolder) {
        this.archiveFolder = archiveFolder;
    }
    public boolean isAutochecked() {
        return autochecked;
    }
    public void setAutochecked(boolean autochecked) {
        this.autochecked = autochecked;
    }
    public void tryLock() throws Exception {
        // prevent client start or installation
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.BLOCK_APP));
        FileLocker clientLocker = new FileLocker();
        clientLocker.setDirectory(getRootFolder());
        clientLocker.setLockerName("client.lck");
        // Taking the client lock here only succeeds if no running client holds it, so failing to
        // lock means the client is running.
        clientLocker.tryLock();
        if (!clientLocker.isLocked()) {
            throw new Exception(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CLIENT_APP_RUNNING, System.getProperty("line.separator")));
        }
        // Released at once because it was only a probe; the same pattern follows for install.lck.
        clientLocker.tryUnlock();
        FileLocker installLocker = new FileLocker();
        installLocker.setDirectory(getRootFolder());
        installLocker.setLockerName("install.lck");
        installLocker.tryLock();
        if (!installLocker.isLocked()) {
            throw new Exception(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SYSTEM_INSTALLING, System.getProperty("line.separator")));
        }
        installLocker.tryUnlock();
        // Unlike the two probes, this lock is kept until tryUnlock.
        recoveryLocker = new FileLocker();
        recoveryLocker.setDirectory(getRootFolder());
        recoveryLocker.setLockerName("restore.lck");
        recoveryLocker.tryLock();
        if (!recoveryLocker.isLocked()) {
            throw new Exception(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNABLE_BLOCK_FOLDER));
        }
    }
    /**
     * Does nothing if tryLock never reached the point of creating the recovery lock.
     */
    public void tryUnlock() {
        if (recoveryLocker != null) {
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.UNBLOCK_APP));
            recoveryLocker.tryUnlock();
        }
    }
    /**
     * Stores application files into archive folder.
     * @param name - archive file name without extension.
     */
    public void store(String name) throws Exception {
        // The source is always the target folder under the root.
        File from = new File(getRootFolder().getPath() + File.separator + "target");
        TarBz2Archiver archiver = new TarBz2Archiver();
        // The file name is the given name followed by the archiver's own extension.
        File to = new File(getArchiveFolder().getPath() + File.separator + name + archiver.getArchiveFileExtension());
        archiver.setFrom(from);
        if (!to.getParentFile().exists())
            to.getParentFile().mkdirs();
        archiver.setTo(to);
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.BEGIN_STATE_SAVING));
        try {
            archiver.process();
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SAVING_FINISHED));
        } catch (Exception e) {
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.SAVING_FAILED));
            // Rethrown after the failure is logged, so the caller still sees the error.
            throw e;
        }
    }
    /**
     * Invoke "store" method if "autostored" flag if set
     */
    private void autostore() throws Exception {
        // The archive name comes from FileUtils.getArchiveFileName.
        if (isAutostored()) {
            // if we need to store application state before restoring then do it
            store(FileUtils.getArchiveFileName());
        }
    }
    /**
     * Restores application files from "file" archive.
     * @param file - archive.
     */
    public void saferestore(File file) throws Exception {
        // The factory picks the unarchiver to match the given file.
        AbstractUnArchiver unArchiver = ArchiverFactory.createUnArchiver(file);
        unArchiver.setFrom(file);
        ProgressEventHandler.getProgressEventHandler().setState(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RECOBERY_CLIENT));
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.CHECK_ARCHIVE_INTEGRITY));
        // The signature is checked only when autochecked is set; the next log line is written
        // whether or not the check ran.
        if (isAutochecked() && !unArchiver.isSignValid()) {
            ProgressEventHandler.getProgressEventHandler().setState(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RECOVERY_FAILED));
            throw new Exception(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ARCHIVE_CORRUPTED));
        }
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.ARCHIVE_INTACT));
        try {
            // Runs inside the try, so a failed backup marks recovery as failed and stops before
            // any folder is changed.
            autostore();
            /*
             * Step 1
             * Deleting "temp" folder if it exists.
             */
            File temp = new File(getRootFolder().getPath() + File.separator + "temp");
            unArchiver.setTo(temp);
            File target = new File(getRootFolder().getPath() + File.separator + "target");
            // A temp folder left by an earlier run is removed so the archive unpacks into an empty
            // folder.
            if (temp.exists()) {
                LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.BEGIN_TEMP_DIR_DELETE));
                new DirectoryDeleter().parse(temp);
            }
            /*
             * Step 2
             * Execute the "process" for the given archive file.
             */
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.BEGIN_APP_RECOVERY));
            unArchiver.process();
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.APP_RECOVERY_FROM_TEMP_DIR));
            /*
             * Step 3
             * After success restoring from "temp" folder (archive must be checked before) merge "temp" folder into "target".
             * Archive package was prepared to uncompress into "temp" folder.
             */
            File temptarget = new File(temp.getPath() + File.separator + "target");
            new DirectoryMerger(temptarget, target).parse(temptarget);
            /*
             * Step 4
             * Delete temp directory.
             */
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.BEGIN_TEMP_DIR_DELETE));
            new DirectoryDeleter().parse(temp);
            LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RECOVERY_FINISHED));
            ProgressEventHandler.getProgressEventHandler().setState(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.APP_RECOVERY_FINISHED));
        } catch (Exception e) {
            // Any failure in the steps marks recovery as failed and is rethrown; temp may then
            // remain, and the next restore deletes it in its first step.
            ProgressEventHandler.getProgressEventHandler().setState(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.RECOVERY_FAILED));
            throw e;
        }
    }
    public boolean isAutostored() {
        return autostored;
    }
    public void setAutostored(boolean autostored) {
        this.autostored = autostored;
    }
}
