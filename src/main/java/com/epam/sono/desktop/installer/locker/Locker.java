package com.epam.sono.desktop.installer.locker;

import java.io.File;

/**
 * Common contract for directory and single-file lockers. tryLock and tryUnlock report the outcome
 * only through isLocked.
 */
public interface Locker {
    /**
     * Try to lock selected destination.
     */    
    public void tryLock();
    /**
     * Try to unlock directory.
     */
    public void tryUnlock();
    /**
     * Set directory to lock.
     */
    public void setDirectory(File directory);
    /**
     * Get directory to lock.
     */
    public File getDirectory();
    /**
     * true - when locked, otherwise false.
     */
    public boolean isLocked();
}
