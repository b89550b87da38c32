/*
 * Holds two resource keys and message parameters and turns them into localized text on demand
 * through BundleHelper with CommonBundleHolder. The field key is resolved without parameters, and
 * the message key is resolved with them.
 */
package com.epam.sono.app.validation.fnodata.api.error;

import com.epam.sono.business.util.localization.BundleHelper;
import com.epam.sono.business.util.localization.ResourceKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;

import java.util.Locale;

public class FnoClientValidatorError implements IFnoClientValidatorError {

    private final ResourceKeyHolder fieldKey;
    private final ResourceKeyHolder messageKey;
    /**
     * Used only when resolving the message key; the field key is always formatted without them.
     */
    private final Object[] params;

    public FnoClientValidatorError(ResourceKeyHolder fieldKey, ResourceKeyHolder messageKey, Object... params) {
        this.fieldKey = fieldKey;
        this.messageKey = messageKey;
        this.params = params;
    }

    @Override
    public String getFieldKey(Locale locale) {
        return getMessage(locale, fieldKey);
    }

    @Override
    public String getMessageKey(Locale locale) {
        return getMessage(locale, messageKey, params);
    }

    private String getMessage(Locale locale, ResourceKeyHolder keyHolder, Object... params) {
        return BundleHelper.getMessageExtended(CommonBundleHolder.class, keyHolder, locale, false, params);
    }
}
