/*
 * Deprecated bean pairing a collection of declarations with its paging data. It does not extend
 * SearchResultList, so getPagination returns null until setPagination is called, whereas
 * SearchResultList.getPagingData never returns null.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.Declaration;

import java.io.Serializable;
import java.util.Collection;

@Deprecated
public class PaginationResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private Collection<Declaration> declarations;
    private PagingData pagination;

    public Collection<Declaration> getDeclarations() {
        return declarations;
    }

    public void setDeclarations(Collection<Declaration> declarations) {
        this.declarations = declarations;
    }

    public PagingData getPagination() {
        return pagination;
    }

    public void setPagination(PagingData pagination) {
        this.pagination = pagination;
    }

}
