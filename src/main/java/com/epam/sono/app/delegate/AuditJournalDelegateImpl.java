/*
 * Implements AuditJournalDelegate by forwarding the search filter to an AuditJournalFacade that is
 * looked up from ServiceLocator on first use and cached in a field for later calls.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria;
import com.epam.sono.facade.api.AuditJournalFacade;

import java.util.List;

/**
 * Classic implementation of AuditJournal Delegate Interface
 */
public class AuditJournalDelegateImpl implements AuditJournalDelegate {

    private AuditJournalFacade facade;

    /**
     * ServiceLocationException is declared here but not by findAuditJournalRecords, so it must be
     * unchecked; if the lookup throws, facade stays null and the next call tries again.
     */
    private AuditJournalFacade getFacade() throws ServiceLocationException {
        if (facade == null) {
            ServiceLocator sl = ServiceLocator.getInstance();
            facade = sl.getService("AuditJournalFacade", AuditJournalFacade.class);
        }
        return facade;
    }

    @Override
    public List<AuditJournalRecord> findAuditJournalRecords(AuditSearchCriteria filter) {
        return getFacade().findAuditJournalRecords(filter);
    }

}
