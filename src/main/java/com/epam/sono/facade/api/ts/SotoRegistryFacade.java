/*
 * Returns all registries as a Collection, and returns registry history for a filter as a
 * RegistryHistoryResult.
 */
package com.epam.sono.facade.api.ts;

import com.epam.soto.persistence.entity.data.Registry;
import com.epam.soto.persistence.entity.search.RegistryHistoryFilter;
import com.epam.soto.persistence.entity.search.RegistryHistoryResult;

import java.util.Collection;

public interface SotoRegistryFacade {

    Collection<Registry> getAllRegistries();

    RegistryHistoryResult getHistory(RegistryHistoryFilter filter);
}
