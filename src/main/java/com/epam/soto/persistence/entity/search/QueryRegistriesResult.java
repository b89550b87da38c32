/*
 * Page of registry list items plus its paging data; it does not restate Serializable but inherits
 * it from SearchResultList.
 */
package com.epam.soto.persistence.entity.search;

import java.util.Collection;

public class QueryRegistriesResult extends SearchResultList {
    private static final long serialVersionUID = -4723957238722803052L;
    public final Collection<QueryRegistriesListItem> list;

    public QueryRegistriesResult(PagingData pagingData, Collection<QueryRegistriesListItem> list) {
        super(pagingData);
        this.list = list;
    }

    /**
     * Returns the same reference as the public list field.
     */
    @Deprecated
    public Collection<QueryRegistriesListItem> getItems() {
        return list;
    }

}
