/*
 * Holds numeric codes for administration actions as long constants in a plain class rather than a
 * Java enum. They are grouped by accounts, roles, operation dates and the security journal.
 */
package com.epam.sono.desktop2.modules.logger.util;

public class AdministrationActionTypeEnum {

    public static final long ACCOUNTS_SHOW_LIST = 1L;
    public static final long ACCOUNT_CREATE = 2L;
    public static final long ACCOUNT_SHOW = 3L;
    public static final long ACCOUNT_EDIT = 4L;
    public static final long ACCOUNT_BLOCK = 5L;
    public static final long ACCOUNT_UNBLOCK = 6L;
    public static final long ACCOUNT_DELETE = 7L;
    public static final long ACCOUNTS_PRINT_LIST = 8L;
    public static final long ACCOUNT_SHOW_OPERATIONS = 9L;

    public static final long ROLE_SHOW_LIST = 10L;
    public static final long ROLE_CREATE = 11L;
    public static final long ROLE_EDIT = 12L;
    public static final long ROLE_DELETE = 13L;
    public static final long ROLE_SHOW_OPERATIONS = 14L;
    public static final long ROLE_PRINT_LIST = 15L;

    public static final long OPERATION_DATE_SHOW_LIST = 16L;
    public static final long OPERATION_DATE_EDIT = 17L;
    public static final long OPERATION_DATE_SHOW_OPERATIONS = 18L;

    public static final long SECURITY_JOURNAL_SHOW_LIST = 19L;
    public static final long SECURITY_JOURNAL_PRINT_LIST = 20L;

    /**
     * Numbering skips 21 and 22. Every code in this class is distinct, so a new action needs a
     * value not already taken here.
     */
    public static final long ACCOUNT_RESTORE = 23L;
    
    public static final long ACCOUNT_SAVE_LIST = 24L;

    public static final long ROLE_SAVE_LIST = 25L;
    
    public static final long ACCOUNT_EDIT_PASS = 26L;
}
