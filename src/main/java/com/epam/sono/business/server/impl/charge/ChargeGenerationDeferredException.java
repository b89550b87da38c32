/*
 * Business exception whose constructors take a localizable resource key, optional modifier strings
 * and an optional cause. Each constructor forwards its arguments unchanged to the matching
 * BusinessException constructor, so that base class does any message formatting.
 */
package com.epam.sono.business.server.impl.charge;

import com.epam.sono.business.util.exception.BusinessException;
import com.epam.sono.business.util.localization.ResourceKeyHolder;

public class ChargeGenerationDeferredException extends BusinessException {

    private static final long serialVersionUID = 1871368506120733781L;

    public ChargeGenerationDeferredException() {
        super();
    }

    public ChargeGenerationDeferredException(Throwable cause) {
        super(cause);
    }

    /**
     * A call that passes only a key selects the single-argument constructor below, because Java
     * prefers the overload without varargs.
     */
    public ChargeGenerationDeferredException(ResourceKeyHolder message, String... modifiers) {
        super(message, modifiers);
    }

    public ChargeGenerationDeferredException(ResourceKeyHolder message) {
        super(message);
    }

    public ChargeGenerationDeferredException(ResourceKeyHolder message, Throwable cause) {
        super(message, cause);
    }

    public ChargeGenerationDeferredException(ResourceKeyHolder message, Throwable cause, String... modifiers) {
        super(message, cause, modifiers);
    }

}
