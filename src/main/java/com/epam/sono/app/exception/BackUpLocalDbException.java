/*
 * Unchecked exception for failures while backing up or restoring the local database, with two
 * localized messages ready for callers to pass in.
 */
package com.epam.sono.app.exception;

import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

public class BackUpLocalDbException extends RuntimeException {
    /**
     * Both messages are fetched from CommonBundleHolder once, during class initialization, so
     * later bundle changes do not alter the stored strings.
     */
    public static final String MESSAGE_FAIL_BACKUP = CommonBundleHolder.getMessage(
            AppKeyHolder.BACK_UP_LOCAL_DB_EXCEPTION_MESSAGE_FAIL_BACKUP);
    public static final String MESSAGE_FAIL_RESTORE = CommonBundleHolder.getMessage(
            AppKeyHolder.BACK_UP_LOCAL_DB_EXCEPTION_MESSAGE_FAIL_RESTORE);
    private static final long serialVersionUID = 4104710540067868136L;

    public BackUpLocalDbException() {
        super();
    }

    public BackUpLocalDbException(Throwable cause) {
        super(cause);
    }

    public BackUpLocalDbException(String message, Exception cause) {
        super(message, cause);
    }

    public BackUpLocalDbException(String message) {
        super(message);
    }
}
