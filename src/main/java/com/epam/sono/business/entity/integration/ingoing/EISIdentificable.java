/*
 * A contract for objects that expose their set of incoming GUID records.
 */
package com.epam.sono.business.entity.integration.ingoing;

import com.epam.sono.business.entity.integration.history.ingoing.EISInGuid;

import java.util.Set;

public interface EISIdentificable {
    public Set<EISInGuid> getGuidSet();
}
