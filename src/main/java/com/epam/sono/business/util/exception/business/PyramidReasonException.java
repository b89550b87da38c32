/*
 * Business exception for cases where actualization by Pyramid cannot proceed. It offers nearly
 * every combination of plain or keyed message, cause, and String or ResourceKeyHolder modifiers,
 * plus a JAX-WS constructor that rebuilds it from a BusinessExceptionBean. Each constructor
 * forwards directly to the same-shaped BusinessException constructor.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.exception.jaxws.BusinessExceptionBean;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * This exception indicates that actualization by Pyramid is impossible due to some reason.
 * The details are in the exception's message.
 *
 */
public class PyramidReasonException extends BusinessException {

    private static final long serialVersionUID = 4991369738693763057L;

    public PyramidReasonException() {
    }

    /**
     * A plain message with formatting values; with zero modifiers, the exact (String) constructor
     * below is chosen instead.
     */
    public PyramidReasonException(String message, String... modifiers) {
        super(message, modifiers);
    }

    public PyramidReasonException(String message, Throwable cause, String... modifiers) {
        super(message, cause, modifiers);
    }

    public PyramidReasonException(Throwable cause) {
        super(cause);
    }

    /**
     * Selected over the Throwable overload whenever the argument's static type is
     * BusinessException.
     */
    public PyramidReasonException(BusinessException cause) {
        super(cause);
    }

    public PyramidReasonException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }

    /**
     * Modifiers given as resource keys rather than literal values. A call with a key and no
     * modifiers matches the exact (ResourceKeyHolder) constructor first, so neither varargs form
     * is used.
     */
    public PyramidReasonException(ResourceKeyHolder message, ResourceKeyHolder... modifiers) {
        super(message, modifiers);
    }

    public PyramidReasonException(String message) {
        super(message);
    }

    public PyramidReasonException(ResourceKeyHolder message) {
        super(message);
    }

    public PyramidReasonException(String message, Throwable cause) {
        super(message, cause);
    }

    public PyramidReasonException(ResourceKeyHolder message, Throwable cause) {
        super(message, cause);
    }

    public PyramidReasonException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
        super(message, cause, modifiers);
    }

    /**
     * Like the String-modifier form above, but each modifier is itself a resource key.
     */
    public PyramidReasonException(ResourceKeyHolder message, Throwable cause, ResourceKeyHolder... modifiers) {
        super(message, cause, modifiers);
    }

    /**
     * Constructor for JAXWS
     *
     * @param msg the detailed message.
     * @param bean the class, containing data for reconstructing object
     */
    public PyramidReasonException(String msg, BusinessExceptionBean bean) {
        // The detail message comes from msg, and the rest of the reconstruction data comes from
        // the bean.
        super(msg, bean);
    }
}
