/*
 * Declares the application-side operations on suspension decisions. These are listing and saving
 * decisions, checking whether tax reporting is suspended for an rnn, and searching suspension
 * records. It also covers reading a document's debt, cache flag and notification statuses by
 * document id.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.fnodata.SuspensionDTO;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.List;

public interface SuspensionDelegate {

    List<SuspensionDecision> findAllDecisions();

    /**
     * Saving takes the decision together with its document and the acting account.
     */
    SuspensionDecision saveNewDecision(SuspensionDecision decision, Document document, AccountLite accountLite);

    boolean isTaxReportingSuspended(String rnn);

    List<SuspensionDTO> findSuspensionDTOs(DocumentSearchCriteria searchCriteria);

    DocumentDebt findDebtByDocId(Long docId);

    boolean checkIsDocIdHighCached(Long docId);

    List<EhdNotificationStatus> findEhdNotificationByDocId(Long docId);
}
