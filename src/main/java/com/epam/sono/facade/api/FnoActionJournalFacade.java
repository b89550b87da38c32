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
     * @param docId     document identifier
     * @param actionId  action identifier
     */
    void saveAuthorityAction(Long docId, Long actionId);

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
     * typeid is a primitive long and can never be null, unlike the boxed Long ids beside it.
     */
    void saveFnoAction(Long docId, long typeid, Long accountId, String userName, String additionalInfo);

    void saveFnoActionWithIpInfo(Long docId, long typeid, Long accountId, String userName, String additionalInfo, ClientLoggingDataDto clientInfo);

    /**
     * Takes a boxed docId and then a primitive typeid before accountId; keep this order.
     */
    void saveTSAction(Long docId, long typeid, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo);

    void saveFokAction(long typeid, Long accountId, String additionalInfo, String fnoCode, String fnoYear);

    void saveGuideActionWithIpInfo(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId, ClientLoggingDataDto clientInfo);

    void saveGuideAction(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId);

    /**
     * accountId is the second parameter here; saveSecurityJournalAction and
     * saveOperationDateAction take no id at all.
     */
    void saveAccountAction(Long actionCode, Long accountId, String objName, String param, String oldValue, String newValue);

    void saveSecurityJournalAction(Long actionCode, String objName, String param, String oldValue, String newValue);

    void saveRoleAction(Long actionCode, Long roleId, String objName, String param, String oldValue, String newValue);

    void saveOperationDateAction(Long actionCode, String objName, String param, String oldValue, String newValue);

    /**
     * Five Long parameters run in a row from docId to accountId, so a positional mix-up compiles;
     * the trailing Boolean isConfirmation may be null.
     */
    void savePyramidAction(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo, Boolean isConfirmation);

    /**
     * Same as savePyramidAction but logs account IP info if it is possible
     *
     * @param rnn                tax payer RNN
     * @param bin                tax payer BIN
     * @param typeId             action identifier
     * @param docId              document identifier
     * @param vatPyrId           pyramid report identifier
     * @param taxListId          tax obligation list identifier
     * @param vatRepId           vat repayment identifier
     * @param accountId          account identifier
     * @param additionalInfo     text to be logged in journal(possible, comment from modal window)
     * @param clientInfo         account data for ip logging
     */
    void savePyramidActionWithIpInfo(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo);

    /**
     * Same as savePyramidAction without bin and isConfirmation, with certId and vatRegId in place
     * of the pyramid ids; the consecutive Long ids must still be passed in order.
     */
    void saveRegNdsAction(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo);

    /**
     * Same as saveRegNdsAction but logs account IP info if it is possible
     *
     * @param rnn                tax payer RNN
     * @param typeId             action identifier
     * @param docId              document identifier
     * @param certId             vat certificate identifier
     * @param vatRegId           vat registration identifier
     * @param accountId          account identifier
     * @param additionalInfo     text to be logged in journal(possible, comment from modal window)
     * @param clientInfo         account data for ip logging
     */
    void saveRegNdsActionWithIpInfo(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo);

    void saveMonitoringAction(String rnn, Long monitoringListId, Long typeId, Long accountId, String addInfo);

    void saveOwnGoodsAction(String iinBin, Long monitoringListId, Long typeId, Long accountId, String addInfo);

    void saveConversionAction(String iinBin, Long monitoringListId, Long typeId, Long accountId, String addInfo);

    /**
     * Like saveRegNdsAction, but without an accountId.
     */
    void saveRegElAction(String rnn, long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo);

    void saveRegElActionWithIpInfo(String rnn, long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo, ClientLoggingDataDto clientInfo);

    /**
     * The Snn, Sna and Snti actions share one signature.
     */
    void saveSnnAction(Long wayBill, Long actionType, String additionalInfo);

    void saveSnaAction(Long wayBill, Long actionType, String additionalInfo);

    void saveSntiAction(Long wayBill, Long actionType, String additionalInfo);
}
