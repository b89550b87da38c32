/*
 * Declares one lookup: the audit journal records matching a given AuditSearchCriteria filter,
 * returned as a List.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodata.audit.AuditJournalRecord;
import com.epam.sono.business.entity.fnodata.audit.AuditSearchCriteria;

import java.util.List;

/**
 * Interface of AuditJournal Delegate
 */
public interface AuditJournalDelegate {

    List<AuditJournalRecord> findAuditJournalRecords(AuditSearchCriteria filter);

}
