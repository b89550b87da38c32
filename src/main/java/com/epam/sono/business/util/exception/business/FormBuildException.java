/*
 * Business exception raised while assembling form XML. It forwards a plain or keyed message, a
 * cause and String modifiers to the matching BusinessException constructor.
 */
package com.epam.sono.business.util.exception.business;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

/**
 * Exeption for bsiness assembling xml for forms
 *
 */
public class FormBuildException extends BusinessException {


    private static final long serialVersionUID = 6984078843378889284L;

    public FormBuildException() {
    }

    public FormBuildException(Throwable cause) {
        super(cause);
    }

    /**
     * When the argument's static type is BusinessException, the compiler selects this overload
     * instead of the Throwable one.
     */
    public FormBuildException(BusinessException cause) {
        super(cause);
    }

    /**
     * Keyed message plus modifiers. With no modifiers, the exact (ResourceKeyHolder) overload
     * below is chosen instead.
     */
    public FormBuildException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }

    public FormBuildException(String message) {
        super(message);
    }

    public FormBuildException(ResourceKeyHolder message) {
        super(message);
    }

    public FormBuildException(String message, Throwable cause) {
        super(message, cause);
    }

    public FormBuildException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
        super(message, cause, modifiers);
    }

}
