/*
 * Adapts the LocalDBBackuper singleton for callers. Every method except the no-argument backup
 * turns the backuper's checked exceptions into BackUpLocalDbException, which these methods throw
 * without declaring.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.BackUpLocalDbException;
import com.epam.sono.business.client.localDB.LocalDBBackuper;
import com.epam.sono.business.util.exception.BusinessException;

import java.io.IOException;

public class LocalDBBackupDelegateImpl implements LocalDBBackupDelegate {

    /**
     * Calls backup procedure for local db
     *
     * @throws java.io.IOException
     * @throws com.epam.sono.business.util.exception.BusinessException
     */
    @Override
    public void backup() throws IOException, BusinessException {
        // Passes a null path and leaves the target to LocalDBBackuper; IOException and
        // BusinessException reach the caller as declared.
        LocalDBBackuper.getInstance().doBackup(null);
    }

    /**
     * Calls backup procedure for local db with specified path
     *
     * @param filePath
     */
    @Override
    public void backup(String filePath) {
        try {
            LocalDBBackuper.getInstance().doBackup(filePath);
        } catch (IOException io) {
            // The IOException's own message is replaced by the fixed backup-failure text, while a
            // BusinessException keeps its message in the next branch.
            throw new BackUpLocalDbException(BackUpLocalDbException.MESSAGE_FAIL_BACKUP);
        } catch (BusinessException be) {
            throw new BackUpLocalDbException(be.getMessage());
        }
    }

    /**
     * Calls restore procedure from specified path
     *
     * @param filePath
     */
    @Override
    public void restore(String filePath) {
        // A null or empty path fails at once with the restore-failure message, so restore("")
        // never reaches doRestore.
        if (filePath == null || filePath.length() == 0) {
            throw new BackUpLocalDbException(BackUpLocalDbException.MESSAGE_FAIL_RESTORE);
        }
        try {
            LocalDBBackuper.getInstance().doRestore(filePath);
        } catch (IOException e) {
            throw new BackUpLocalDbException(BackUpLocalDbException.MESSAGE_FAIL_RESTORE);
        } catch (BusinessException be) {
            throw new BackUpLocalDbException(be.getMessage());
        }
    }

    @Override
    public boolean isLocked() {
        try {
            // BusinessException is the only checked failure caught here, and its message is
            // carried into the BackUpLocalDbException.
            return LocalDBBackuper.getInstance().isLocked();
        } catch (BusinessException be) {
            throw new BackUpLocalDbException(be.getMessage());
        }
    }
}
