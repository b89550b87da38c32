package com.epam.sono.business.server.api;

import com.epam.sono.business.common.logging.CabinetLoggingDataDto;
import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.entity.fnodata.authority.ActionSearchCriteria;
import com.epam.sono.business.entity.logging.FnoAction;
import com.epam.sono.business.entity.logging.FnoActionView;
import com.epam.sono.business.entity.security.AccountLite;

import java.util.List;

/**
 * Journal of actions on documents and reference data. Only the two saveFnoAction overloads return
 * the stored record; every other saver returns nothing.
 */
public interface FnoActionJournalService extends Service {

    List<FnoActionView> findActionViews(long docId);

    boolean actionExist(long docId, long typeId);

    void saveAuthorityAction(long docId, long actionId);

    List<Action> findAuthorityActions(long docId);

    List<Action> findAuthorityActions(ActionSearchCriteria criteria);

    /**
     * docId and accountId are boxed, so the type allows null; typeid is a primitive long and cannot
     * be null.
     */
    FnoAction saveFnoAction(Long docId, long typeid, Long accountId, String userName, String additionalInfo);

    /**
     * Same as the five-argument overload, plus a boxed senderId.
     */
    FnoAction saveFnoAction(Long docId, long typeid, Long accountId, String userName, String additionalInfo, Long senderId);

    /**
     * The WithIpInfo variants take client details as a ClientLoggingDataDto. The account, role and
     * security savers take two IP strings instead.
     */
    void saveFnoActionWithIpInfo(Long docId, long typeid, Long accountId, String userName, String additionalInfo, ClientLoggingDataDto clientInfo);

    void saveFokAction(long typeid, Long accountId, String additionalInfo, String fnoCode, String fnoYear);

    void saveTSAction(Long docId, long typeid, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo);

    /**
     * Here guideCode comes before addInfo. Both are String, so swapped arguments still compile.
     */
    void saveGuideActionWithIpInfo(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId, ClientLoggingDataDto clientInfo);

    void saveGuideAction(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId);

    /**
     * oldValue and newValue are both String; passing them in the wrong order compiles without
     * error.
     */
    void saveAccountAction(Long actionId, Long accountId, String objName, String param, String oldValue, String newValue);

    void saveOperationDateAction(Long actionId, String objName, String param, String oldValue, String newValue);

    void saveRoleAction(Long actionId, Long roleId, String objName, String param, String oldValue, String newValue);

    void saveSecurityJournalAction(Long actionId, String objName, String param, String oldValue, String newValue);

    void savePyramidActionWithIpInfo(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo);

    /**
     * Unlike the WithIpInfo variant, this takes a boxed Boolean isConfirmation, so null is a
     * third possible value.
     */
    void savePyramidAction(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo, Boolean isConfirmation);

    void saveRegNdsAction(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo);

    void saveUnregDeclineHistory(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo);

    void saveRegNdsActionWithIpInfo(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo);

    /**
     * typeId is boxed here and in the two savers below, but a primitive long in most other savers.
     */
    void saveMonitoringAction(String rnn, Long monitoringListId, Long typeId, Long accountId, String addInfo);

    void saveOwnGoodsAction(String iinBin, Long ownGoodsListId, Long typeId, Long accountId, String addInfo);

    void saveConversionAction(String iinBin, Long conversionListId, Long typeId, Long accountId, String addInfo);

    void saveRegElAction(String rnn, long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo);

    void saveRegElActionWithIpInfo(String rnn, long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo, ClientLoggingDataDto clientInfo);

    void saveFnoActionCorrection(Long docId, long typeid, Long accountId, String userName, String additionalInfo, String docData);

    /**
     * The Snn, Sna and Snti savers share one signature, taking both an actionType and an
     * AccountLite.
     */
    void saveSnnAction(Long wayBill, Long actionType, AccountLite account, String userName, String additionalInfo, CabinetLoggingDataDto cabinetLoggingDataDto);

    void saveSnaAction(Long wayBill, Long actionType, AccountLite account, String userName, String additionalInfo, CabinetLoggingDataDto cabinetLoggingDataDto);

    void saveSntiAction(Long wayBill, Long actionType, AccountLite account, String userName, String additionalInfo, CabinetLoggingDataDto cabinetLoggingDataDto);

}
