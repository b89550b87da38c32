package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.Declaration;

import java.io.Serializable;
import java.util.Collection;

/**
 * Declarations found for some filter.
 * The returning list may be paged or not.
 */
public class OutgoingDeclarationList extends SearchResultList implements Serializable {
    /**
     * Kept fixed so serialized lists stay readable across builds whose fields change compatibly.
     */
    private static final long serialVersionUID = -1153883407203210728L;

    /**
     * The list of declarations corresponding to the search filter
     */
    public final Collection<Declaration> list;

    /**
     * The collection is kept as passed, neither copied nor checked for null, so caller changes
     * show up in list.
     */
    public OutgoingDeclarationList(PagingData pagingData, Collection<Declaration> list) {
        super(pagingData);
        this.list = list;
    }

    /**
     * Deprecated accessor for {@link #list}
     */
    @Deprecated
    public Collection<Declaration> getDeclarations() {
        // Returns the same object as the public list field.
        return list;
    }
}
