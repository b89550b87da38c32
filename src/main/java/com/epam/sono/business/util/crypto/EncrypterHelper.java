/*
 * Wraps SymmetricEncrypter, using the algorithm from SymmetricConstants and the given key. Its
 * checked exceptions are logged at debug level and rethrown as RuntimeException. One instance
 * holds one pair of ciphers, so text encrypted here decrypts only through a helper built with the
 * same key.
 */
package com.epam.sono.business.util.crypto;

import com.epam.sono.business.util.constant.SymmetricConstants;
import com.epam.sono.business.util.exception.SymmetricEncrypterException;
import com.epam.sono.business.util.logging.Logger;

public final class EncrypterHelper {
    private SymmetricEncrypter encrypter;

    private static final Logger LOGGER = Logger.getLogger(EncrypterHelper.class);

    public EncrypterHelper(final byte[] secretKey) {
        try {
            encrypter = new SymmetricEncrypter(SymmetricConstants.ALGORITHM,
                    secretKey);
        } catch (SymmetricEncrypterException e) {
            LOGGER.debug(e.getMessage());
            throw new RuntimeException("Error during create SymmetricEncrypter", e);
        }
    }

    public String encrypt(String text) {
        // The initial value of text is never returned, because the call either succeeds or throws.
        String result = text;
        try {
            result = encrypter.encrypt(text);
        } catch (SymmetricEncrypterException e) {
            LOGGER.debug(e.getMessage());
            throw new RuntimeException("Error during encrypt", e);
        }
        return result;
    }

    public String decrypt(String text) {
        String result = text;
        try {
            result = encrypter.decrypt(text);
        } catch (SymmetricEncrypterException e) {
            LOGGER.debug(e.getMessage());
            throw new RuntimeException("Error during decrypt", e);
        }
        return result;
    }
}
