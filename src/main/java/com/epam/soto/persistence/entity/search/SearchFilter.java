/*
 * Abstract base for search filters that holds only mutable paging data; the data starts null and,
 * unlike in SearchResultList, gets no lazy default.
 */
package com.epam.soto.persistence.entity.search;

import java.io.Serializable;

public abstract class SearchFilter implements Serializable {
    private static final long serialVersionUID = 605427136864224327L;
    private PagingData pagingData;

    public PagingData getPagingData() {
        return pagingData;
    }

    public void setPagingData(PagingData pagingData) {
        this.pagingData = pagingData;
    }

}
