/*
 * Declares a single query that returns the audit journal records matching the given search
 * criteria.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria;

import java.util.List;

public interface AuditJournalFacade {
    String SERVICE_NAME = "AuditJournalFacade";

    List<AuditJournalRecord> findAuditJournalRecords(AuditSearchCriteria auditSearchCriteria);
}
