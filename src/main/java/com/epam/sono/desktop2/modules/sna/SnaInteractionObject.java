/*
 * Carries one waybill search result, the SnDelegate and the current filter parameters from a page
 * to the page it opens; only the filter parameters can be replaced after construction.
 */
package com.epam.sono.desktop2.modules.sna;

import com.epam.sono.app.delegate.SnDelegate;
import com.epam.sono.business.entity.alco.WayBillFilterParams;
import com.epam.sono.business.entity.waybill.AbstractWayBillSearchResult;
import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class SnaInteractionObject implements ZInteractionObject {

    private AbstractWayBillSearchResult wayBillSearchResult;
    private SnDelegate delegate;
    private WayBillFilterParams searchParams;

    /**
     * The first argument is stored as the search result that getWayBillSearchResult returns.
     */
    public SnaInteractionObject(AbstractWayBillSearchResult wayBillJournalEntity,
            SnDelegate delegate, WayBillFilterParams searchParams) {
        this.wayBillSearchResult = wayBillJournalEntity;
        this.delegate = delegate;
        this.searchParams = searchParams;
    }

    public AbstractWayBillSearchResult getWayBillSearchResult() {
        return wayBillSearchResult;
    }

    public SnDelegate getDelegate() {
        return delegate;
    }

    /**
     * Returns null for any index; getDocIds and getNamingPage likewise return null, so no document
     * ids or page naming travel through this object.
     */
    @Override
    public Long getDocId(int index) {
        return null;
    }

    @Override
    public List<Long> getDocIds() {
        return null;
    }

    @Override
    public String getNamingPage() {
        return null;
    }

    public WayBillFilterParams getSearchParams() {
        return searchParams;
    }

    public void setSearchParams(WayBillFilterParams searchParams) {
        this.searchParams = searchParams;
    }
}
