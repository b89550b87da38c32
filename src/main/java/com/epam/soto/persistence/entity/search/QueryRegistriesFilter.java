/*
 * Registry search filter with public mutable fields; the deprecated single type and status fields
 * sit beside name sets, which can hold several registry types and statuses at once.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.RegistryStatus;
import com.epam.soto.persistence.entity.data.RegistryType;

import java.util.Set;

public class QueryRegistriesFilter extends AbstractQueryRegistriesFilter {
    private static final long serialVersionUID = -6678208010922796894L;
    @Deprecated
    public RegistryType type;
    /**
     * Holds type names as strings, not RegistryType values.
     */
    public Set<String> registryTypeNameSet;
    @Deprecated
    public RegistryStatus status;
    public Set<String> registryStatusNameSet;
}
