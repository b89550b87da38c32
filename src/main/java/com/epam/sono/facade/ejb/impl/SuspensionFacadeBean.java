/*
 * Exposes suspension decisions, suspension search results, document debts and notification
 * statuses to local and remote EJB clients. Each method passes its arguments unchanged to one of
 * four business services, and each service is looked up through the inherited getService on every
 * call. There is no logging or exception wrapping, so service exceptions reach callers as they
 * were thrown. No transaction attributes are declared here, so the container's default applies to
 * each method.
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.entity.fnodata.Document;
import com.epam.sono.business.entity.fnodata.DocumentDebt;
import com.epam.sono.business.entity.fnodata.DocumentSearchCriteria;
import com.epam.sono.business.entity.fnodata.EhdNotificationStatus;
import com.epam.sono.business.entity.fnodata.SuspensionDTO;
import com.epam.sono.business.entity.notification.reception.SuspensionDecision;
import com.epam.sono.business.entity.security.AccountLite;
import com.epam.sono.business.server.api.DebtService;
import com.epam.sono.business.server.api.DocumentService;
import com.epam.sono.business.server.api.EhdNotificationsStatusService;
import com.epam.sono.business.server.api.SuspensionService;
import com.epam.sono.facade.ejb.api.local.SuspensionFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.SuspensionFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

@Stateless(name = "SuspensionFacade")
public class SuspensionFacadeBean extends AbstractFacadeBean implements SuspensionFacadeRemote, SuspensionFacadeLocal {

    /**
     * The four helpers below differ only in the service class they request.
     */
    private SuspensionService getSuspensionService() { return getService(SuspensionService.class);}

    private DebtService getDebtService() { return getService(DebtService.class);}

    private EhdNotificationsStatusService getEhdService() { return getService(EhdNotificationsStatusService.class);}

    private DocumentService getDocumentService() {
        return getService(DocumentService.class);
    }

    @Override
    public List<SuspensionDecision> findAllDecisions() {
        return getSuspensionService().findAllDecisions();
    }

    @Override
    public SuspensionDecision saveNewDecision(SuspensionDecision decision, Document document, AccountLite accountLite) {
        return getSuspensionService().saveNewDecision(decision, document, accountLite);
    }

    @Override
    public boolean isTaxReportingSuspended(String rnn) {
        return getSuspensionService().isTaxReportingSuspended(rnn);
    }

    /**
     * Answered by the document service rather than the suspension service, even though the results
     * are suspension DTOs.
     */
    @Override
    public List<SuspensionDTO> findSuspensionDTOs(DocumentSearchCriteria searchCriteria) {
        return getDocumentService().findSuspensionDTOs(searchCriteria);
    }

    /**
     * Document-level lookups are split between services: the debt comes from the debt service and
     * the statuses from the notification status service.
     */
    @Override
    public DocumentDebt findDebtByDocId(Long docId) {
        return getDebtService().findDebtByDocId(docId);
    }

    @Override
    public List<EhdNotificationStatus> findEhdStatusByDocId(Long docId) {
        return getEhdService().findEhdStatusByDocId(docId);
    }

    @Override
    public boolean checkIsDocIdHighCached(Long docId){
        // The boolean from the suspension service is returned as is.
        return getSuspensionService().checkIsDocIdHighCached(docId);
    }
}
