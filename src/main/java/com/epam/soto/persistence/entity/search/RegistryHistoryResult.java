/*
 * Page of registry operation log entries plus its paging data, set once in the constructor; the
 * public list field and the deprecated getter give back the same collection reference.
 */
package com.epam.soto.persistence.entity.search;

import com.epam.soto.persistence.entity.sec.RegistryOperationLog;

import java.io.Serializable;
import java.util.Collection;

public class RegistryHistoryResult extends SearchResultList implements Serializable {
    private static final long serialVersionUID = -4607515947733198151L;
    public final Collection<RegistryOperationLog> list;

    public RegistryHistoryResult(PagingData pagingData, Collection<RegistryOperationLog> list) {
        super(pagingData);
        this.list = list;
    }

    @Deprecated
    public Collection<RegistryOperationLog> getRegistryHistoryList() {
        return list;
    }
}
