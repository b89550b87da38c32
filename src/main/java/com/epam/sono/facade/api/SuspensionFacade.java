/*
 * Declares suspension decision services. It lists decisions and saves a new one together with its
 * Document and AccountLite user, checks whether tax reporting is suspended for an rnn, and
 * searches SuspensionDTOs by criteria. Debt, EHD status and a cache check are all looked up by a
 * Long docId.
 */
package com.epam.sono.facade.api;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.fnodata.SuspensionDTO;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.List;

public interface SuspensionFacade {
    public static final String SERVICE_NAME = "SuspensionFacade";

    List<SuspensionDecision> findAllDecisions();

    SuspensionDecision saveNewDecision(SuspensionDecision suspension, Document document, AccountLite user);

    /**
     * Answers with a boolean for a single rnn String.
     */
    boolean isTaxReportingSuspended(String rnn);

    List<SuspensionDTO> findSuspensionDTOs(DocumentSearchCriteria criteria);

    /**
     * Returns a single DocumentDebt per docId, while findEhdStatusByDocId returns a list.
     */
    DocumentDebt findDebtByDocId(Long docId);

    List<EhdNotificationStatus> findEhdStatusByDocId(Long docId);

    boolean checkIsDocIdHighCached(Long docId);
}
