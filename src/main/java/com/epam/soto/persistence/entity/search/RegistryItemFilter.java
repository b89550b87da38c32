/*
 * Fixes one registry id at construction and stores paging through the inherited setter.
 */
package com.epam.soto.persistence.entity.search;

public class RegistryItemFilter extends SearchFilter {
    private static final long serialVersionUID = 2941846643707540991L;
    public final Long regId;

    public RegistryItemFilter(Long regId, PagingData pagingData) {
        // The inherited setter stays public, so paging can be replaced later while regId cannot.
        setPagingData(pagingData);
        this.regId = regId;
    }

}
