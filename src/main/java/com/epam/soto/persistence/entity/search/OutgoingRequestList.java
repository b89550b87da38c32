/*
 * Holds one page of outgoing declaration requests together with the paging data handed to the
 * SearchResultList parent; the collection is kept by reference in a public final field.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.DeclarationRequest;

import java.io.Serializable;
import java.util.Collection;

public class OutgoingRequestList extends SearchResultList implements Serializable {
    private static final long serialVersionUID = -7377071618584791425L;
    public final Collection<DeclarationRequest> list;

    public OutgoingRequestList(PagingData pagingData, Collection<DeclarationRequest> list) {
        super(pagingData);
        this.list = list;
    }

    /**
     * Returns the same reference as the public list field.
     */
    @Deprecated
    public Collection<DeclarationRequest> getList() {
        return list;
    }

}
