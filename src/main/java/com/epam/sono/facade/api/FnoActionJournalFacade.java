package com.epam.sono.facade.api;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.entity.fnodata.authority.ActionSearchCriteria;
import com.epam.sono.business.entity.logging.FnoActionView;

import java.util.List;

public interface FnoActionJournalFacade {
    String SERVICE_NAME = "FnoActionJournalFacade";

    /**
     * Find list of action views(history) for given document identifier
     *
     * @param fnoId document identifier
     * @return list of views(history)
     */
    List<FnoActionView> findActionViews(Long fnoId);

    /**
     * Save action information(History) about Input of FNO(By using WEBService)
     *
     * @param fnoId     document identifier
     * @param accountId WebService account identifier
     */
    void saveAuthorityAction(Long fnoId, Long accountId);

    /**
     * Find by ID list of actions (journal records) for given primary FnoData (Заявление)
     *
     * @param fnoID FnoData identifier
     * @return list of actions
     */
    List<Action> findAuthorityActions(Long fnoID);

    /**
     * Find list of actions by criteria
     *
     * @param criteria - search criteria object
     * @return list of actions
     */
    List<Action> findAuthorityActionsByCriteria(ActionSearchCriteria criteria);

    /**
     * code is a primitive long and can never be null, unlike the boxed Long ids beside it.
     */
    void saveFnoAction(Long actionCode, long code, Long documentId, String documentNumber, String status);

    /**
     * Unlike saveFnoAction, the first Long here is accountId rather than actionCode; both are
     * Long, so swapping them compiles.
     */
    void saveFnoActionWithIpInfo(Long accountId, long code, Long documentId, String documentNumber, String status, ClientLoggingDataDto ipInfo);

    /**
     * Takes a boxed actionCode and then a primitive code before accountId; keep this order.
     */
    void saveTSAction(Long actionCode, long code, Long accountId, String documentNumber, ClientLoggingDataDto ipInfo);

    void saveFokAction(long code, Long accountId, String documentNumber, String status, String comments);

    void saveGuideActionWithIpInfo(long code, String guideName, Long accountId, String guideRecord, String status, Long documentId, ClientLoggingDataDto ipInfo);

    void saveGuideAction(long code, String guideName, Long accountId, String guideRecord, String status, Long documentId);

    /**
     * accountId is the second parameter here; saveSecurityJournalAction and
     * saveOperationDateAction take no id at all.
     */
    void saveAccountAction(Long actionCode, Long accountId, String guideRecord, String status, String description, String linkedField);

    void saveSecurityJournalAction(Long actionCode, String guideRecord, String status, String description, String linkedField);

    void saveRoleAction(Long actionCode, Long roleId, String guideRecord, String status, String description, String linkedField);

    void saveOperationDateAction(Long actionCode, String guideRecord, String status, String description, String linkedField);

    /**
     * Five Long parameters run in a row from accountId to period, so a positional mix-up compiles;
     * the trailing Boolean flag may be null.
     */
    void savePyramidAction(String name, String guideRecord, long code, Long accountId, Long documentId, Long taxOrgId, Long version, Long period, String status, Boolean flag);

    /**
     * Same as savePyramidAction but logs account IP info if it is possible
     *
     * @param name               action name
     * @param guideRecord        modifying record
     * @param code               action identifier
     * @param accountId          account identifier
     * @param documentId         document identifier
     * @param taxOrgId           tax organization identifier
     * @param version            record version
     * @param period             tax period identifier
     * @param status             status to be logged in journal(possible, comment from modal window)
     * @param accountIpLoggingDt account data for ip logging
     */
    void savePyramidActionWithIpInfo(String name, String guideRecord, long code, Long accountId, Long documentId, Long taxOrgId, Long version, Long period, String status, ClientLoggingDataDto accountIpLoggingDt);

    /**
     * Same as savePyramidAction without name, taxOrgId and flag; the consecutive Long ids must
     * still be passed in order.
     */
    void saveRegNdsAction(String guideRecord, long code, Long accountId, Long documentId, Long version, Long period, String status);

    /**
     * Same as saveRegNdsAction but logs account IP info if it is possible
     *
     * @param guideRecord        modifying record
     * @param code               action identifier
     * @param accountId          account identifier
     * @param documentId         document identifier
     * @param version            record version
     * @param period             tax period identifier
     * @param status             status to be logged in journal(possible, comment from modal window)
     * @param accountIpLoggingDt account data for ip logging
     */
    void saveRegNdsActionWithIpInfo(String guideRecord, long code, Long accountId, Long documentId, Long version, Long period, String status, ClientLoggingDataDto accountIpLoggingDt);

    /**
     * The monitoring, own goods and conversion actions take no action code parameter.
     */
    void saveMonitoringAction(String guideRecord, Long accountId, Long documentId, Long version, String status);

    void saveOwnGoodsAction(String guideRecord, Long accountId, Long documentId, Long version, String status);

    void saveConversionAction(String guideRecord, Long accountId, Long documentId, Long version, String status);

    /**
     * Like saveRegNdsAction, but without a period.
     */
    void saveRegElAction(String guideRecord, long code, Long accountId, Long documentId, Long version, String status);

    void saveRegElActionWithIpInfo(String guideRecord, long code, Long accountId, Long documentId, Long version, String status, ClientLoggingDataDto accountIpLoggingDt);

    /**
     * The Snn, Sna and Snti actions share one signature.
     */
    void saveSnnAction(Long actionCode, Long accountId, String comment);

    void saveSnaAction(Long actionCode, Long accountId, String comment);

    void saveSntiAction(Long actionCode, Long accountId, String comment);
}
