/*
 * Same name-set criteria as QueryRegistriesFilter, without the deprecated single type and status
 * fields.
 */
package com.epam.soto.persistence.entity.search;

import java.util.Set;

public class QueryRegistriesFilterLight extends AbstractQueryRegistriesFilter {
    private static final long serialVersionUID = -1967451014880650210L;
    public Set<String> registryTypeNameSet;
    public Set<String> registryStatusNameSet;
}
