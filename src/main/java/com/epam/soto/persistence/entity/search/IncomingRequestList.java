package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.DeclarationRequest;

import java.io.Serializable;
import java.util.Collection;

/**
 * The {@link com.epam.soto.persistence.entity.data.DeclarationRequest requests} found for some filter.
 * The returning list may be paged or not.
 */
public class IncomingRequestList extends SearchResultList implements Serializable {
    /**
     * Kept fixed so serialized lists stay readable across builds whose fields change compatibly.
     */
    private static final long serialVersionUID = -7377071618584791425L;

    /**
     * The list of requests corresponding to the search filter
     */
    public final Collection<DeclarationRequest> list;

    /**
     * The collection is kept as passed, neither copied nor checked for null. Later changes made by
     * the caller show up in list.
     */
    public IncomingRequestList(PagingData pagingData, Collection<DeclarationRequest> list) {
        super(pagingData);
        this.list = list;
    }

    /**
     * Deprecated accessor for {@link #list}
     */
    @Deprecated
    public Collection<DeclarationRequest> getList() {
        // Returns the same object as the public list field.
        return list;
    }
}
