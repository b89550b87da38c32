/*
 * Turns a plain password into its MD5 digest through DigestUtil, and treats an account as an
 * administrator by the prefix of its login; both are static helpers, so the class is never
 * instantiated.
 */
package com.epam.sono.business.server.util.administration;

import com.epam.sono.business.entity.security.Account;
import com.epam.sono.business.server.util.security.DigestUtil;
import com.epam.sono.business.util.logging.Logger;

import java.security.NoSuchAlgorithmException;

public abstract class AdministrationUtil {

    private static final String PASSWORD_CRYPT_ALGORITHM = "MD5";

    private static final Logger LOG = Logger.getLogger(AdministrationUtil.class);

    public static final String ADMIN_PREFIX = "Admin";

    private AdministrationUtil() {
    }

    /**
     * If the digest algorithm is unavailable, the exception is only logged and the input is
     * returned unchanged, so callers get back either the digest or the original password.
     */
    public static String encryptPassword(String password) {
        String hashedPassword = password;
        try {
            hashedPassword = DigestUtil.digest(password, PASSWORD_CRYPT_ALGORITHM);
            LOG.debug("password digest computed");
        } catch (NoSuchAlgorithmException ex) {
            LOG.debug("hashing of password failed");
        }
        return hashedPassword;
    }

    public static boolean isAdmin(Account account) {
        // The check is case-sensitive: a login "AdminIvan" matches, while "admin1" or "Ivan" does
        // not.
        return account.getLogin().startsWith(ADMIN_PREFIX);
    }

}
