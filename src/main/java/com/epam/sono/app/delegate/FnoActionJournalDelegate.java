/*
 * Declares the journal operations that record and read actions on documents and related objects.
 * It covers saving actions of many kinds, some carrying client logging data, and finding authority
 * actions by document id or by search criteria. Each authority save and find method has a local
 * twin, which the implementation routes to a separately located facade instance.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.entity.fnodata.authority.ActionSearchCriteria;
import com.epam.sono.business.entity.logging.FnoActionView;

import java.util.List;

public interface FnoActionJournalDelegate {
    List<FnoActionView> findActionViews(long fnoId);

    /**
     * Both ids are primitives, so callers cannot pass null here.
     */
    void saveAuthorityAction(long docId, long actionId);

    /**
     * Takes the same arguments as saveAuthorityAction. The difference lies only in which facade
     * instance the implementation calls.
     */
    void saveLocalAuthorityAction(long docId, long actionId);

    List<Action> findAuthorityActions(long docId);

    List<Action> findLocalAuthorityActions(long docId);

    /**
     * Overloads findAuthorityActions by argument type: the long version filters by document id,
     * and this version filters by the criteria object.
     */
    List<Action> findAuthorityActions(ActionSearchCriteria searchCriteria);

    List<Action> findLocalAuthorityActions(ActionSearchCriteria searchCriteria);

    /**
     * docId and accountId are boxed, so this interface lets callers pass null for them. The
     * primitive typeid always requires a value.
     */
    void saveFnoAction(Long docId, long typeid, Long accountId, String userName, String additionalInfo);

    void saveFnoActionWithIpInfo(Long docId, long typeid, Long accountId, String userName, String additionalInfo, ClientLoggingDataDto clientInfo);

    void saveTSAction(Long docId, long typeid, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo);

    void saveFokAction(long typeid, Long accountId, String additionalInfo, String fnoCode, String fnoYear);

    void saveGuideActionWithIpInfo(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId, ClientLoggingDataDto clientInfo);

    void saveGuideAction(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId);

    void saveAccountAction(Long actionId, Long accountID, String objName, String param, String oldValue, String newValue);

    void saveRoleAction(Long actionId, Long roleID, String objName, String param, String oldValue, String newValue);

    void saveOperationDateAction(Long actionId, String objName, String param, String oldValue, String newValue);

    void saveSecurityJournalAction(Long actionId, String objName, String param, String oldValue, String newValue);

    /**
     * savePyramidAction and savePyramidActionForConfirmation take identical parameters. The
     * implementation tells them apart only by the trailing flag it passes to the facade.
     */
    void savePyramidAction(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo);

    void savePyramidActionForConfirmation(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo);

    /**
     * Takes the savePyramidAction parameters plus the client logging data.
     */
    void savePyramidActionWithIpInfo(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo,
                                     ClientLoggingDataDto clientInfo);

    void saveRegNdsAction(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo);

    void saveRegNdsActionWithIpInfo(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo);

    void saveMonitoringAction(String rnn, Long monitoringListId, Long typeId, Long accountId, String addInfo);

    void saveOwnGoodsAction(String iinBin, Long ownGoodsListId, Long typeId, Long accountId, String addInfo);

    void saveConversionAction(String iinBin, Long conversionListId, Long typeId, Long accountId, String addInfo);

    /**
     * Takes agrId before additionalInfo. The IP-info variant below moves agrId to the last
     * position, so positional callers of the two methods must not copy argument lists between
     * them.
     */
    void saveRegElAction(String rnn, long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo);

    /**
     * agrId comes last here, after clientInfo, unlike saveRegElAction.
     */
    void saveRegElActionWithIpInfo(String rnn, long typeId, Long eeCertId, Long docId, String additionalInfo, ClientLoggingDataDto clientInfo, Long agrId);

    void saveSnnAction(Long wayBill, Long actionType, String additionalInfo);

    void saveSnaAction(Long wayBill, Long actionType, String additionalInfo);

    void saveSntiAction(Long wayBill, Long actionType, String additionalInfo);
}
