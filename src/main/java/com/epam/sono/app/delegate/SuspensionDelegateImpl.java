/*
 * Implements the suspension delegate by forwarding each call to a SuspensionFacade fetched from
 * the ServiceLocator. getSuspensionFacade looks the facade up on first use and stores it in a
 * field, and every public method obtains the facade through it, so no call order is required.
 * Arguments and results pass through without change.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.fnodata.SuspensionDTO;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.facade.api.SuspensionFacade;

import java.util.List;

public class SuspensionDelegateImpl implements SuspensionDelegate {
    /**
     * Null until the first successful lookup; if getService throws, the field stays null and the
     * next call retries.
     */
    private SuspensionFacade suspensionFacade;

    private SuspensionFacade getSuspensionFacade() {
        if (suspensionFacade == null) {
            // Uses the no-argument getInstance, unlike the waybill delegates, which call
            // getInstance(true).
            suspensionFacade = ServiceLocator.getInstance().getService("SuspensionFacade", SuspensionFacade.class);
        }
        return suspensionFacade;
    }

    @Override
    public List<SuspensionDecision> findAllDecisions() {
        return getSuspensionFacade().findAllDecisions();
    }

    @Override
    public SuspensionDecision saveNewDecision(SuspensionDecision decision, Document document, AccountLite accountLite) {
        return getSuspensionFacade().saveNewDecision(decision, document, accountLite);
    }

    @Override
    public boolean isTaxReportingSuspended(String rnn) {
        return getSuspensionFacade().isTaxReportingSuspended(rnn);
    }

    @Override
    public List<SuspensionDTO> findSuspensionDTOs(DocumentSearchCriteria searchCriteria) {
        return getSuspensionFacade().findSuspensionDTOs(searchCriteria);
    }

    @Override
    public DocumentDebt findDebtByDocId(Long docId) {
        return getSuspensionFacade().findDebtByDocId(docId);
    }

    @Override
    public List<EhdNotificationStatus> findEhdNotificationByDocId(Long docId) {
        // The interface name findEhdNotificationByDocId maps to the facade's findEhdStatusByDocId.
        return getSuspensionFacade().findEhdStatusByDocId(docId);
    }

    @Override
    public boolean checkIsDocIdHighCached(Long docId) {
        // Answers straight from the facade for the given document id; this layer keeps no cache of
        // its own.
        return getSuspensionFacade().checkIsDocIdHighCached(docId);
    }

}
