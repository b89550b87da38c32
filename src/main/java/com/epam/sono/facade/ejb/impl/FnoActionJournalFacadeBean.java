/*
 * Exposes the action-journal service to remote and local EJB clients as a stateless bean, passing
 * each call straight to a FnoActionJournalService that the inherited getService resolves on
 * demand. Four methods always delegate: the three lookups and saveAuthorityAction. Every other
 * save method first asks ServerConfiguration.isLocal() and does nothing when it returns true, so
 * in that mode journal writes are dropped with no error and no return value. Three waybill methods
 * do not take an account argument and fill it themselves from the inherited getCurrentAccount().
 */
package com.epam.sono.facade.ejb.impl;

import com.epam.sono.business.common.logging.ClientLoggingDataDto;
import com.epam.sono.business.entity.fnodata.authority.Action;
import com.epam.sono.business.entity.fnodata.authority.ActionSearchCriteria;
import com.epam.sono.business.entity.logging.FnoActionView;
import com.epam.sono.business.server.api.FnoActionJournalService;
import com.epam.sono.business.server.util.configuration.ServerConfiguration;
import com.epam.sono.facade.ejb.api.local.FnoActionJournalFacadeLocal;
import com.epam.sono.facade.ejb.api.remote.FnoActionJournalFacadeRemote;

import java.util.List;

import javax.ejb.Stateless;

/**
 * Facade bean for {@link FnoActionJournalService}
 *
 */
@Stateless(name = "FnoActionJournalFacade")
public class FnoActionJournalFacadeBean extends AbstractFacadeBean implements FnoActionJournalFacadeRemote,
        FnoActionJournalFacadeLocal {

    /** {@inheritDoc} */
    @Override
    public List<FnoActionView> findActionViews(Long fnoid) {
        // Returns whatever list the service yields for the given id; no null check or copy happens
        // in this bean.
        return getFnoActioJournalService().findActionViews(fnoid);
    }

    @Override
    public void saveAuthorityAction(Long docId, Long actionId) {
        // Unlike the later save methods, this write has no ServerConfiguration.isLocal() guard, so
        // it reaches the service in every configuration.
        getFnoActioJournalService().saveAuthorityAction(docId, actionId);
    }

    /** {@inheritDoc} */
    @Override
    public List<Action> findAuthorityActions(Long docId) {
        return getFnoActioJournalService().findAuthorityActions(docId);
    }

    /** {@inheritDoc} */
    @Override
    public List<Action> findAuthorityActionsByCriteria(ActionSearchCriteria searchCriteria) {
        // The criteria object goes to the service's findAuthorityActions overload, so both finders
        // share one service method name.
        return getFnoActioJournalService().findAuthorityActions(searchCriteria);
    }

    /** {@inheritDoc} */
    @Override
    public void saveFnoAction(Long docId, long typeid, Long accountId, String userName, String additionalInfo) {
        // When isLocal() is true the call returns at once, records nothing and gives the caller no
        // signal; otherwise all five arguments pass through as given, and typeid is a primitive so
        // it can never be null.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveFnoAction(docId, typeid, accountId, userName, additionalInfo);
    }

    /** {@inheritDoc} */
    @Override
    public void saveFnoActionWithIpInfo(Long docId, long typeid, Long accountId, String userName, String additionalInfo,
            ClientLoggingDataDto clientInfo) {
        // Same guard as saveFnoAction; clientInfo is forwarded as received, so a null value
        // reaches the service unchanged.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveFnoActionWithIpInfo(docId, typeid, accountId, userName, additionalInfo,
                    clientInfo);
    }

    /** {@inheritDoc} */
    @Override
    public void saveTSAction(Long docId, long typeid, Long accountId, String additionalInfo,
            ClientLoggingDataDto clientInfo) {
        // Differs from saveFnoActionWithIpInfo only in taking no user name; the same isLocal()
        // guard skips the write.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveTSAction(docId, typeid, accountId, additionalInfo, clientInfo);
    }

    /** {@inheritDoc} */
    @Override
    public void saveFokAction(long typeid, Long accountId, String additionalInfo, String fnoCode, String fnoYear) {
        // No document id is taken here; the entry is identified by fnoCode and fnoYear instead,
        // under the same isLocal() guard.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveFokAction(typeid, accountId, additionalInfo, fnoCode, fnoYear);
    }

    /** {@inheritDoc} */
    @Override
    public void saveGuideActionWithIpInfo(long operId, String guideName, Long guideId, String guideCode,
            String addInfo, Long accountId, ClientLoggingDataDto clientInfo) {
        // The seven arguments, including clientInfo, pass on in the order they arrive;
        // saveGuideAction below makes the same call without clientInfo.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveGuideActionWithIpInfo(operId, guideName, guideId, guideCode, addInfo,
                    accountId, clientInfo);
    }

    /** {@inheritDoc} */
    @Override
    public void saveGuideAction(long operId, String guideName, Long guideId, String guideCode, String addInfo,
            Long accountId) {
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveGuideAction(operId, guideName, guideId, guideCode, addInfo, accountId);
    }

    /** {@inheritDoc} */
    @Override
    public void saveAccountAction(Long actionId, Long accountID, String objName, String param, String oldValue,
            String newValue) {
        // Forwards an old and new value for param of objName against an account; skipped when
        // isLocal() is true.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveAccountAction(actionId, accountID, objName, param, oldValue, newValue);

    }

    /** {@inheritDoc} */
    @Override
    public void saveSecurityJournalAction(Long actionId, String objName, String param, String oldValue, String newValue) {
        // Takes no account or role id, unlike saveAccountAction and saveRoleAction, but keeps the
        // same old/new value shape and the same guard.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveSecurityJournalAction(actionId, objName, param, oldValue, newValue);

    }

    /** {@inheritDoc} */
    @Override
    public void saveRoleAction(Long actionId, Long roleID, String objName, String param, String oldValue, String newValue) {
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveRoleAction(actionId, roleID, objName, param, oldValue, newValue);

    }

    /** {@inheritDoc} */
    @Override
    public void saveOperationDateAction(Long actionId, String objName, String param, String oldValue, String newValue) {
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveOperationDateAction(actionId, objName, param, oldValue, newValue);

    }

    @Override
    public void savePyramidAction(String rnn, String bin, long typeId, Long docId, Long vatPyrId, Long taxListId,
            Long vatRepId, Long accountId, String additionalInfo, Boolean isConfirmation) {
        // The boxed Boolean isConfirmation may be null and is passed on untouched, as are the nine
        // other arguments.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().savePyramidAction(rnn, bin, typeId, docId, vatPyrId, taxListId, vatRepId,
                    accountId, additionalInfo, isConfirmation);
    }

    @Override
    public void savePyramidActionWithIpInfo(String rnn, String bin, long typeId, Long docId, Long vatPyrId,
            Long taxListId, Long vatRepId, Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo) {
        // Same argument list as savePyramidAction, except that clientInfo takes the place of
        // isConfirmation.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().savePyramidActionWithIpInfo(rnn, bin, typeId, docId, vatPyrId, taxListId,
                    vatRepId, accountId, additionalInfo, clientInfo);
    }

    @Override
    public void saveRegNdsAction(String rnn, long typeId, Long docId, Long certId, Long vatRegId, Long accountId,
            String additionalInfo) {
        // Paired with saveRegNdsActionWithIpInfo, which adds clientInfo as its last argument; both
        // share the isLocal() guard.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveRegNdsAction(rnn, typeId, docId, certId, vatRegId, accountId,
                    additionalInfo);
    }

    @Override
    public void saveRegNdsActionWithIpInfo(String rnn, long typeId, Long docId, Long certId, Long vatRegId,
            Long accountId, String additionalInfo, ClientLoggingDataDto clientInfo) {
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveRegNdsActionWithIpInfo(rnn, typeId, docId, certId, vatRegId, accountId,
                    additionalInfo, clientInfo);
    }

    @Override
    public void saveMonitoringAction(String rnn, Long monitoringListId, Long typeId, Long accountId, String addInfo) {
        // Here typeId is a boxed Long rather than the primitive long of the document-based
        // methods, so a null can reach the service.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveMonitoringAction(rnn, monitoringListId, typeId, accountId, addInfo);

    }

    @Override
    public void saveOwnGoodsAction(String iinBin, Long monitoringListId, Long typeId, Long accountId, String addInfo) {
        // Same signature shape as saveMonitoringAction, with iinBin in place of rnn;
        // saveConversionAction below follows the same pattern.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveOwnGoodsAction(iinBin, monitoringListId, typeId, accountId, addInfo);
    }

    @Override
    public void saveConversionAction(String iinBin, Long monitoringListId, Long typeId, Long accountId, String addInfo) {
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveConversionAction(iinBin, monitoringListId, typeId, accountId, addInfo);
    }

    @Override
    public void saveRegElAction(String rnn, long typeId, Long eeCertId, Long docId, Long agrId, String additionalInfo) {
        // No account id is taken here, unlike most save methods; eeCertId, docId and agrId are
        // passed in that order.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveRegElAction(rnn, typeId, eeCertId, docId, agrId, additionalInfo);
    }

    @Override
    public void saveRegElActionWithIpInfo(String rnn, long typeId, Long eeCertId, Long docId, Long agrId,
            String additionalInfo, ClientLoggingDataDto clientInfo) {
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveRegElActionWithIpInfo(rnn, typeId, eeCertId, docId, agrId,
                    additionalInfo, clientInfo);
    }

    @Override
    public void saveSnnAction(Long wayBill, Long actionType, String additionalInfo) {
        // The account comes from the inherited getCurrentAccount() rather than from a parameter,
        // and the fourth and sixth service arguments are always null; saveSnaAction and
        // saveSntiAction build their calls the same way.
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveSnnAction(wayBill, actionType, getCurrentAccount(), null, additionalInfo,
                    null);
    }

    @Override
    public void saveSnaAction(Long wayBill, Long actionType, String additionalInfo) {
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveSnaAction(wayBill, actionType, getCurrentAccount(), null, additionalInfo,
                    null);
    }

    @Override
    public void saveSntiAction(Long wayBill, Long actionType, String additionalInfo) {
        if (!ServerConfiguration.isLocal())
            getFnoActioJournalService().saveSntiAction(wayBill, actionType, getCurrentAccount(), null, additionalInfo,
                    null);
    }

    private FnoActionJournalService getFnoActioJournalService() {
        // Resolved through the inherited getService on every call; the bean keeps no field for it
        // and so holds no per-instance state.
        return getService(FnoActionJournalService.class);
    }

}
