/*
 * Deprecated bean that pairs declaration search parameters with paging data; both fields start
 * null and change only through setters that store what they are given.
 */
package com.epam.soto.persistence.entity.search;

import java.io.Serializable;

@Deprecated
public class PaginationRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    private DeclarationSearchParameters parameters;
    private PagingData pagination;


    public DeclarationSearchParameters getParameters() {
        return parameters;
    }

    public void setParameters(DeclarationSearchParameters parameters) {
        this.parameters = parameters;
    }

    public PagingData getPagination() {
        return pagination;
    }

    public void setPagination(PagingData pagination) {
        this.pagination = pagination;
    }
}
