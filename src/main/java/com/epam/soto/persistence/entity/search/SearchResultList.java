/*
 * Base for paged result lists: paging data is fixed in the constructor through a private setter,
 * and the getter replaces a null value with a new PagingData.
 */
package com.epam.soto.persistence.entity.search;

import java.io.Serializable;

public class SearchResultList implements Serializable {
    private static final long serialVersionUID = 358205089227304448L;
    private PagingData pagingData;

    public SearchResultList(PagingData pagingData) {
        setPagingData(pagingData);
    }

    public PagingData getPagingData() {
        // Because of this lazy default, the first get on a list built with null stores a new
        // object; the getter therefore changes state and never returns null.
        if (pagingData == null) {
            pagingData = new PagingData();
        }
        return pagingData;
    }

    private void setPagingData(PagingData pagingData) {
        this.pagingData = pagingData;
    }

}
