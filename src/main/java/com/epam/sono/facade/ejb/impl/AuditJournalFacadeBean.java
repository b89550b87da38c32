/*
 * Stateless bean for remote and local clients that passes an AuditSearchCriteria to
 * AuditJournalService and returns its list of journal records unchanged.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria;
import com.epam.sono.business.server.api.AuditJournalService;
import com.epam.sono.facade.ejb.api.local.AuditJournalFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.AuditJournalFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "AuditJournalFacade")
public class AuditJournalFacadeBean extends AbstractFacadeBean implements AuditJournalFacadeRemote,
        AuditJournalFacadeLocal {

    /**
     * Not cached, so each lookup goes through getService and builds a new server context.
     */
    private AuditJournalService getAuditJournalService() {
        return getService(AuditJournalService.class);
    }

    @Override
    public List<AuditJournalRecord> findAuditJournalRecords(AuditSearchCriteria filter) {
        return getAuditJournalService().findAuditJournalRecords(filter);
    }
}
