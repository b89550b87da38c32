/*
 * Declares one getter returning a set of EISOutGuid records.
 */
package com.epam.sono.business.entity.integration.outgoing;

import com.epam.sono.business.entity.integration.history.outgoing.EISOutGuid;

import java.util.Set;

public interface ListGuid {
    Set<EISOutGuid> getGuidSet();
}
