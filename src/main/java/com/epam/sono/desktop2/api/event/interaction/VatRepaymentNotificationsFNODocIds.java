/*
 * Payload wrapping a list of document ids supplied at construction. Its page name is always null.
 */
package com.epam.sono.desktop2.api.event.interaction;

import com.epam.sono.desktop2.api.event.ZInteractionObject;

import java.util.List;

public class VatRepaymentNotificationsFNODocIds implements ZInteractionObject {
    
    
    private List<Long> docIds;
    
    /**
     * Keeps the caller's list reference, so later changes to that list show through both getters.
     */
    public VatRepaymentNotificationsFNODocIds(List<Long> docIds) {
        this.docIds = docIds;
    }

    
    
    @Override
    public List<Long> getDocIds() {
        return docIds;
    }

    @Override
    public Long getDocId(int index) {
        // Delegates to List.get, so an index outside 0 to size minus 1 throws
        // IndexOutOfBoundsException.
        return docIds.get(index);
    }

    @Override
    public String getNamingPage() {
        return null;
    }

}
