/*
 * Declares backup with and without a target path, restore from a path, and a lock query for the
 * local database.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.util.exception.BusinessException;

import java.io.IOException;

public interface LocalDBBackupDelegate {

    void backup() throws IOException, BusinessException;

    void backup(String filePath);

    void restore(String filePath);

    boolean isLocked();
}
