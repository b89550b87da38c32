/*
 * Business exception whose constructors pass a cause, a plain message, both, or a
 * ResourceKeyHolder key with String modifiers to the matching BusinessException constructor.
 */
package com.epam.sono.business.util.exception;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class TaxPayerInformException extends BusinessException {

    private static final long serialVersionUID = -7562778674028876534L;

    public TaxPayerInformException(Throwable cause) {
        super(cause);
    }

    public TaxPayerInformException(String message) {
        super(message);
    }

    public TaxPayerInformException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The modifiers are the values used to format the message named by the key.
     */
    public TaxPayerInformException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }
}
