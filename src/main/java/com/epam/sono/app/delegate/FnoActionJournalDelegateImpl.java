/*
 * Implements the action journal delegate by forwarding each call to one of two
 * FnoActionJournalFacade references, both looked up under the same service name. The main facade
 * comes from ServiceLocator.getInstance(true) and serves every method except the four local
 * authority methods. Those four use the facade obtained from the no-argument getInstance(). Each
 * reference is fetched on first use and cached. Arguments pass through unchanged, except that the
 * pyramid methods add a trailing flag and saveRegElActionWithIpInfo reorders agrId.
 */
package com.epam.sono.app.delegate;

import com.epam.sono.app.exception.ServiceLocationException;
import com.epam.sono.app.util.locator.ServiceLocator;
import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.entity.fnodata.authority.ActionSearchCriteria;
import com.epam.sono.business.entity.logging.FnoActionView;
import com.epam.sono.facade.api.FnoActionJournalFacade;

import java.util.List;

public class FnoActionJournalDelegateImpl implements FnoActionJournalDelegate {
    /**
     * Facade obtained through ServiceLocator.getInstance(true). It stays null until getFacade
     * first runs.
     */
    private FnoActionJournalFacade facade;

    /**
     * Second facade, looked up under the same name but through the no-argument getInstance(). Only
     * the local authority methods use it.
     */
    private FnoActionJournalFacade localFacade;

    /**
     * Consults the locator only while facade is null, so the lookup cost and any lookup failure
     * fall on the first journal call. The public methods declare no throws clause, so
     * ServiceLocationException must be unchecked and escapes to the caller. No synchronization
     * guards the check.
     */
    private FnoActionJournalFacade getFacade() throws ServiceLocationException {
        if (facade == null) {
            ServiceLocator locator = ServiceLocator.getInstance(true);
            facade = locator.getService("FnoActionJournalFacade", FnoActionJournalFacade.class);
        }
        return facade;
    }

    /**
     * Follows the same pattern as getFacade but uses the default locator. Because the two results
     * sit in separate fields, each is cached independently and neither overwrites the other.
     */
    private FnoActionJournalFacade getLocalFacade() throws ServiceLocationException {
        if (localFacade == null) {
            ServiceLocator locator = ServiceLocator.getInstance();
            localFacade = locator.getService("FnoActionJournalFacade", FnoActionJournalFacade.class);
        }
        return localFacade;
    }

    @Override
    public List<FnoActionView> findActionViews(long fnoId) {
        // Served only by the main facade; action views have no local variant.
        return getFacade().findActionViews(fnoId);
    }

    @Override
    public void saveAuthorityAction(long docId, long actionId) {
        getFacade().saveAuthorityAction(docId, actionId);
    }

    @Override
    public void saveLocalAuthorityAction(long docId, long actionId) {
        // Makes the same call as saveAuthorityAction; only the facade instance differs.
        getLocalFacade().saveAuthorityAction(docId, actionId);
    }

    @Override
    public List<Action> findAuthorityActions(long docId) {
        return getFacade().findAuthorityActions(docId);
    }

    @Override
    public List<Action> findLocalAuthorityActions(long docId) {
        return getLocalFacade().findAuthorityActions(docId);
    }

    @Override
    public List<Action> findAuthorityActions(ActionSearchCriteria searchCriteria) {
        // The criteria overload calls findAuthorityActionsByCriteria on the facade, not an
        // overload of findAuthorityActions.
        return getFacade().findAuthorityActionsByCriteria(searchCriteria);
    }

    @Override
    public List<Action> findLocalAuthorityActions(ActionSearchCriteria searchCriteria) {
        // Uses the same criteria mapping as above, sent to the local facade instead.
        return getLocalFacade().findAuthorityActionsByCriteria(searchCriteria);
    }

    @Override
    public void saveFnoAction(Long docId, long typeid, Long accountId, String userName, String additionalInfo) {
        getFacade().saveFnoAction(docId, typeid, accountId, userName, additionalInfo);
    }

    @Override
    public void saveFnoActionWithIpInfo(Long docId, long typeid, Long accountId, String userName, String additionalInfo, ClientLoggingDataDto clientInfo) {
        getFacade().saveFnoActionWithIpInfo(docId, typeid, accountId, userName, additionalInfo, clientInfo);
    }

    @Override
    public void saveTSAction(Long docId, long typeid, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo) {
        getFacade().saveTSAction(docId, typeid, accountId, additionalInfo, clientInfo);
    }

    @Override
    public void saveFokAction(long typeid, Long accountId, String additionalInfo, String fnoCode, String fnoYear) {
        getFacade().saveFokAction(typeid, accountId, additionalInfo, fnoCode, fnoYear);
    }

    @Override
    public void saveGuideActionWithIpInfo(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId, ClientLoggingDataDto clientInfo) {
        getFacade().saveGuideActionWithIpInfo(operId, guideName, guideId, guideCode, addInfo, accountId, clientInfo);
    }

    @Override
    public void saveGuideAction(long operId, String guideName, Long guideId, String guideCode, String addInfo, Long accountId) {
        getFacade().saveGuideAction(operId, guideName, guideId, guideCode, addInfo, accountId);
    }

    @Override
    public void saveAccountAction(Long actionId, Long accountID, String objName, String param, String oldValue, String newValue) {
        getFacade().saveAccountAction(actionId, accountID, objName, param, oldValue, newValue);
    }

    @Override
    public void saveRoleAction(Long actionId, Long roleID, String objName, String param, String oldValue, String newValue) {
        getFacade().saveRoleAction(actionId, roleID, objName, param, oldValue, newValue);
    }

    @Override
    public void saveOperationDateAction(Long actionId, String objName, String param, String oldValue, String newValue) {
        getFacade().saveOperationDateAction(actionId, objName, param, oldValue, newValue);
    }

    @Override
    public void saveSecurityJournalAction(Long actionId, String objName, String param, String oldValue, String newValue) {
        getFacade().saveSecurityJournalAction(actionId, objName, param, oldValue, newValue);
    }

    @Override
    public void savePyramidAction(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo) {
        // Passes null as the trailing argument. savePyramidActionForConfirmation passes true, and
        // that is the only difference between the two calls.
        getFacade().savePyramidAction(rnn, bin, typeId, docId, vatPyrId, taxListId, vatRepId, accountId, additionalInfo, null);
    }

    @Override
    public void savePyramidActionForConfirmation(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo) {
        // Forwards the same way as savePyramidAction except that the last argument is true. For
        // example, identical arguments given to both methods produce two facade calls that differ
        // only in null versus true.
        getFacade().savePyramidAction(rnn, bin, typeId, docId, vatPyrId, taxListId, vatRepId, accountId, additionalInfo, true);
    }

    @Override
    public void savePyramidActionWithIpInfo(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId, Long vatRepId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo) {
        // The IP-info variant goes to its own facade method and carries no trailing flag.
        getFacade().savePyramidActionWithIpInfo(rnn, bin, typeId, docId, vatPyrId, taxListId, vatRepId, accountId, additionalInfo, clientInfo);
    }

    public void saveRegNdsAction(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo) {
        getFacade().saveRegNdsAction(rnn, typeId, docId, certId, vatRegId, accountId, additionalInfo);
    }

    @Override
    public void saveRegNdsActionWithIpInfo(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo) {
        getFacade().saveRegNdsActionWithIpInfo(rnn, typeId, docId, certId, vatRegId, accountId, additionalInfo, clientInfo);
    }

    @Override
    public void saveMonitoringAction(String rnn, Long monitoringListId, Long typeId, Long accountId, String addInfo) {
        getFacade().saveMonitoringAction(rnn, monitoringListId, typeId, accountId, addInfo);
    }

    @Override
    public void saveOwnGoodsAction(String iinBin, Long ownGoodsListId, Long typeId, Long accountId, String addInfo) {
        getFacade().saveOwnGoodsAction(iinBin, ownGoodsListId, typeId, accountId, addInfo);
    }

    @Override
    public void saveConversionAction(String iinBin, Long conversionListId, Long typeId, Long accountId, String addInfo) {
        getFacade().saveConversionAction(iinBin,conversionListId,typeId,accountId,addInfo);
    }

    public void saveRegElAction(String rnn, long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo) {
        // Passes agrId before additionalInfo, matching this method's own parameter order.
        getFacade().saveRegElAction(rnn, typeId, eeCertId, docId, agrId, additionalInfo);
    }

    @Override
    public void saveRegElActionWithIpInfo(String rnn, long typeId, Long eeCertId, Long docId, String additionalInfo, ClientLoggingDataDto clientInfo, Long agrId) {
        // Reorders the arguments: this method receives agrId last, after clientInfo, but passes it
        // to the facade between docId and additionalInfo. If either signature changes, both sides
        // must be changed together.
        getFacade().saveRegElActionWithIpInfo(rnn, typeId, eeCertId, docId, agrId, additionalInfo, clientInfo);
    }

    @Override
    public void saveSnnAction(Long wayBill, Long actionType, String additionalInfo) {
        getFacade().saveSnnAction(wayBill, actionType, additionalInfo);
    }

    @Override
    public void saveSnaAction(Long wayBill, Long actionType, String additionalInfo) {
        getFacade().saveSnaAction(wayBill, actionType, additionalInfo);
    }

    @Override
    public void saveSntiAction(Long wayBill, Long actionType, String additionalInfo) {
        // Like the other two waybill methods, it passes all three values through unchanged to the
        // main facade.
        getFacade().saveSntiAction(wayBill, actionType, additionalInfo);
    }
}
