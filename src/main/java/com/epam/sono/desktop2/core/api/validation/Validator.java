/*
 * Contract used by ComponentValidator: a check of one value, or of several for grouped validators,
 * which receive every member's value. It also holds a map of message resource keys shown in the
 * tooltip on failure, and flags to let input continue after a failure, hide the error styling, or
 * mark the validator as grouped.
 */
package com.epam.sono.desktop2.core.api.validation;

import com.epam.sono.business.util.localization.ResourceKeyHolder;

import java.util.Map;

public interface Validator {
    
    void init(Object... params);

    <T> boolean validate(T t);

    <T> boolean validate(@SuppressWarnings("unchecked") T... t);

    Map<ResourceKeyHolder, Object[]> getResourceMap();

    void setResourceMap(Map<ResourceKeyHolder, Object[]> resourceMap);

    void setResourceKey(ResourceKeyHolder tooltipResKey, Object... params);


    boolean isInputAfterError();

    void setInputAfterError(boolean allow);


    boolean isHideError();

    void setHideError(boolean allow);


    boolean isGrouped();

    void setGrouped(boolean grouped);
}
