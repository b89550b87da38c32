/*
 * Search result page of IncomingDeclaration records: paging data goes to SearchResultList, and the
 * collection is exposed through a public final field.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.IncomingDeclaration;

import java.io.Serializable;
import java.util.Collection;

public class IncomingDeclarationList extends SearchResultList implements Serializable {

    private static final long serialVersionUID = -1153883407203210728L;
    public final Collection<IncomingDeclaration> list;

    public IncomingDeclarationList(PagingData pagingData, Collection<IncomingDeclaration> list) {
        super(pagingData);
        this.list = list;
    }

    @Deprecated
    public Collection<IncomingDeclaration> getDeclarations() {
        // Returns the same collection as the list field.
        return list;
    }
}
