/*
 * Business exception for certificate and crypto failures, built from strings, ResourceKeyHolder
 * keys, causes and modifiers. The static toCertex method converts a third-party CryptoException
 * into this type by mapping its resource key onto an ExceptionKeyHolder constant.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.ExceptionKeyHolder;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.firstlinesoftware.utils.exception.CryptoException;

public class CertexSecurityException extends BusinessException {

    private static final long serialVersionUID = -6669292850794569676L;

    public CertexSecurityException() {
        super();
    }

    public CertexSecurityException(Throwable cause) {
        super(cause);
    }

    /**
     * For an argument whose static type is BusinessException, this overload is chosen at compile
     * time over the Throwable one.
     */
    public CertexSecurityException(BusinessException cause) {
        super(cause);
    }

    public CertexSecurityException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }

    public CertexSecurityException(String message) {
        super(message);
    }

    /**
     * The String form with modifiers takes priority over the single-String constructor only when
     * at least one modifier is passed.
     */
    public CertexSecurityException(String message, String... modifiers) {
        super(message, modifiers);
    }

    public CertexSecurityException(ResourceKeyHolder message) {
        super(message);
    }

    public CertexSecurityException(String message, Throwable cause) {
        super(message, cause);
    }

    public CertexSecurityException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
        super(message, cause, modifiers);
    }

    /**
     * Transforms CryptoException to Certex one
     * @param cryptoException the exception to transform
     * @return CertexSecurityException with cause initialized by specified exception
     */
    public static CertexSecurityException toCertex(CryptoException cryptoException) {
        ExceptionKeyHolder exceptionKeyHolder;
        try {
            // Maps keys by enum constant name: the crypto key's name() must match an
            // ExceptionKeyHolder constant exactly, so a key named X resolves to
            // ExceptionKeyHolder.X.
            exceptionKeyHolder = ExceptionKeyHolder.valueOf(cryptoException.getResourceKey().name());
        } catch (Exception e) {
            // Any exception in the lookup, such as an unmatched name or a null resource key, falls
            // back to the general error key instead of propagating.
            exceptionKeyHolder = ExceptionKeyHolder.MESSAGE_ID_GENERAL_ERROR;
        }
        // The crypto exception becomes the cause, and its message is passed as the single modifier
        // for the chosen key.
        return new CertexSecurityException(exceptionKeyHolder, cryptoException, cryptoException.getMessage());
    }
}
