/*
 * Runs the suspension checks for an FNO document as a chain of check services, chosen by which of
 * two parts of the document data is filled. The document goes in and the findings collect in a
 * CheckFnoOutcome. If the outcome reports failure after the chain, the messages are raised as an
 * FnoCheckException.
 */
package com.epam.sono.business.server.impl;

import com.epam.sono.business.server.api.SuspensionCheckChainService;
import com.epam.sono.business.server.api.chain.ChainService;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001AccountRegistrationCheck;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckEhdNotifications;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckInactiveTaxPayer;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001CheckTaxAccounting;
import com.epam.sono.business.server.api.fno.check.suspension.Fno001DebtCheck;
import com.epam.sono.business.server.impl.chain.ChainExecutionException;
import com.epam.sono.business.server.impl.fno.check.params.CheckAcceptFnoIncome;
import com.epam.sono.business.server.impl.fno.check.params.CheckFnoOutcome;
import com.epam.sono.business.server.util.SuspensionDocumentData;
import com.epam.sono.business.util.exception.business.FnoCheckException;
import com.epam.sono.business.util.localization.resources.AppKeyHolder;
import com.epam.sono.business.util.localization.resources.CommonBundleHolder;
import com.epam.sono.business.util.logging.Logger;

/**
 * Implementation of methods for the suspension fno check chain
 */
public class SuspensionCheckChainServiceImpl extends AbstractService implements SuspensionCheckChainService {

    private static final Logger LOGGER = Logger.getLogger(SuspensionCheckChainServiceImpl.class);

    @Override
    public void executeChainAfterAccept(SuspensionDocumentData suspensionDocumentData) throws FnoCheckException {
        CheckAcceptFnoIncome checkAcceptFnoIncome = new CheckAcceptFnoIncome(suspensionDocumentData.getDocument());
        CheckFnoOutcome checkFnoOutcome = new CheckFnoOutcome();
        try {
            ChainService chains = getChains(suspensionDocumentData);
            if (chains != null) {
                chains.executePipeChain(checkAcceptFnoIncome, checkFnoOutcome);
            }
        } catch (ChainExecutionException ex) {
            LOGGER.error("Unexpected error during execution of chain ", ex);
        }
        if (!checkFnoOutcome.isChainSuccess()) {
            processChainFailed(checkFnoOutcome);
        }
        LOGGER.debug("Chain SuspensionCheckChainServiceImpl was performed");
    }

    private ChainService getChains(SuspensionDocumentData suspensionDocumentData) {
        ChainService chain = null;
        // With part A filled, five checks are linked as successors: inactive taxpayer, tax
        // accounting, debt, account registration and EHD notifications.
        if (suspensionDocumentData.isAFullyFilled()) {
            chain = getService(Fno001CheckInactiveTaxPayer.class)
                    .setSuccessor(getService(Fno001CheckTaxAccounting.class)
                            .setSuccessor(getService(Fno001DebtCheck.class)
                                    .setSuccessor(getService(Fno001AccountRegistrationCheck.class)
                                            .setSuccessor(
                                                    getService(Fno001CheckEhdNotifications.class)))));
        }
        // This runs after the A branch and replaces its chain. When both parts are filled, only
        // the inactive-taxpayer check runs, and when neither is filled the chain is null and
        // skipped.
        if (suspensionDocumentData.isBFullyFilled()) {
            chain = getService(Fno001CheckInactiveTaxPayer.class);
        }
        return chain;
    }

    /**
     * Method, which runs in case when chain was unsuccessful.
     * 
     *
     * @param checkFnoOutcome
     * @throws FnoCheckException
     */
    private void processChainFailed(CheckFnoOutcome checkFnoOutcome) throws FnoCheckException {
        LOGGER.debug("Chain FAILED. Reasons: {}", checkFnoOutcome.getMessages());
        // The exception carries the field names and the messages in both languages collected by
        // the chain, under a common save-error text.
        throw new FnoCheckException(CommonBundleHolder.getMessage(AppKeyHolder.FNO_NEW_SAVE_ERROR),
                checkFnoOutcome.getFieldNames(), checkFnoOutcome.getMessages(), checkFnoOutcome.getMessagesKk());
    }
}
