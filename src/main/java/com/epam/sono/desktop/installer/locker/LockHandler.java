package com.epam.sono.desktop.installer.locker;

import com.epam.sono.business.util.logging.Logger;
import com.epam.sono.desktop.installer.AutoUpdateKeyHolder;
import com.epam.sono.desktop2.GuiBundleHolder;
import com.epam.sono.desktop.installer.progress.events.LogEventHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks for other running clients through their lock files and takes its own lock only when none
 * is held. Subclasses decide what finding one means.
 */
public abstract class LockHandler {
    private static final Logger LOGGER = Logger.getLogger(LockHandler.class);
    
    private List<File> otherLockers = new ArrayList<File>();
    private File ownLock;
    /**
     * Holds the own lock for as long as this handler lives: a collected locker closes its channel
     * and so releases the lock.
     */
    private FileLocker ownLocker;

    public void checkAndLock() throws Exception {
        LOGGER.debug("Search for clients running");
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.WORKING_APP_SEARCH));
        
        boolean clientsFound = false;

        // Every file is checked even after a hit, so onLockFound may run more than once.
        for (File lockFile : otherLockers) {
            //if any client running, detect it and set clientsFound = true;
            if (checkSingleLock(lockFile)) {
                clientsFound = true;
            }
        }  

        if (!clientsFound) {
            //no clients running, take own lock
            lockOwnLock();
        }
    }

    /**
     *
     * @param lockerFile lock file to check
     * @return true, if the lock is held by someone else, otherwise - false
     */
    protected boolean checkSingleLock(File lockerFile) throws Exception {
        boolean result = false;
        FileLocker fLocker = new FileLocker();
        fLocker.setDirectory(lockerFile.getParentFile());
        fLocker.setLockerName(lockerFile.getName());
        // Probing works by taking the lock: success means nobody held it, and it is released right
        // away, which also deletes the marker file.
        fLocker.tryLock();
        // Any failure to lock counts as held, including a missing parent directory or a file that
        // cannot be created.
        if (!fLocker.isLocked()) {
            result = true;
            onLockFound();
        }
        fLocker.tryUnlock();
        return result;
    }

    /**
     * Called once for each lock file found held by someone else.
     */
    protected abstract void onLockFound() throws Exception;
    /**
     * ownLock must be set before this runs; its parent is the directory and its name is the marker
     * name.
     */
    protected void lockOwnLock() {
        LOGGER.debug("Auto lock");
        LogEventHandler.getLogEventHandler().log(GuiBundleHolder.getMessage(AutoUpdateKeyHolder.AUTOUPDATE_BLOCKING));
        FileLocker fLocker = new FileLocker();
        fLocker.setDirectory(ownLock.getParentFile());
        fLocker.setLockerName(ownLock.getName());
        fLocker.tryLock();
        ownLocker = fLocker;
    }

    public List<File> getOtherLockers() {
        return otherLockers;
    }

    public void setOtherLockers(List<File> otherLockers) {
        this.otherLockers = otherLockers;
    }

    public void addLockerFile(File fileLocker) {
        this.otherLockers.add(fileLocker);
    }

    public File getOwnLock() {
        return ownLock;
    }

    public void setOwnLock(File ownLock) {
        this.ownLock = ownLock;
    }

}
