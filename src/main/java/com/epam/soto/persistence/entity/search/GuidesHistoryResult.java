/*
 * Search result page of GuidesHistory records: paging data goes to SearchResultList, and the
 * collection is held by reference and can be replaced through setList.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.data.GuidesHistory;

import java.io.Serializable;
import java.util.Collection;

public class GuidesHistoryResult extends SearchResultList implements Serializable {

    private static final long serialVersionUID = -1544115376212134453L;
    private Collection<GuidesHistory> list;

    public GuidesHistoryResult(PagingData pagingData, Collection<GuidesHistory> list) {
        super(pagingData);
        this.list = list;
    }

    public Collection<GuidesHistory> getList() {
        return list;
    }

    public void setList(Collection<GuidesHistory> list) {
        this.list = list;
    }

}
